/*
 * Shows the employee login form and logs the employee in. When an account is saved in the
 * application config, the form is pre-filled with that account and its password and the remember
 * box is ticked. A click checks that both fields are non-empty, then runs EmployeeUtility.login on
 * a background AsyncTask behind a progress dialog. A status of 1 is shown as a failure toast. Any
 * other status stores the typed credentials, or empty strings when remember is unticked, and
 * routes to TabEmployeeActivity.
 */
package com.lanvezo.project.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.TabEmployeeActivity;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.EmployeeUtility;

/**
 * 用户登陆
 */
public class FragmentEmployeeLogin extends Fragment {

	/**
	 * Root view kept from onCreateView. initComponent finds every widget in it, so onCreateView
	 * must run before onActivityCreated.
	 */
	private View view;
	private EditText editAccount;
	private EditText editPassword;
	private Button btnLogin;
	private CheckBox checkRemeber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_employee_login, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponent();
	}

	private void initComponent() {
		editAccount = (EditText) view.findViewById(R.id.edit_account);
		editPassword = (EditText) view.findViewById(R.id.edit_password);
		checkRemeber = (CheckBox) view.findViewById(R.id.check_remember);
		// 填充上次登录的用户帐号与用户密码
		String remAccount = SQTApplication.getInstance()
				.readConfig("EACCOUNT");
		// The password is loaded and the box ticked only when a non-empty account is stored.
		// Otherwise all three widgets keep their layout defaults.
		if (!TextUtils.isEmpty(remAccount)) {
			editAccount.setText(remAccount);
			String remPassword = SQTApplication.getInstance().readConfig(
					"EPASSWORD");
			editPassword.setText(remPassword);
			checkRemeber.setChecked(true);
		}
		btnLogin = (Button) view.findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are read once and made final, so the background task logs in with
				// exactly what was typed at click time.
				final String account = editAccount.getText().toString();
				final String password = editPassword.getText().toString();
				if (TextUtils.isEmpty(account)) {
					UIUtil.shortToast(getActivity(), "请输入帐号");
					return;
				}
				if (TextUtils.isEmpty(password)) {
					UIUtil.shortToast(getActivity(), "请输入密码");
					return;
				}
				AsyncTask<Void, Void, ResultBean> login = new AsyncTask<Void, Void, ResultBean>() {
					ProgressDialog _Dialog;

					@Override
					protected void onPreExecute() {
						_Dialog = new ProgressDialog(getActivity());
						_Dialog.setTitle("登录中...");
						_Dialog.setMessage("正在验证用户信息,请稍候...");
						_Dialog.show();
					}

					@Override
					protected ResultBean doInBackground(Void... params) {
						return EmployeeUtility.login(account, password);
					}

					@Override
					protected void onPostExecute(ResultBean result) {
						if (_Dialog != null && _Dialog.isShowing()) {
							_Dialog.dismiss();
							_Dialog = null;
						}
						// Only status 1 counts as failure. Every other value, not just one
						// particular success code, takes the success branch.
						if (result.getStatus().intValue() == 1) {
							UIUtil.shortToast(getActivity(),
									" 登录失败:" + result.getMessage());
						} else {
							if (checkRemeber.isChecked()) {
								EmployeeUtility.remember(account, password);
							} else {
								EmployeeUtility.remember("", "");
							}
							Router.go(getActivity(),
									TabEmployeeActivity.class);
						}
					}
				};
				login.execute();
			}
		});
	}
}

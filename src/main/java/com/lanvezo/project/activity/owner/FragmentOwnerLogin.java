/*
 * Runs the owner login screen. Fields are prefilled from remembered credentials, and the login
 * button checks the input and calls OwnerUtility.login in a background task. A successful login
 * stores or clears the remembered credentials and opens TabOwnerActivity, and a separate button
 * opens QRLoginActivity for quick login.
 */
package com.lanvezo.project.activity.owner;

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
import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.OwnerUtility;

public class FragmentOwnerLogin extends Fragment  {
	private View view;
	private Button btnLogin;
	private EditText editAccount;
	private EditText editPassword;
	private CheckBox checkRemeber;
	private View btnQRLogin;

	public FragmentOwnerLogin() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_owner_login, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponent();
	}

	private void initComponent() {
		editAccount=(EditText)view.findViewById(R.id.edit_account);
		editPassword=(EditText)view.findViewById(R.id.edit_password);
		checkRemeber=(CheckBox)view.findViewById(R.id.check_remember);
		
		//读取记住用户名密码
		String remAccount = SQTApplication.getInstance().readConfig("OACCOUNT");
		// The saved password and the checked box are restored only when a remembered account
		// exists. An empty account leaves all three fields at their defaults.
		if(!TextUtils.isEmpty(remAccount)){
			editAccount.setText(remAccount);
			String remPassword = SQTApplication.getInstance().readConfig("OPASSWORD");
			editPassword.setText(remPassword);
			checkRemeber.setChecked(true);
		}
		
		btnQRLogin=view.findViewById(R.id.btn_qr_login);
		btnQRLogin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// 快捷登陆
				Router.go(getActivity(), QRLoginActivity.class);
			}
		});
		
		btnLogin = (Button) view.findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read on the UI thread and captured as finals for use in
				// doInBackground.
				final String account=editAccount.getText().toString();
				final String password=editPassword.getText().toString();
				// The account is checked before the password, so with both empty only the
				// room-number prompt appears.
				if(TextUtils.isEmpty(account)){
					UIUtil.shortToast(getActivity(), "请输入房间号");
				}else if(TextUtils.isEmpty(password)){
					UIUtil.shortToast(getActivity(), "请输入密码");
				}else{
					new AsyncTask<Void, Void, ResultBean>(){
						ProgressDialog _Dialog;
						@Override
						protected void onPreExecute() {
							_Dialog=new ProgressDialog(getActivity());
		        			_Dialog.setTitle("登录中...");
		        			// The dialog can't be cancelled, so the user can't start another login
		        			// while this one is running.
		        			_Dialog.setCancelable(false);
		        			_Dialog.setMessage("正在验证用户信息,请稍候...");
		        			_Dialog.show();
						}

						@Override
						protected ResultBean doInBackground(Void... params) {
							return OwnerUtility.login(account, password);
						}
						
						@Override
						protected void onPostExecute(ResultBean result) {
							// The dialog is dismissed first, so it never outlives the task on
							// either outcome.
							if(_Dialog!=null&&_Dialog.isShowing()){
								_Dialog.dismiss();
								_Dialog=null;
							}
							// Status 1 is treated as failure, and the fields stay as typed so the
							// user can retry.
							if(result.getStatus()==1){
								UIUtil.shortToast(getActivity()," 登录失败:"+result.getMessage());
							}else{
								if(checkRemeber.isChecked()){
									OwnerUtility.remember(account, password);
								}else{
									// Storing empty strings clears the remembered account.
									// initComponent skips restoring on an empty account, so the
									// next visit shows no prefilled fields.
									OwnerUtility.remember("", "");
								}
								Router.go(getActivity(), TabOwnerActivity.class);
							}
						}
					}.execute();
				}
			}
		});
	}
}

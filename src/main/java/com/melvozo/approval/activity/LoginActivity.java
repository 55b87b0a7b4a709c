/*
 * Login screen. It pre-fills stored credentials, checks that both fields are filled and sends
 * LoginTask. On success it stores the server's loginName and the typed credentials in preferences,
 * then opens MainActivity. isQuit decides whether destroying this screen ends the whole process.
 */
package com.melvozo.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvezo.project.R;
import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.train.LoginTask;
import com.melvozo.approval.utils.PreferenceUtils;

import org.json.JSONObject;

/*
 * 登录界面
 * */
public class LoginActivity extends BaseActivity {
	private EditText mNameEv;      // 用户名输入框
	private EditText mPassEv;      // 密码输入框
	private Button mLoginBtn;      // 登录按钮
	/**
	 * Stays true unless go2MainActivity runs, so leaving this screen any other way ends the
	 * process in onDestroy.
	 */
	private boolean isQuit = true;
	private String userName;
	private String pass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initViews();
		userName = PreferenceUtils.getInstance().getString("username");
		pass = PreferenceUtils.getInstance().getString("pass");
		// Both values must be non-empty to prefill; if only one is stored, neither field is
		// filled.
		if(userName!=null&&!userName.equals("")&&pass!=null&&!pass.equals(""))
		{
			mNameEv.setText(userName);
			mPassEv.setText(pass);
		}
	}
	
	private void initViews()
	{
		mNameEv = (EditText)findViewById(R.id.login_user_name_ev);
		mPassEv = (EditText)findViewById(R.id.login_user_pass_ev);
		mLoginBtn = (Button)findViewById(R.id.login_btn);
		mLoginBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isChangingConfigurations is true when the activity is recreated, for example on
		// rotation, so only a real exit kills the process.
		if(isQuit && !isChangingConfigurations())
		{
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_btn:
			// These fields are read again in onTaskFinished, which stores exactly what was sent.
			userName = mNameEv.getText().toString();
			pass = mPassEv.getText().toString();
			// getText().toString() is not null in practice, so only the empty test matters.
			if(userName==null||userName.equals(""))
			{
				showToast(getString(R.string.mobile_approval_username_empty));
				return;
			}
			if(pass==null||pass.equals(""))
			{
				showToast(getString(R.string.mobile_approval_pass_empty));
				return;
			}
			doLoginTask(userName, pass);
			break;

		default:
			break;
		}
	}
	
	private void go2MainActivity()
	{
		// Must be cleared before finish(), because the onDestroy that follows would otherwise end
		// the process.
		isQuit = false;
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onTaskFinished(Object object) {
		toast.dismiss();
		BaseTask task = (BaseTask)object;
		Response resp = task.getResponse();
		if(resp!=null)
		{
			switch (task.getTaskId()) {
			case TaskID.LOGIN_TASK_ID:
				if(resp.getStatusCode()==200)
				{
					JSONObject json = resp.asJsonObject();
					int resultCode = json.optInt("resultCode");
					String resultMsg = json.optString("resultMsg");
					if(resultCode==0)
					{
						// A success reply must carry a "data" array, since optJSONArray returns
						// null without one. If its first element is not an object, nothing happens
						// and the screen stays open without a message.
						JSONObject userJson = json.optJSONArray("data").optJSONObject(0);
						if(userJson!=null)
						{
							String loginName = userJson.optString("loginName");
							// The server's loginName is kept under its own key, apart from the
							// typed username.
							PreferenceUtils.getInstance().putString("login_name", loginName);
							PreferenceUtils.getInstance().putString("username", userName);
							PreferenceUtils.getInstance().putString("pass", pass);
							go2MainActivity();
						}
					}
					else
					{
						showToast(resultMsg);
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	private void doLoginTask(String loginName,String loginPass)
	{
		tipsDialog(this, getString(R.string.mobile_approval_login), false);
		LoginTask mTask = new LoginTask(loginName,loginPass);
		executeTask(mTask,this);
	}
}

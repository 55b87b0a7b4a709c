/*
 * Lets the owner change the password: the submit button checks the three fields locally, then
 * sends the current and new password through OwnerUtility.changePassword on a background thread. A
 * progress dialog that cannot be cancelled is shown while it runs. Status 1 means failure and
 * keeps the screen open; any other status closes it.
 */
package com.lanvezo.project.activity.owner;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.OwnerUtility;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseTitleActivity implements View.OnClickListener{
	
	private EditText editCurrentPsw, editNewPsw, editConfirmPsw;
	
	private Button btnSubmit;
	
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_change_password);
		
		super.setLeftListener(null);
		
		super.setTitle("修改密码");
		
		initComponent();
		
	}
	
	private void initComponent(){
		
		editCurrentPsw = (EditText) findViewById(R.id.edit_current_password);
		editNewPsw = (EditText) findViewById(R.id.edit_new_password);
		editConfirmPsw = (EditText) findViewById(R.id.edit_confirm_password);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		
		btnSubmit.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		changePassword();
	}
	
	/**
	 * 修改密码
	 */
	private void changePassword(){
		final String currentPassword = editCurrentPsw.getText().toString();
		final String newPassword = editNewPsw.getText().toString();
		final String confirmPassword = editConfirmPsw.getText().toString();
		
		// If any of the three fields is empty, this stops before any request is sent.
		if(TextUtils.isEmpty(currentPassword)||TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(confirmPassword)){
			UIUtil.shortToast(this, "密码不能为空!");
			return;
		}
		// On a mismatch, such as "abc" and "abd", only the new and confirm fields are cleared; the
		// current password is kept.
		if(!newPassword.equals(confirmPassword)){
			UIUtil.shortToast(this, "两次密码输入不一致!");
			editNewPsw.setText("");
			editConfirmPsw.setText("");
			return;
		}
		new AsyncTask<Void, Void, ResultBean>(){
			ProgressDialog _Dialog ;
			
			@Override
			protected void onPreExecute() {
				_Dialog =new ProgressDialog(ChangePasswordActivity.this);  
		        _Dialog.setTitle("登录中...");  
		        // The user cannot dismiss the dialog while the request runs; only onPostExecute
		        // closes it.
		        _Dialog.setCancelable(false);  
		        _Dialog.setMessage("密码修改中,请稍候...");  
		        _Dialog.show();  
			}
			
			@Override
			protected ResultBean doInBackground(Void... params) {
				
				// Runs off the UI thread; confirmPassword is not sent because it equals
				// newPassword by this point.
				return OwnerUtility.changePassword(currentPassword,newPassword);
				
			}
			
			@Override
			protected void onPostExecute(ResultBean result) {
				
				// The dialog is closed before the status is checked, so it closes on both success
				// and failure.
				if(_Dialog!=null&&_Dialog.isShowing()){  
					  _Dialog.dismiss();  
					  _Dialog=null;  
				}  
				
				if(result.getStatus().intValue()==1){
					UIUtil.shortToast(ChangePasswordActivity.this,"修改失败:"+result.getMessage());
					return;
				}else{
					UIUtil.shortToast(ChangePasswordActivity.this,"修改成功");
					// The screen closes only on success.
					finish();
				}
					
			}
			
		}.execute();
		
	}
	
}

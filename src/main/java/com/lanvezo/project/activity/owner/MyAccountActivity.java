/*
 * Owner account page that shows the current room's owner label and offers a password change or
 * quitting. Both buttons share this activity's onClick, which dispatches on the view id.
 */
package com.lanvezo.project.activity.owner;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.RoomJSONBean;
import com.lanvezo.project.utility.OwnerUtility;

public class MyAccountActivity extends BaseTitleActivity implements View.OnClickListener{
	private View btnChangePassword;
	private Button btnQuit;
	private TextView txtOwnerName;
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_owner_my_account);
		super.setLeftListener(null);
		super.setTitle("我的账户");
		initComponent();
	}
	private void initComponent() {
		btnChangePassword=findViewById(R.id.btn_change_password);
		btnChangePassword.setOnClickListener(this);
		txtOwnerName=(TextView)findViewById(R.id.text_owner_name);
		RoomJSONBean room=OwnerUtility.getRoom();
		// The label is the name followed by the room number and the "室" suffix, e.g. a room number
		// of 301 ends the label with "301室".
		String ownerName=room.getName()+room.getRoomNum()+"室";
		txtOwnerName.setText(ownerName);
		
		btnQuit=(Button)findViewById(R.id.btn_quit);
		btnQuit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_change_password:
				Router.go(this, ChangePasswordActivity.class);
				break;
			case R.id.btn_quit:
				// Quitting finishes both the activity the application reports as current and the
				// one it reports as previous, closing two screens at once.
				Activity activity= SQTApplication.getInstance().getCurrentActivity();
				activity.finish();
				
				Activity preActivity= SQTApplication.getInstance().getPreActivity();
				preActivity.finish();			
				break;
		}
	}
	
	
}

/*
 * Shows the logged-in employee's real name and offers two actions: opening the password-change
 * screen, or quitting by finishing two activities. All wiring happens in initComponent, which
 * defineContentView calls after setContentView, since findViewById needs the layout in place
 * first.
 */
package com.lanvezo.project.activity.employee;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.utility.EmployeeUtility;

/**
 * 描述: (员工的我的账户界面)
 */
public class MyAccountActivity extends BaseTitleActivity {

    private TextView txtEmployeeName;
    private View btnChangePassword;
    private Button btnQuit;

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_employee_my_account);
        super.setTitle("我的帐户");
        super.setLeftListener(null);
        initComponent();
    }

    /**
     * 初始化界面中的组件
     */
    private void initComponent() {
        txtEmployeeName = (TextView) findViewById(R.id.text_employee_name);
        // getRealName is called directly on the result of EmployeeUtility.getEmployee(), so an
        // employee must be available by the time this screen is built.
        txtEmployeeName.setText(EmployeeUtility.getEmployee().getRealName());
        btnChangePassword = findViewById(R.id.btn_change_password);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.go(MyAccountActivity.this, ChangePasswordActivity.class);
            }
        });
        btnQuit = (Button) findViewById(R.id.btn_quit);
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出系统
                Activity activity = SQTApplication.getInstance().getCurrentActivity();
                // Quitting finishes two activities, each looked up from SQTApplication at click
                // time: first the one it reports as current, then the one it reports as previous.
                activity.finish();
                activity = SQTApplication.getInstance().getPreActivity();
                activity.finish();
            }
        });

    }

}

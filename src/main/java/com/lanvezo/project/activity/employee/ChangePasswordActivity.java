/*
 * Changes the logged-in employee's password. It reads the current, new and confirm fields and
 * checks locally that none is empty and that new equals confirm. Only then does it call
 * EmployeeUtility.changePassword in a background task behind a dialog that cannot be cancelled.
 * The screen closes on success and stays open with a toast on failure.
 */
package com.lanvezo.project.activity.employee;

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
import com.lanvezo.project.utility.EmployeeUtility;

public class ChangePasswordActivity extends BaseTitleActivity implements
        View.OnClickListener {

    private EditText editCurrentPsw;
    private EditText editNewPsw;
    private EditText editConfirmPsw;
    private Button btnSubmit;

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_employee_change_password);
        super.setTitle("修改密码");
        super.setLeftListener(null);
        initComponent();
    }

    private void initComponent() {
        editCurrentPsw = (EditText) findViewById(R.id.edit_current_password);
        editNewPsw = (EditText) findViewById(R.id.edit_new_password);
        editConfirmPsw = (EditText) findViewById(R.id.edit_confirm_password);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        changePassword();
    }

    private void changePassword() {
        // Declared final so the anonymous task below can capture them.
        final String currentPassword = editCurrentPsw.getText().toString();
        final String newPassword = editNewPsw.getText().toString();
        String confirmPassword = editConfirmPsw.getText().toString();

        // The empty check runs first, so the mismatch check below only ever sees non-empty
        // strings.
        if (TextUtils.isEmpty(currentPassword)
                || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(confirmPassword)) {
            UIUtil.shortToast(this, "密码不能为空!");
            return;
        }

        // equals is an exact comparison with no trimming, so "abc " and "abc" count as a mismatch.
        // On mismatch only the new and confirm fields are cleared; the current password is kept.
        if (!newPassword.equals(confirmPassword)) {
            // 两次密码输入不一致
            UIUtil.shortToast(this, "两次密码输入不一致!");
            editNewPsw.setText("");
            editConfirmPsw.setText("");
            return;
        }

        new AsyncTask<Void, Void, ResultBean>() {
            ProgressDialog _Dialog;

            @Override
            protected void onPreExecute() {

                _Dialog = new ProgressDialog(ChangePasswordActivity.this);
                _Dialog.setTitle("登录中...");
                _Dialog.setCancelable(false);
                _Dialog.setMessage("密码修改中,请稍候...");
                _Dialog.show();
            }

            @Override
            protected ResultBean doInBackground(Void... params) {
                // Runs off the UI thread. Only the current and new passwords are sent; confirm is
                // used only for the local check.
                return EmployeeUtility
                        .changePassword(currentPassword, newPassword);
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                if (_Dialog != null && _Dialog.isShowing()) {
                    _Dialog.dismiss();
                    _Dialog = null;
                }

                // Status 1 shows the server message and keeps the form. Any other status closes
                // the screen.
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(ChangePasswordActivity.this, "修改失败:"
                            + result.getMessage());
                } else {
                    UIUtil.shortToast(ChangePasswordActivity.this, "修改成功");
                    finish();
                }
            }

        }.execute();
    }
}

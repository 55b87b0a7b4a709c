/*
 * Shows one contact passed in as a serializable extra under EMPLOYEE_KEY, filling the mobile,
 * phone, email, name, department and role fields. When TYPE_KEY is TYPE_DETAIL, the choose button
 * is hidden. Otherwise pressing it returns the same contact to the caller with RESULT_OK and
 * closes the screen.
 */
package com.lanvezo.project.activity.employee;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.model.ContactJSONBean;

public class EmployeeDetailActivity extends BaseTitleActivity {

    /**
     * Extra keys and type values shared with callers such as ContactActivity, which sends
     * EMPLOYEE_KEY with TYPE_DETAIL.
     */
    public static final String EMPLOYEE_KEY = "EMPLOYEE";
    public static final String TYPE_KEY = "TYPE";
    public static final String TYPE_CHOOSE = "CHOOSE";
    public static final String TYPE_DETAIL = "DETAIL";
    private TextView txtMobile;
    private TextView txtTel;
    private TextView txtEmail;
    private TextView txtName;
    private TextView txtDept;
    private TextView txtRole;

    private ContactJSONBean contact;
    private Button btnChoose;

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_employee_detail);
        super.setTitle("人员详情");
        super.setLeftListener(null);
        initComponent();
    }

    private void initComponent() {
        // 获取联系人信息
        contact = (ContactJSONBean) getIntent().getSerializableExtra(
                EMPLOYEE_KEY);
        // A missing extra only shows a toast. The text views stay unset and the screen stays open.
        if (contact == null) {
            // 错误提示
            UIUtil.shortToast(context, "获取人员详情失败");
        } else {
            txtMobile = (TextView) findViewById(R.id.text_contact_mobile);
            txtTel = (TextView) findViewById(R.id.text_contact_tel);
            txtEmail = (TextView) findViewById(R.id.text_contact_email);
            txtName = (TextView) findViewById(R.id.text_contact_name);
            txtDept = (TextView) findViewById(R.id.text_contact_dept);
            txtRole = (TextView) findViewById(R.id.text_contact_role);

            txtMobile.setText(contact.getMobile());
            txtTel.setText(contact.getTel());
            txtEmail.setText(contact.getEmail());
            txtName.setText(contact.getRealName());
            txtDept.setText(contact.getDeptName());
            txtRole.setText(contact.getRoleName());

            btnChoose = (Button) findViewById(R.id.btn_select_contact);
            // Only an exact TYPE_DETAIL hides the button. A missing type, TYPE_CHOOSE or any other
            // value leaves it visible.
            if (TYPE_DETAIL.equals(getIntent().getStringExtra(TYPE_KEY))) {
                btnChoose.setVisibility(View.GONE);
            }

            // The listener is set even when the button is hidden. It returns the contact under the
            // same EMPLOYEE_KEY it arrived with.
            btnChoose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent data = new Intent();
                    data.putExtra(EMPLOYEE_KEY, contact);
                    setResult(Activity.RESULT_OK, data);
                    context.finish();
                }
            });

        }
    }
}

/*
 * Loads the contact list through EmployeeUtility.listContact, filtered by the last search text,
 * and groups it by department into an ExpandableListView. A search action stores the text in name
 * and reloads. Tapping a contact opens EmployeeDetailActivity in detail mode, and a long press
 * offers to call the contact's mobile number. The first load runs during setup, while name is
 * still null.
 */
package com.lanvezo.project.activity.employee;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.adapter.AdapterContact;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ExpandContactBean;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.utility.EmployeeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactActivity extends BaseTitleActivity {
    private EditText editQuery;
    private ExpandableListView mListView;
    private AdapterContact mAdapter;
    /**
     * Last search text, shared by the editor listener, the background load and parseContact. It is
     * null until the first search; when non-empty, parseContact expands every group.
     */
    private String name;

    @Override
    public void defineContentView() {
        setContentView(R.layout.activity_contact);
        super.setTitle("通讯录");
        super.setLeftListener(null);
        initComponent();
    }

    private void initComponent() {
        editQuery = (EditText) findViewById(R.id.edit_query);
        editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Fires on the search action or on any key-down event passed to the listener.
                // Returning true consumes the action; false leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 执行搜索
                    name = v.getText().toString();
                    fillData();

                    // 点击搜索后 强制将键盘收起, 避免用户忘记关键键盘
                    try {
                        // Wrapped in try because getCurrentFocus can return null when no view has
                        // focus. Any failure here is ignored, since the search has already
                        // started.
                        InputMethodManager inputManager = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(context
                                        .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {

                    }

                    return true;
                }
                return false;
            }
        });

        mListView = (ExpandableListView) findViewById(R.id.listview);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1,
                                        int groupPosition, int childPosition, long id) {

                // The child row's ContactJSONBean is passed as a serializable extra with
                // TYPE_DETAIL, so the detail screen hides its choose button.
                Intent intent = new Intent(context,
                        EmployeeDetailActivity.class);

                ContactJSONBean contact = (ContactJSONBean) mAdapter.getChild(
                        groupPosition, childPosition);

                intent.putExtra(EmployeeDetailActivity.EMPLOYEE_KEY, contact);
                intent.putExtra(EmployeeDetailActivity.TYPE_KEY,
                        EmployeeDetailActivity.TYPE_DETAIL);
                context.startActivity(intent);

                return true;
            }
        });
        mListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {

                        // The code treats id as a packed position. Its type separates child rows
                        // from group rows, and the group and child indices are unpacked from it.
                        // Group rows return false, leaving the long press unhandled.
                        if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                            // 选中子项

                            // Gets the child position from the flat list
                            // position
                            int groupPosition = ExpandableListView
                                    .getPackedPositionGroup(id);
                            int childPosition = ExpandableListView
                                    .getPackedPositionChild(id);

                            final ContactJSONBean contact = (ContactJSONBean) mAdapter
                                    .getChild(groupPosition, childPosition);

                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    context).setTitle("操作");

                            // 选择呼叫
                            dialog.setPositiveButton("呼叫",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                            // ACTION_CALL places the call to "tel:" plus the
                                            // mobile number directly instead of opening the
                                            // dialer.
                                            Intent intent = new Intent(
                                                    Intent.ACTION_CALL, Uri
                                                    .parse("tel:"
                                                            + contact
                                                            .getMobile()));
                                            startActivity(intent);
                                        }
                                    });
                            dialog.setNegativeButton("取消", null);

                            dialog.show();
                        } else {
                            return false;
                        }

                        // 消费事件
                        return true;
                    }
                });

        // 获取通讯录
        mAdapter = new AdapterContact(this);
        // The adapter is attached before fillData, so the load's onPostExecute can fill it.
        mListView.setAdapter(mAdapter);

        // 填充数据
        fillData();
    }

    private void fillData() {
        // Each call starts a new task behind a dialog that cannot be cancelled. The current value
        // of name is read when doInBackground runs.
        new AsyncTask<Void, Void, ResultBean>() {
            ProgressDialog _Dialog;

            @Override
            protected void onPreExecute() {
                _Dialog = new ProgressDialog(ContactActivity.this);
                _Dialog.setMessage("联系人列表加载中,请稍候...");
                _Dialog.setCancelable(false);
                _Dialog.show();
            }

            @Override
            protected ResultBean doInBackground(Void... params) {
                return EmployeeUtility.listContact(name);
            }

            @Override
            protected void onPostExecute(ResultBean result) {
                if (_Dialog != null && _Dialog.isShowing()) {
                    _Dialog.dismiss();
                    _Dialog = null;
                }

                // Status 1 shows the error and leaves the list unchanged. Otherwise the data is
                // cast unchecked to a list of ContactJSONBean.
                if (result.getStatus() == 1) {
                    UIUtil.shortToast(ContactActivity.this, "联系人加载失败:"
                            + result.getMessage());
                } else {
                    // 解析结果
                    parseContact((List<ContactJSONBean>) result.getData());
                }
            }
        }.execute();
    }

    /**
     * Groups contacts by department id. The map finds an existing group, and the list keeps groups
     * in order of first appearance. For example, department ids 3, 5, 3 produce groups [3 with 2
     * contacts, 5 with 1]. Each group's name comes from its first contact. All contacts with a
     * null department id share one group, since HashMap accepts a null key.
     */
    private void parseContact(List<ContactJSONBean> list) {
        // 按部门分组
        Map<Long, ExpandContactBean> map = new HashMap<Long, ExpandContactBean>();
        List<ExpandContactBean> data = new ArrayList<ExpandContactBean>();
        for (ContactJSONBean contact : list) {
            Long key = contact.getDeptId();
            ExpandContactBean expandContact = map.get(key);
            if (expandContact == null) {
                expandContact = new ExpandContactBean();
                expandContact.setDeptId(contact.getDeptId());
                expandContact.setDetpName(contact.getDeptName());
                map.put(key, expandContact);
                data.add(expandContact);
            }

            expandContact.addData(contact);
        }

        // Replaces the adapter's groups wholesale and then notifies, so the list redraws with the
        // new grouping.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();

        // After a non-empty search every group is expanded so the matches are visible. An empty
        // query leaves the groups as they were.
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
        }
    }
}

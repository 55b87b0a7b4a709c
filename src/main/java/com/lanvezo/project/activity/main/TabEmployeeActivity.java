/*
 * Employee home screen: a grid of eight feature tiles that open their activities when tapped, with
 * the employee's real name as the title. While the screen exists it keeps background uploading and
 * a location timer running, started during setup and stopped in onDestroy. The back key is
 * swallowed, so this screen is left only through the title bar's back button.
 */
package com.lanvezo.project.activity.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.employee.AttendanceActivity;
import com.lanvezo.project.activity.employee.ContactActivity;
import com.lanvezo.project.activity.employee.DataUploadActivity;
import com.lanvezo.project.activity.employee.MyAccountActivity;
import com.lanvezo.project.activity.employee.NoticeActivity;
import com.lanvezo.project.activity.employee.ReportManagerActivity;
import com.lanvezo.project.activity.employee.TaskManagerActivity;
import com.lanvezo.project.adapter.AdapterEmployeeCenter;
import com.lanvezo.project.utility.EmployeeUtility;
import com.lanvezo.project.utility.LocationUtility;
import com.lanvezo.project.utility.UploadUtility;
import com.melvozo.approval.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabEmployeeActivity extends BaseTitleActivity {

	@Override
	public void defineContentView() {
		// The layout must be set before initComponent looks up the grid and before the title
		// helpers find their widgets.
		setContentView(R.layout.activity_tab_employee);
		initComponent();
		super.setTitle(EmployeeUtility.getEmployee().getRealName());
		// Null installs the base class's default back handler.
		super.setLeftListener(null);
		// Runs after initComponent because it fills mAdapter, which initComponent creates.
		fillData();
	}

	private GridView gridview;
	private AdapterEmployeeCenter mAdapter;

	private void initComponent() {
		// 启动上传
		UploadUtility.startEmployeeUpload();
		// 启动定时器
		LocationUtility.startLocationTimer();
		this.gridview = (GridView) this.findViewById(R.id.gridview);
		// Taps dispatch on the string form of the tapped adapter item. Text that matches none of
		// these titles opens nothing.
		this.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String msg = mAdapter.getItem(position).toString();
				if ("公司公告".equals(msg)) {
					Router.go(TabEmployeeActivity.this, NoticeActivity.class);
				} else if ("我的帐户".equals(msg)) {
					Router.go(TabEmployeeActivity.this, MyAccountActivity.class);
				} else if ("通讯录".equals(msg)) {
					Router.go(TabEmployeeActivity.this, ContactActivity.class);
				} else if ("在线考勤".equals(msg)) {
					Router.go(TabEmployeeActivity.this, AttendanceActivity.class);
				} else if ("任务管理".equals(msg)) {
					Router.go(TabEmployeeActivity.this,
							TaskManagerActivity.class);
				} else if ("待办事件".equals(msg)) {
					Router.go(TabEmployeeActivity.this,
							ReportManagerActivity.class);
				} else if ("数据上传".equals(msg)) {
					Router.go(TabEmployeeActivity.this,
							DataUploadActivity.class);
				}else if ("移动审批".equals(msg)) {
					Router.go(TabEmployeeActivity.this,
							MainActivity.class);
				}
			}
		});
		// The adapter is created after the listener is set, but the listener reads mAdapter only
		// when tapped, so it is already assigned by then.
		mAdapter = new AdapterEmployeeCenter(this);
		gridview.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the upload and timer started in initComponent, so they end with this screen.
		UploadUtility.stopUpload();
		LocationUtility.stopTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing, and every other key goes to the default handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Builds one map per tile with a TITLE string and an ICON drawable ID. List order is grid
	 * order, and each title must match a branch in the click listener for the tile to open
	 * anything.
	 */
	private void fillData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "待办事件");
		map.put("ICON", R.drawable.button_daibanshijian);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "公司公告");
		map.put("ICON", R.drawable.button_gongsigonggao);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "通讯录");
		map.put("ICON", R.drawable.button_tongxunlu);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "任务管理");
		map.put("ICON", R.drawable.button_renwuguanli);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "在线考勤");
		map.put("ICON", R.drawable.button_zaixiankaoqin);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "数据上传");
		map.put("ICON", R.drawable.button_shujushangchuan);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "我的帐户");
		map.put("ICON", R.drawable.button_wodezhagnhu);
		data.add(map);
		map = new HashMap<String, Object>(2);
		map.put("TITLE", "移动审批");
		map.put("ICON", R.drawable.button_yidongshengpi);
		data.add(map);
		mAdapter.setData(data);
	}
}

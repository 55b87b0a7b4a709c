/*
 * Switches between a report-assign fragment and a report-handle fragment placed in one container.
 * initComponent runs from defineContentView once the layout is set. It creates both fragments
 * once, adds them in a single transaction, and then shows the handle fragment. The two tab buttons
 * call jumpReportAssign or jumpReportHandle, which change the title and swap visibility with show
 * and hide. Neither fragment is rebuilt on a switch, so each keeps its state.
 */
package com.lanvezo.project.activity.employee;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;

public class ReportManagerActivity extends BaseTitleActivity implements View.OnClickListener{
	private TextView btnReportAssign;
	private TextView btnReportHandle;
	private FragmentManager mFragmentManager;
	private Fragment mFragmentReportAssign;
	private Fragment mFragmentReportHandle;
	
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_report_manager);
		super.setTitle("代办事项");
		super.setLeftListener(null);
		initComponent();
	}
	
	private void initComponent(){
		btnReportAssign = (TextView) findViewById(R.id.btn_report_assign);
		btnReportHandle = (TextView) findViewById(R.id.btn_report_handle);
		btnReportAssign.setOnClickListener(this);
		btnReportHandle.setOnClickListener(this);
		
		mFragmentManager = getSupportFragmentManager();
		mFragmentReportAssign = new ReportAssignFragment();
		mFragmentReportHandle = new ReportHandleFragment();
		
		// The right action-bar button opens AddTaskActivity; the jump methods make it visible only
		// while the assign fragment is shown.
		findViewById(R.id.widget_action_bar_btn_right).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Router.go(context, AddTaskActivity.class);
			}
		});
		
		// Both fragments are added to the same container at once; only the later show and hide
		// calls decide which one is seen.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.content_container, mFragmentReportAssign);
		ft.add(R.id.content_container, mFragmentReportHandle);
		ft.commitAllowingStateLoss();
		
		// Starting on the handle view also hides the assign fragment and the right button, which
		// the add above left visible.
		jumpReportHandle();
	}
	
	private void jumpReportAssign(){
		super.setTitle("报事指派");
		findViewById(R.id.widget_action_bar_btn_right).setVisibility(View.VISIBLE);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.show(mFragmentReportAssign);
		ft.hide(mFragmentReportHandle);
		ft.commitAllowingStateLoss();
	}
	private void jumpReportHandle(){
		super.setTitle("报事处理");
		findViewById(R.id.widget_action_bar_btn_right).setVisibility(View.GONE);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.show(mFragmentReportHandle);
		ft.hide(mFragmentReportAssign);
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results reach super, which forwards them to the fragments, so
		// ReportUnAssignedFragment never sees a cancelled pick.
		if(resultCode == RESULT_OK){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to one jump method; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.btn_report_assign:
			jumpReportAssign();
			break;
		case R.id.btn_report_handle:
			jumpReportHandle();
			break;
		default:
			break;
		}
	}
}

/*
 * Hosts the task-assign and task-handle screens in one container, switches between them with two
 * text buttons, and changes the title to match. Both fragments are added once in initComponent and
 * afterwards are only shown or hidden, so each keeps its views and loaded data while out of sight.
 * The handle screen is shown first, and the right action-bar button ("新建任务") is visible only on
 * the assign screen.
 */
package com.lanvezo.project.activity.employee;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;

/**
 * 任务指派界面
 */
public class TaskManagerActivity extends BaseTitleActivity implements OnClickListener{
	
	private TextView btnTaskAssign,btnTaskHandle;
	private Fragment mFragmentTaskAssign;
	private Fragment mFragmentTaskHandle;
	private FragmentManager mFragmentManager;
	
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_task_manager);
		super.setTitle("任务指派");
		super.setLeftListener(null);
		super.setRightText("新建任务");
		super.setRightListener(this);
		initComponent();
	}

	private void initComponent(){
		btnTaskAssign = (TextView)findViewById(R.id.btn_task_assign);
		btnTaskHandle = (TextView)findViewById(R.id.btn_task_handle);
		btnTaskAssign.setOnClickListener(this);
		btnTaskHandle.setOnClickListener(this);
		
		mFragmentManager = getSupportFragmentManager();
		mFragmentTaskAssign = new TaskAssignFragment();
		mFragmentTaskHandle = new TaskHandleFragment();
		
		
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.content_container, mFragmentTaskAssign);
		ft.add(R.id.content_container, mFragmentTaskHandle);
		// commitAllowingStateLoss lets the transaction run even after state has been saved, at the
		// cost of the change being lost on restore.
		ft.commitAllowingStateLoss();
		
		// Runs after the add transaction has been queued, so its show/hide transaction applies
		// once both fragments exist.
		jumpTaskHandle();
		
	}
	
	private void jumpTaskAssign(){
		super.setTitle("任务指派");
		findViewById(R.id.widget_action_bar_btn_right).setVisibility(View.VISIBLE);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.show(mFragmentTaskAssign);
		ft.hide(mFragmentTaskHandle);
		ft.commitAllowingStateLoss();
	}
	
	private void jumpTaskHandle(){
		super.setTitle("任务处理");
		findViewById(R.id.widget_action_bar_btn_right).setVisibility(View.GONE);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.show(mFragmentTaskHandle);
		ft.hide(mFragmentTaskAssign);
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other code are dropped here and never reach the base class handling.
		if (resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_task_assign:
			  jumpTaskAssign();
			  break;   
		case R.id.btn_task_handle:
			  jumpTaskHandle();
			  break;
		}
	}	
}

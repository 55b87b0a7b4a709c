/*
 * Base screen for the approval activities: it reads the logged-in user's login name, wires the
 * shared title bar, runs background tasks and shows toasts and a wait dialog. Subclasses call
 * initTitleBar after setContentView, start work through executeTask and get results through the
 * TaskListener callbacks, which are empty here so that subclasses can override them. Title clicks
 * reach onClickLeftBtn, which finishes by default, and onClickRightBtn, which does nothing.
 */
package com.melvozo.approval.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.project.R;
import com.lanvezo.project.utility.EmployeeUtility;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.task.ExecuteAsyncTask;
import com.melvozo.approval.view.ImageButton;

public class BaseActivity extends Activity implements ExecuteAsyncTask.TaskListener, View.OnClickListener{

	protected LayoutInflater mInflater;
	protected String loginName;
	protected static final int DIALOG_PLEASE_WAIT = 1000;
	protected Dialog toast;
	/**
	 * Holds only the most recently started task; executeTask overwrites it, so onDestroy cancels
	 * just that one.
	 */
	private ExecuteAsyncTask mAsynctask;
	protected ImageButton mLeftImage;
	protected ImageButton mRightImage;
	protected TextView mTitleTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mInflater = getLayoutInflater();
		// Runs before every subclass's own setup, so EmployeeUtility.getEmployee() must already
		// return an employee here, or this call throws.
		loginName = EmployeeUtility.getEmployee().getLoginName();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(mAsynctask != null){
			if(!mAsynctask.isCancelled()){
				mAsynctask.cancel(true);
			}
		}
	}


	protected void executeTask(BaseTask baseTask, ExecuteAsyncTask.TaskListener taskListener)
	{
		// The task is both the job and its argument: it is wrapped in a one-element array for
		// execute, and taskListener gets the start and finish callbacks.
		mAsynctask = new ExecuteAsyncTask(baseTask, taskListener);
		BaseTask[] base = new BaseTask[1];
		base[0] = baseTask;
		mAsynctask.execute(base);
	}

	protected void initTitleBar(String title){
		initTitleView();
		mTitleTv.setText(title);
	}
	
	/**
	 * The layout set by setContentView must contain all three title ids; otherwise findViewById
	 * returns null and the setOnClickListener calls throw.
	 */
	protected void initTitleView()
	{
		mLeftImage = (ImageButton) findViewById(R.id.title_main_left_img);
		mRightImage = (ImageButton) findViewById(R.id.title_main_right_img);
		mTitleTv = (TextView) findViewById(R.id.title_main_center_tv);
		mLeftImage.setOnClickListener(this);
		mRightImage.setOnClickListener(this);
	}

	protected ImageButton getLeftImage(){
		return mLeftImage;
	}
	
	protected ImageButton getRightImage(){
		return mRightImage;
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onClick(View v) 
	{
		// Subclasses that override onClick call this first so the title buttons keep working, then
		// handle their own ids.
		switch (v.getId()) {
		case R.id.title_main_left_img:
			onClickLeftBtn();
			break;
		case R.id.title_main_right_img:
			onClickRightBtn();
			break;
		default:
			break;
		}
	}
	
	protected void onClickLeftBtn(){
		finish();
	}
	
	protected void onClickRightBtn(){
		
	}
	
	@Override
	public void onTaskStart(Object object) {
		
	}
	
	protected void showToast(String msg){
		showToast(msg, Toast.LENGTH_SHORT);
	}
	
	protected void showToast(String msg, int time){
		Toast.makeText(this, msg, time).show();
	}
	
	@Override
	public void onTaskFinished(Object object) {
		
	}
	
	/**
	 * 提示对话框
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            提示信息
	 * @param isHideProgress
	 *            是否隐藏加载滚动条(true为隐藏，false为显示)
	 */
	protected void tipsDialog(Context context, String msg, boolean isHideProgress) {
		View toastView = getLayoutInflater().inflate(R.layout.my_toast_layout,
				null);
		// The dialog is created once and reused, so context matters only on the first call. Later
		// calls just swap in a freshly inflated view carrying the new message.
		if (toast == null) {
			toast = new Dialog(context, R.style.toast_dialog);
			toast.setCanceledOnTouchOutside(false);
			toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		TextView mToastText = (TextView) toastView
				.findViewById(R.id.my_toast_text);
		ProgressBar progress = (ProgressBar) toastView
				.findViewById(R.id.my_toast_progress);
		if (isHideProgress) {
			progress.setVisibility(View.INVISIBLE);
			progress.setIndeterminate(false);
		}
		mToastText.setText(msg);
		toast.setContentView(toastView);
		// Showing is skipped when the dialog is already visible, so repeated calls only replace
		// the text.
		if (toast != null && !toast.isShowing()) {
			toast.show();
		} 
	}
}

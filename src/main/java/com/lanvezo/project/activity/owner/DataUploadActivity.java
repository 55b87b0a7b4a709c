/*
 * Shows upload records in three panes, not uploaded, uploaded and failed, inside one container,
 * switched by three tab buttons. All three fragments are added once and afterwards only shown or
 * hidden, so each keeps its views across switches instead of being recreated. Each jump method
 * sets the tapped tab's background to blue2 and the other two to blue1, then commits a transaction
 * that leaves only the matching pane visible.
 */
package com.lanvezo.project.activity.owner;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.fragment.FragmentUploadFail;
import com.lanvezo.project.fragment.FragmentUploadFinished;
import com.lanvezo.project.fragment.FragmentUploadUnfinished;

/**
 * 数据上传界面，分未上传、已上传、上传失败三个页面
 */
@SuppressLint("NewApi")
public class DataUploadActivity extends BaseTitleActivity implements View.OnClickListener{
	
	private FragmentManager mFM;
	
	/**
	 * Created once in initComponent; afterwards only shown or hidden.
	 */
	private Fragment mFragmentUnUpload, mFragmentUploaded, mFragmentFail;
	
	private TextView btnUnFinished, btnFinished, btnError;
	
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_data_upload);
		
		initComponent();
		
		super.setLeftListener(null);
		super.setTitle("数据上传");
	}
	
	private void initComponent(){
		
		btnUnFinished = (TextView) findViewById(R.id.btn_unfinished);
		btnFinished = (TextView) findViewById(R.id.btn_finished);
		btnError = (TextView) findViewById(R.id.btn_error);
		
		btnUnFinished.setOnClickListener(this);
		btnFinished.setOnClickListener(this);
		btnError.setOnClickListener(this);
		
		mFM = this.getSupportFragmentManager();
		mFragmentUnUpload = new FragmentUploadUnfinished();
		mFragmentUploaded = new FragmentUploadFinished();
		mFragmentFail = new FragmentUploadFail();
		
		// All three go into the same container in one transaction, leaving only the not-uploaded
		// pane visible as the start state.
		FragmentTransaction ft = mFM.beginTransaction();
		ft.add(R.id.content_container, mFragmentUnUpload);
		ft.add(R.id.content_container, mFragmentUploaded);
		ft.add(R.id.content_container, mFragmentFail);
		ft.hide(mFragmentUploaded);
		ft.hide(mFragmentFail);
		ft.show(mFragmentUnUpload);
		// commitAllowingStateLoss commits even after the activity state is saved, at the cost that
		// this change may not be restored with that state.
		ft.commitAllowingStateLoss();
		
		// Marks only the first tab as selected; the other two keep their layout backgrounds until
		// a tab is tapped.
		btnUnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue2));
	}
	
	/**
	 * Each jump method repeats this pattern: set the three backgrounds, then show one pane and
	 * hide the other two in a single commit.
	 */
	private void jumpUnfinished(){
		btnUnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue2));
		btnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue1));
		btnError.setBackground(getResources().getDrawable(R.drawable.common_bg_blue1));
		
		FragmentTransaction ft = mFM.beginTransaction();
		ft.show(mFragmentUnUpload);
		ft.hide(mFragmentUploaded);
		ft.hide(mFragmentFail);
		ft.commitAllowingStateLoss();
		
	}
	
	private void jumpFinished(){
		btnUnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue1));
		btnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue2));
		btnError.setBackground(getResources().getDrawable(R.drawable.common_bg_blue1));
		
		FragmentTransaction ft = mFM.beginTransaction();
		ft.hide(mFragmentUnUpload);
		ft.show(mFragmentUploaded);
		ft.hide(mFragmentFail);
		ft.commitAllowingStateLoss();
	}
	
	private void jumpError(){
		btnUnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue1));
		btnFinished.setBackground(getResources().getDrawable(R.drawable.common_bg_blue1));
		btnError.setBackground(getResources().getDrawable(R.drawable.common_bg_blue2));
		
		FragmentTransaction ft = mFM.beginTransaction();
		ft.hide(mFragmentUnUpload);
		ft.hide(mFragmentUploaded);
		ft.show(mFragmentFail);
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		switch(v.getId()){
			case R.id.btn_unfinished:
				jumpUnfinished();
				break;
			case R.id.btn_finished:
				jumpFinished();
				break;
			case R.id.btn_error:
				jumpError();
				break;
		}
		
	}
	
	
}

/*
 * Hosts three upload-status tabs (unfinished, finished and error), each backed by a fragment in
 * one shared container. A tab click repaints the three tab buttons, with green2 on the selected
 * tab and green1 on the others. It then shows that tab's fragment and hides the other two in one
 * transaction.
 */
package com.lanvezo.project.activity.employee;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;

public class DataUploadActivity extends BaseTitleActivity implements
		View.OnClickListener {

	private TextView btnUnFinished;
	private TextView btnFinished;
	private TextView btnError;

	private FragmentManager mFM;
	private Fragment mFragmentUnUpload;
	private Fragment mFragmentSuccess;
	private Fragment mFragmentFail;

	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_employee_data_upload);
		initComponent();
		super.setLeftListener(null);
		super.setTitle("数据上传");
	}

	private void initComponent() {
		btnUnFinished = (TextView) findViewById(R.id.btn_unfinished);
		btnFinished = (TextView) findViewById(R.id.btn_finished);
		btnError = (TextView) findViewById(R.id.btn_error);

		btnUnFinished.setOnClickListener(this);
		btnFinished.setOnClickListener(this);
		btnError.setOnClickListener(this);

		mFM = getSupportFragmentManager();
		mFragmentUnUpload = new FragmentUploadUnfinished();
		mFragmentSuccess = new FragmentUploadSuccess();
		mFragmentFail = new FragmentUploadFail();

		// All three fragments are added to the same container once and then only shown or hidden.
		// Switching tabs keeps each fragment's state instead of recreating it. The unfinished tab
		// is visible first. Fragments restored from a saved state are removed, as these replace them.
		FragmentTransaction ft = mFM.beginTransaction();
		if (mFM.getFragments() != null) {
			for (Fragment restored : mFM.getFragments()) {
				if (restored != null) ft.remove(restored);
			}
		}
		ft.add(R.id.content_container, mFragmentUnUpload);
		ft.add(R.id.content_container, mFragmentSuccess);
		ft.add(R.id.content_container, mFragmentFail);
		ft.hide(mFragmentSuccess);
		ft.hide(mFragmentFail);
		ft.show(mFragmentUnUpload);
		// commitAllowingStateLoss lets the commit run even after the activity's state is saved, at
		// the cost that this change may not be restored.
		ft.commitAllowingStateLoss();

		// Highlights the unfinished tab to match the fragment shown first.
		btnUnFinished.setBackgroundResource(R.drawable.common_bg_green2);
	}

	/**
	 * Each jump method sets all three backgrounds and all three fragment visibilities. The result
	 * therefore does not depend on which tab was showing before.
	 */
	private void jumpUnfinished() {
		// 更新界面
		btnUnFinished.setBackgroundResource(R.drawable.common_bg_green2);
		btnFinished.setBackgroundResource(R.drawable.common_bg_green1);
		btnError.setBackgroundResource(R.drawable.common_bg_green1);
		// 切换到Fragment
		FragmentTransaction ft = mFM.beginTransaction();
		ft.show(mFragmentUnUpload);
		ft.hide(mFragmentSuccess);
		ft.hide(mFragmentFail);
		ft.commitAllowingStateLoss();
	}

	private void jumpFinished() {
		// 更新界面
		btnUnFinished.setBackgroundResource(R.drawable.common_bg_green1);
		btnFinished.setBackgroundResource(R.drawable.common_bg_green2);
		btnError.setBackgroundResource(R.drawable.common_bg_green1);
		// 切换到Fragment
		FragmentTransaction ft = mFM.beginTransaction();
		ft.hide(mFragmentUnUpload);
		ft.show(mFragmentSuccess);
		ft.hide(mFragmentFail);
		ft.commitAllowingStateLoss();
	}

	private void jumpError() {
		// 更新界面
		btnUnFinished.setBackgroundResource(R.drawable.common_bg_green1);
		btnFinished.setBackgroundResource(R.drawable.common_bg_green1);
		btnError.setBackgroundResource(R.drawable.common_bg_green2);
		// 切换到Fragment
		FragmentTransaction ft = mFM.beginTransaction();
		ft.hide(mFragmentUnUpload);
		ft.hide(mFragmentSuccess);
		ft.show(mFragmentFail);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id are ignored.
		switch (v.getId()) {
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

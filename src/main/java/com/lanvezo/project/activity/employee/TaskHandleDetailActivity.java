/*
 * A task detail screen with two ViewPager pages: page 0 is FragmentTaskHandledDetail and page 1 is
 * FragmentTrackRecord. Two tab buttons and swipes both keep the selected background on the button
 * of the current page. The activity itself loads no task data and only wires up the tabs and the
 * pager; TASK_ID is the extra key that callers use.
 */
package com.lanvezo.project.activity.employee;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.adapter.AdapterFragmentPager;

import java.util.ArrayList;
import java.util.List;

public class TaskHandleDetailActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * TaskAssignedFragment puts the task id under this key as a long.
	 */
	public final static String TASK_ID = "TASK_ID";
	/**
	 * Page order for the adapter; index 0 is the handling page and index 1 is the record page, as
	 * onClick and onPageSelected assume.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	private AdapterFragmentPager mAdapter;
	private ViewPager mViewPager;

	private TextView btnFollowHandle;
	private TextView btnFollowRecord;

	private FragmentTaskHandledDetail mFollowHandleFgm;
	private FragmentTrackRecord mTrackRecordFgm;

	/**
	 * BG_SELECTED (gray1) is given to the current page's button and BG_UN_SELECTED (gray2) to the
	 * other. This matches gray1 marking the active tab in TaskAssignFragment.
	 */
	private final int BG_UN_SELECTED = R.drawable.common_bg_gray2;
	private final int BG_SELECTED = R.drawable.common_bg_gray1;

	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_task_follow);
		super.setTitle("任务详情");
		super.setLeftListener(null);
		initComponent();
	}

	private void initComponent() {
		btnFollowHandle = (TextView) findViewById(R.id.btn_follow_handle);
		btnFollowRecord = (TextView) findViewById(R.id.btn_follow_record);

		btnFollowHandle.setOnClickListener(this);
		btnFollowRecord.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		// The activity's own support fragment manager is used because the pages are hosted
		// directly in this activity.
		mAdapter = new AdapterFragmentPager(getSupportFragmentManager(),
				fragmentList);

		mFollowHandleFgm = new FragmentTaskHandledDetail();
		mTrackRecordFgm = new FragmentTrackRecord();
		// Both fragments are added before setAdapter, so the pager starts with two pages.
		fragmentList.add(mFollowHandleFgm);
		fragmentList.add(mTrackRecordFgm);

		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Any position other than 1 is treated as page 0.
				if (position == 1) {
					btnFollowRecord.setBackgroundResource(BG_SELECTED);
					btnFollowHandle.setBackgroundResource(BG_UN_SELECTED);
				} else {
					btnFollowRecord.setBackgroundResource(BG_UN_SELECTED);
					btnFollowHandle.setBackgroundResource(BG_SELECTED);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_follow_handle:
			// Backgrounds are set directly on a tap, before setCurrentItem changes the page and
			// onPageSelected sets them again.
			btnFollowHandle.setBackgroundResource(BG_SELECTED);
			btnFollowRecord.setBackgroundResource(BG_UN_SELECTED);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.btn_follow_record:
			btnFollowHandle.setBackgroundResource(BG_UN_SELECTED);
			btnFollowRecord.setBackgroundResource(BG_SELECTED);
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}

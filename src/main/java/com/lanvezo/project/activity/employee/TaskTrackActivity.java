/*
 * Shows a task's tracking pages in a two-page pager: FragmentTrackHandle at position 0 and
 * FragmentTrackRecord at position 1, each selected by its own text button. Button taps set both
 * backgrounds and move the pager, while swipes update the backgrounds through onPageSelected. The
 * right action-bar button is shown with the handle page and hidden with the record page, but only
 * when the change comes from a button tap.
 */
package com.lanvezo.project.activity.employee;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.activity.main.BaseTitleActivity;
import com.lanvezo.project.adapter.AdapterFragmentPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 任务跟踪 FragmentActivity
 */
public class TaskTrackActivity extends BaseTitleActivity implements OnClickListener{
	/**
	 * A public key equal to the "TASK_ID" extra that the task list fragments put on their intents.
	 */
	public static final String TASK_ID = "TASK_ID";
	/**
	 * Looked up from the action bar layout so that onClick can show or hide it for each page.
	 */
	private Button btnRight; 
	private TextView btnFollowHandle, btnFollowRecord;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ViewPager mViewPager;
	private AdapterFragmentPager mAdapter;
	private FragmentTrackHandle mFollowHandleFgm;
	private FragmentTrackRecord mTrackRecordFgm;
	
	private final int BG_UN_SELECTED = R.drawable.common_bg_gray2,
			BG_SELECTED = R.drawable.common_bg_gray1;
	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_task_follow);
		super.setTitle("任务跟踪");
		super.setLeftListener(null);
		initComponent();
	}

	private void initComponent() {
		btnRight = (Button) findViewById(R.id.widget_action_bar_btn_right);
		btnFollowHandle = (TextView) findViewById(R.id.btn_follow_handle);
		btnFollowRecord = (TextView) findViewById(R.id.btn_follow_record);
		btnFollowHandle.setOnClickListener(this);
		btnFollowRecord.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		// Uses the activity's support fragment manager because the pages are direct children of
		// this activity.
		mAdapter = new AdapterFragmentPager(getSupportFragmentManager(),
				fragmentList);

		mFollowHandleFgm = new FragmentTrackHandle();
		mTrackRecordFgm = new FragmentTrackRecord();
		fragmentList.add(mFollowHandleFgm);
		fragmentList.add(mTrackRecordFgm);

		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position 1 is the record page, and every other position, including 0, is treated
				// as the handle page.
				if (position == 1) {
					btnFollowRecord.setBackgroundResource(BG_SELECTED);
					btnFollowHandle.setBackgroundResource(BG_UN_SELECTED);
				} else {
					btnFollowRecord.setBackgroundResource(BG_UN_SELECTED);
					btnFollowHandle.setBackgroundResource(BG_SELECTED);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_follow_handle:
			btnFollowHandle.setBackgroundResource(BG_SELECTED);
			btnFollowRecord.setBackgroundResource(BG_UN_SELECTED);
			mViewPager.setCurrentItem(0);
			btnRight.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_follow_record:
			btnFollowHandle.setBackgroundResource(BG_UN_SELECTED);
			btnFollowRecord.setBackgroundResource(BG_SELECTED);
			mViewPager.setCurrentItem(1);
			btnRight.setVisibility(View.GONE);
			break;
		}
	}
}

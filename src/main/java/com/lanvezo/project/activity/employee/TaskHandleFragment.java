/*
 * Shows two task lists in a swipeable pager and keeps the two tab-like text buttons above it in
 * step with the visible page. The view is inflated in onCreateView, and the pager and buttons are
 * wired in onActivityCreated. Tapping a button selects its page, and swiping updates the buttons
 * through the page-change listener. Page 0 is TaskUnHandledFragment under btn_unassigned, and page
 * 1 is TaskHandledFragment under btn_assigned.
 */
package com.lanvezo.project.activity.employee;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterFragmentPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务处理界面Fragment
 */
public class TaskHandleFragment extends Fragment implements OnClickListener {

	private View view;
	private TextView btnAssigned, btnUnAssigned;
	/**
	 * Holds the pager pages in display order, filled in initComponent. The order of the two
	 * entries fixes which button matches which page index.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ViewPager mViewPager;
	private AdapterFragmentPager mAdapter;
	/**
	 * BG_SELECTED marks the button of the current page, and BG_UN_SELECTED marks the other button.
	 */
	private final int BG_SELECTED = R.drawable.common_bg_gray1,BG_UN_SELECTED = R.drawable.common_bg_gray2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_task_handle, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initComponent();
	}

	private void initComponent() {
		btnAssigned = (TextView) view.findViewById(R.id.btn_assigned);
		btnUnAssigned = (TextView) view.findViewById(R.id.btn_unassigned);
		btnAssigned.setOnClickListener(this);
		btnUnAssigned.setOnClickListener(this);

		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// The child fragment manager is used because the pages live inside this fragment, not
		// directly in the activity.
		mAdapter = new AdapterFragmentPager(getChildFragmentManager(),
				fragmentList);

		fragmentList.add(new TaskUnHandledFragment());
		fragmentList.add(new TaskHandledFragment());

		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 counts as the second page, so this listener only
				// handles a two-page pager correctly.
				if (position == 0) {
					btnUnAssigned.setBackgroundResource(BG_SELECTED);
					btnAssigned.setBackgroundResource(BG_UN_SELECTED);
				} else {
					btnUnAssigned.setBackgroundResource(BG_UN_SELECTED);
					btnAssigned.setBackgroundResource(BG_SELECTED);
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
		case R.id.btn_unassigned:
			btnUnAssigned.setBackgroundResource(BG_SELECTED);
			btnAssigned.setBackgroundResource(BG_UN_SELECTED);
			mViewPager.setCurrentItem(0);
			break;

		case R.id.btn_assigned:
			btnUnAssigned.setBackgroundResource(BG_UN_SELECTED);
			btnAssigned.setBackgroundResource(BG_SELECTED);
			mViewPager.setCurrentItem(1);
			break;
		}
	}
}

/*
 * Hosts a two-page ViewPager: page 0 shows unassigned tasks and page 1 shows assigned tasks. Two
 * tab buttons and page swipes both set the tab backgrounds, gray1 for the current page and gray2
 * for the other. The fragment also takes over the host activity's right action-bar button to open
 * AddTaskActivity. Results coming back to this fragment reload the lists: an add reloads both, and
 * any other result reloads the assigned list and forwards the result to the unassigned fragment.
 */
package com.lanvezo.project.activity.employee;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterFragmentPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TaskAssignFragment extends Fragment implements View.OnClickListener {

	public final static int REQUEST_ASSIGN = 514;
	/**
	 * Request code for AddTaskActivity; onActivityResult uses it to choose a full reload.
	 */
	public final static int REQUEST_ADD = 524;
	
	private ViewPager mViewPager;
	private AdapterFragmentPager mAdapter;
	private View view;

	private TextView btnAssigned;
	private TextView btnUnAssigned;

	private TaskUnAssignedFragment unAssignedFragment;
	private TaskAssignedFragment assignedFragment;

	/**
	 * The pager's pages in index order; the tab handlers rely on index 0 being unassigned and
	 * index 1 being assigned.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_task_assign, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Wiring waits until the activity is created because it reaches into getActivity() for the
		// action-bar button.
		initComponent();
	}

	private void initComponent() {
		btnAssigned = (TextView) view.findViewById(R.id.btn_assigned);
		btnUnAssigned = (TextView) view.findViewById(R.id.btn_unassigned);
		btnAssigned.setOnClickListener(this);
		btnUnAssigned.setOnClickListener(this);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		mAdapter = new AdapterFragmentPager(getChildFragmentManager(),
				fragmentList);
		unAssignedFragment = new TaskUnAssignedFragment();
		assignedFragment = new TaskAssignedFragment();
		// Both fragments are added before setAdapter, so the pager sees two pages when it is
		// attached; this order fixes the page indexes used below.
		fragmentList.add(unAssignedFragment);
		fragmentList.add(assignedFragment);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Mirrors the onClick backgrounds, so a swipe and a tap leave the tabs looking the
				// same.
				if (position == 0) {
					btnUnAssigned.setBackground(getActivity().getResources()
							.getDrawable(R.drawable.common_bg_gray1));
					btnAssigned.setBackground(getActivity().getResources()
							.getDrawable(R.drawable.common_bg_gray2));
				} else {
					btnUnAssigned.setBackground(getActivity().getResources()
							.getDrawable(R.drawable.common_bg_gray2));
					btnAssigned.setBackground(getActivity().getResources()
							.getDrawable(R.drawable.common_bg_gray1));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// This button lives in the host activity's view, so setting its listener here replaces any
		// listener set before.
		getActivity().findViewById(R.id.widget_action_bar_btn_right)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Started from the fragment, so the result comes back to this fragment's
						// onActivityResult.
						Intent intent = new Intent(SQTApplication
								.getInstance(), AddTaskActivity.class);
						startActivityForResult(intent, REQUEST_ADD);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so even a cancelled add reloads both lists.
		if (requestCode == REQUEST_ADD) {
			assignedFragment.fillData();
			unAssignedFragment.fillData();
		} else {
			assignedFragment.fillData();
			// Every other request code reloads the assigned list and is passed through unchanged
			// to the unassigned fragment.
			unAssignedFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_unassigned:
			btnUnAssigned.setBackground(getActivity().getResources()
					.getDrawable(R.drawable.common_bg_gray1));
			btnAssigned.setBackground(getActivity().getResources().getDrawable(
					R.drawable.common_bg_gray2));
			// setCurrentItem also fires onPageSelected when the page changes, which sets the same
			// backgrounds again.
			mViewPager.setCurrentItem(0);
			break;
		case R.id.btn_assigned:
			btnUnAssigned.setBackground(getActivity().getResources()
					.getDrawable(R.drawable.common_bg_gray2));
			btnAssigned.setBackground(getActivity().getResources().getDrawable(
					R.drawable.common_bg_gray1));
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}

/*
 * Hosts a two-page ViewPager of report lists and keeps two text tabs in step with it. onCreateView
 * inflates the layout, and onActivityCreated then wires the tabs and builds the pager, whose pages
 * go through the child fragment manager. Tapping a tab selects its page, and swiping to a page
 * recolours the tabs. Both paths apply the same pair of backgrounds: common_bg_gray1 on the
 * current tab and common_bg_gray2 on the other.
 */
package com.lanvezo.project.activity.employee;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.project.R;
import com.lanvezo.project.adapter.AdapterFragmentPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ReportHandleFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView btnAssigned;
	private TextView btnUnAssigned;
	private ViewPager mViewPager;
	private AdapterFragmentPager mAdapter;
	
	/**
	 * Pages for the pager adapter: index 0 is ReportUnHandledFragment and index 1 is
	 * ReportHandledFragment.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_report_handle, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initComponent looks up views in the layout inflated by onCreateView, so it must run
		// after that.
		initComponent();
	}
	
	private void initComponent(){
		btnAssigned = (TextView) view.findViewById(R.id.btn_assigned);
		btnUnAssigned = (TextView) view.findViewById(R.id.btn_unassigned);
		
		btnAssigned.setOnClickListener(this);
		btnUnAssigned.setOnClickListener(this);
		
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		mAdapter = new AdapterFragmentPager(getChildFragmentManager(),fragmentList);
		// The list is a field that outlives the view, so clearing it first means a second run of
		// initComponent still leaves two pages rather than four.
		fragmentList.clear();
		fragmentList.add( new ReportUnHandledFragment());
		fragmentList.add( new ReportHandledFragment());
		mViewPager.setAdapter(mAdapter);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page 0 pairs with btnUnAssigned and page 1 with btnAssigned, the same mapping
				// onClick uses.
				if(position == 0){
					btnUnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray1));
					btnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray2));
				}else{
					btnUnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray2));
					btnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray1));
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
		// The tab colours are set here as well as by onPageSelected, so the tab and the page agree
		// as soon as the tab is tapped.
		case R.id.btn_unassigned:
			btnUnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray1));
			btnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray2));
			mViewPager.setCurrentItem(0);
			break;
		case R.id.btn_assigned:
			btnUnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray2));
			btnAssigned.setBackground(getActivity().getResources().getDrawable(R.drawable.common_bg_gray1));
			mViewPager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}
}

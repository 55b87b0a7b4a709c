/*
 * Hosts two report lists in a swipeable pager, with the unassigned list at page 0 and the assigned
 * list at page 1, and two tab-like buttons above them. The buttons and the pager are kept in step
 * both ways. A click selects the page and colours the buttons, and a swipe's onPageSelected
 * colours them the same way. Views are looked up in onActivityCreated from the root view saved in
 * onCreateView. Successful results of activities started with REQUEST_ASSIGN are passed on by hand
 * to the unassigned fragment.
 */
package com.lanvezo.project.activity.employee;

import android.app.Activity;
import android.content.Intent;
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

public class ReportAssignFragment extends Fragment implements View.OnClickListener {

    /**
     * The request code whose RESULT_OK results this fragment forwards to the unassigned list.
     */
    public final static int REQUEST_ASSIGN = 0x202;  //针对于未分配fragment的activity跳转

    private AdapterFragmentPager mAdapter;
    private ViewPager mViewPager;
    private TextView btnAssigned;
    private TextView btnUnAssigned;

    private View view;
    private ReportUnAssignedFragment unAssignedFragment;
    private ReportAssignedFragment assignedFragment;
    /**
     * The order of this list fixes the page indexes: the unassigned fragment is added first (page
     * 0) and the assigned one second (page 1).
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Backgrounds for the selected and the unselected button; each selection sets one button to
     * each.
     */
    private final int BG_SELECTED = R.drawable.common_bg_gray1;
    private final int BG_UN_SELECTED = R.drawable.common_bg_gray2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because initComponent looks up its children later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.fragment_report_assign, null);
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
        // The adapter is built on the child fragment manager while the list is still empty. The
        // two fragments are added to the same list object before setAdapter is called.
        mAdapter = new AdapterFragmentPager(getChildFragmentManager(), fragmentList);

        unAssignedFragment = new ReportUnAssignedFragment();
        assignedFragment = new ReportAssignedFragment();

        fragmentList.add(unAssignedFragment);
        fragmentList.add(assignedFragment);

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the assigned page.
                if (position == 0) {
                    btnUnAssigned.setBackgroundResource(BG_SELECTED);
                    btnAssigned.setBackgroundResource(BG_UN_SELECTED);
                } else {
                    btnUnAssigned.setBackgroundResource(BG_UN_SELECTED);
                    btnAssigned.setBackgroundResource(BG_SELECTED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here, and the superclass is not called for them
        // either.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_ASSIGN) {
                //手动调用未分配的onActivityResult,从而对分配界面的数据进行刷新
                unAssignedFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks set both button backgrounds directly as well as moving the pager, matching what
        // onPageSelected does for swipes.
        int id = v.getId();
        switch (id) {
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

/*
 * Builds the owner's main screen: a two-page pager with the in-progress and finished report lists,
 * two tab buttons kept in step with the pager, a search box, and buttons that open other screens.
 * mCurrentFragment tracks which list is on screen, whether the page changed by swipe or by tab
 * click. A search from the editor is sent to that list through QueryInterface. defineContentView
 * sets a title from the current room, builds the components and starts owner upload, and onDestroy
 * stops the upload.
 */
package com.lanvezo.project.activity.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.owner.DataUploadActivity;
import com.lanvezo.project.activity.owner.FragmentFinishedReport;
import com.lanvezo.project.activity.owner.FragmentHandlingReport;
import com.lanvezo.project.activity.owner.MyAccountActivity;
import com.lanvezo.project.activity.owner.ReportActivity;
import com.lanvezo.project.adapter.AdapterFragmentPager;
import com.lanvezo.project.interfaces.QueryInterface;
import com.lanvezo.project.utility.OwnerUtility;
import com.lanvezo.project.utility.UploadUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主端主面板,tab页导航
 */
public class TabOwnerActivity extends BaseTitleActivity implements View.OnClickListener{
	/** ViewPager */
	private ViewPager mViewPager;
	/** ViewPager适配器 */
	private AdapterFragmentPager mAdapter;
	
	/**
	 * The two tabs; the selected one gets BG_SELECTED and the other BG_UN_SELECTED.
	 */
	private TextView btnHandling, btnFinished;
	
	private EditText editQuery;
	
	/**
	 * The list that receives search conditions; it starts as the in-progress list to match pager
	 * page 0 and is reassigned on every page change and tab click.
	 */
	private QueryInterface mCurrentFragment;
	
	/**
	 * Both lists are created once and reused, and must implement QueryInterface because they are
	 * cast to it.
	 */
	private Fragment mHandlingFragment, mFinishedFragment; 
	
	private final int BG_SELECTED = R.drawable.common_bg_blue2;
	
	private final int BG_UN_SELECTED = R.drawable.common_bg_blue1;


	@Override
	public void defineContentView() {
		setContentView(R.layout.activity_tab_owner);
		
		// Room name followed by its number in parentheses, for example name "A" and number "101"
		// give "A(101)".
		String title = OwnerUtility.getRoom().getName()+"("+OwnerUtility.getRoom().getRoomNum()+")";
		
		super.setTitle(title);
		super.setRightListener(this);
		super.setRightText("我要报事");
		super.setLeftListener(null);

		//初始化组件
		initComponent();
		
		//开始上传 
		UploadUtility.startOwnerUpload();
		
	}
	/**
	 * 初始化组件
	 */
	private void initComponent(){
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		//初始化适配器
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		
		mFinishedFragment = new FragmentFinishedReport();
		mHandlingFragment = new FragmentHandlingReport();
		
		mCurrentFragment = (QueryInterface) mHandlingFragment;
		
		// The order of adding fixes the page indexes, 0 for in-progress and 1 for finished;
		// onPageSelected and onClick depend on them.
		fragmentList.add(mHandlingFragment);
		fragmentList.add(mFinishedFragment);
		
		mAdapter = new AdapterFragmentPager(getSupportFragmentManager(),fragmentList);
		
		mViewPager.setAdapter(mAdapter);
		
		btnHandling = (TextView) findViewById(R.id.btn_report_handling);
		btnFinished = (TextView) findViewById(R.id.btn_report_finished);
		
		btnHandling.setOnClickListener(this);
		btnFinished.setOnClickListener(this);
		
		findViewById(R.id.btn_qrcode).setOnClickListener(this);
		findViewById(R.id.btn_upload).setOnClickListener(this);
		findViewById(R.id.btn_account).setOnClickListener(this);
		
		//切换监听器
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int curIndex) {
				// Any index other than 0 is treated as the finished page.
				if(curIndex==0){
					btnHandling.setBackgroundResource(BG_SELECTED);
					btnFinished.setBackgroundResource(BG_UN_SELECTED);
					mCurrentFragment = (QueryInterface) mHandlingFragment;
				}else{
					btnHandling.setBackgroundResource(BG_UN_SELECTED);
					btnFinished.setBackgroundResource(BG_SELECTED);
					mCurrentFragment = (QueryInterface) mFinishedFragment;
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		editQuery = (EditText) findViewById(R.id.edit_query);

		editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action is handled; returning false for other actions leaves them
				// to default handling.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					// getCurrentFocus can return null when no view has focus, so hiding the
					// keyboard is guarded and a failure is ignored; the search still runs.
					try {
						InputMethodManager inputManager = (InputMethodManager) context
								.getSystemService(Activity.INPUT_METHOD_SERVICE);

						inputManager.hideSoftInputFromWindow(
								context.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						// 隐藏软键盘失败时忽略
					}
					// The key is set before query() so the list reads it; in
					// FragmentFinishedReport, typing "leak" and searching reloads page 1 filtered
					// by "leak".
					mCurrentFragment.setCondition("QUERY_KEY", v.getText().toString());
					mCurrentFragment.query();
					return true;
				}
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The action bar's right button reaches this listener through setRightListener(this)
			// in defineContentView.
			case R.id.widget_action_bar_btn_right:
				//我要报事
				Router.go(this, ReportActivity.class);
				break;
			// Tab clicks set the backgrounds and current list themselves and also move the pager;
			// setCurrentItem can also fire onPageSelected, which applies the same state again.
			case R.id.btn_report_handling:
				btnHandling.setBackgroundResource(BG_SELECTED);
				btnFinished.setBackgroundResource(BG_UN_SELECTED);
				mViewPager.setCurrentItem(0);
				mCurrentFragment = (QueryInterface) mHandlingFragment;
				break;
			case R.id.btn_report_finished:
				btnHandling.setBackgroundResource(BG_UN_SELECTED);
				btnFinished.setBackgroundResource(BG_SELECTED);
				mViewPager.setCurrentItem(1);
				mCurrentFragment = (QueryInterface) mFinishedFragment;
				break;
			case R.id.btn_qrcode:
				//二维码
				Router.go(this, CaptureActivity.class);
				break;
			case R.id.btn_upload:
				//数据上传
				Router.go(this, DataUploadActivity.class);
				break;
			case R.id.btn_account:
				//我的账号
				Router.go(this, MyAccountActivity.class);
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with startOwnerUpload in defineContentView, so uploading runs only while this
		// screen exists.
		UploadUtility.stopUpload();
	}
}

/*
 * Main screen with a bottom bar of four tabs whose fragments fill one content container, and a
 * news list as the home page. Each tab method clears the highlight from all four tabs and
 * highlights its own. It then sets the title and replaces the container's fragment with a fresh
 * instance. The home page hides the back button and highlights no tab. Back, from either the title
 * bar button or the key, returns to the home page from a tab and closes the activity from the home
 * page.
 */
package com.lanvezo.project.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.project.R;
import com.lanvezo.project.activity.owner.FragmentOwnerLogin;
import com.lanvezo.project.fragment.FragmentCommunity;
import com.lanvezo.project.fragment.FragmentEmployeeLogin;
import com.lanvezo.project.fragment.FragmentMore;
import com.lanvezo.project.fragment.FragmentNewsList;

public class TabMainActivity extends BaseNormalActivity implements
		View.OnClickListener {

	private FragmentManager mFM;

	private ImageView backBtn;
	private View btnOwnerLogin;
	private TextView imgOwnerLogin;
	private TextView txtOwnerLogin;
	private View btnEmployeeLogin;
	private TextView imgEmployeeLogin;
	private TextView txtEmployeeLogin;
	private View btnBusiness;
	private TextView imgBusiness;
	private TextView txtBusiness;
	private View btnMore;
	private TextView imgMore;
	private TextView txtMore;

	private TextView actionBarTitle;

	@Override
	public void defineContentView() {
		$.initActionBar("社区通");
		initComponent();
		jumpNewsFragment();
	}

	/**
	 * Must run before any jump method, since those use every view field assigned here.
	 */
	public void initComponent() {
		mFM = getSupportFragmentManager();
		backBtn = (ImageView) findViewById(R.id.widget_action_bar_btn_back);

		btnOwnerLogin = findViewById(R.id.btn_ownerlogin);
		imgOwnerLogin = (TextView) findViewById(R.id.img_ownerlogin);
		txtOwnerLogin = (TextView) findViewById(R.id.text_ownerlogin);

		btnEmployeeLogin = findViewById(R.id.btn_employeelogin);
		imgEmployeeLogin = (TextView) findViewById(R.id.img_employeelogin);
		txtEmployeeLogin = (TextView) findViewById(R.id.txt_employeelogin);

		btnBusiness = findViewById(R.id.btn_business);
		imgBusiness = (TextView) findViewById(R.id.img_business);
		txtBusiness = (TextView) findViewById(R.id.txt_business);

		btnMore = findViewById(R.id.btn_more);
		imgMore = (TextView) findViewById(R.id.img_more);
		txtMore = (TextView) findViewById(R.id.txt_more);

		actionBarTitle = (TextView) findViewById(R.id.widget_action_bar_title);

		btnOwnerLogin.setOnClickListener(this);
		btnEmployeeLogin.setOnClickListener(this);
		btnBusiness.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every clickable view here shares this one listener, so the view ID selects the action.
		switch (view.getId()) {
		case R.id.widget_action_bar_btn_back:
			back();
			break;
		case R.id.btn_ownerlogin:
			jumpOwnerLogin();
			break;
		case R.id.btn_employeelogin:
			jumpEmployeeLogin();
			break;
		case R.id.btn_business:
			jumpCommunity();
			break;
		case R.id.btn_more:
			jumpMore();
			break;
		}
	}

	/**
	 * Resets every tab to its plain icon and black text because home has no tab of its own, and
	 * hides back because back from home would finish.
	 */
	private void jumpNewsFragment() {
		backBtn.setVisibility(View.GONE);

		imgOwnerLogin.setBackgroundResource(R.drawable.icon_owner_login);
		imgEmployeeLogin.setBackgroundResource(R.drawable.icon_employee_login);
		imgBusiness.setBackgroundResource(R.drawable.icon_business);
		imgMore.setBackgroundResource(R.drawable.icon_more);

		txtOwnerLogin.setTextColor(getResources().getColor(R.color.black));
		txtEmployeeLogin.setTextColor(getResources().getColor(R.color.black));
		txtBusiness.setTextColor(getResources().getColor(R.color.black));
		txtMore.setTextColor(getResources().getColor(R.color.black));

		actionBarTitle.setText(R.string.app_name);

		Fragment f = new FragmentNewsList();
		FragmentTransaction ft = mFM.beginTransaction();
		// replace() without addToBackStack drops the old fragment, so the system fragment back
		// stack stays empty and back() decides what back means.
		ft.replace(R.id.content_container, f);
		ft.commit();
	}

	/**
	 * Same steps as the other tab methods: show back, highlight this tab and clear the rest, set
	 * the title, then swap in a new fragment. Tapping the active tab again rebuilds its fragment.
	 */
	private void jumpOwnerLogin() {
		backBtn.setVisibility(View.VISIBLE);

		imgOwnerLogin.setBackgroundResource(R.drawable.icon_owner_login_select);
		imgEmployeeLogin.setBackgroundResource(R.drawable.icon_employee_login);
		imgBusiness.setBackgroundResource(R.drawable.icon_business);
		imgMore.setBackgroundResource(R.drawable.icon_more);

		txtOwnerLogin
				.setTextColor(getResources().getColor(R.color.nav_selected));
		txtEmployeeLogin.setTextColor(getResources().getColor(R.color.black));
		txtBusiness.setTextColor(getResources().getColor(R.color.black));
		txtMore.setTextColor(getResources().getColor(R.color.black));

		actionBarTitle.setText("业主登录");

		Fragment f = new FragmentOwnerLogin();
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, f);
		ft.commit();
	}

	/**
	 * Same steps as jumpOwnerLogin, but with the employee login tab and fragment.
	 */
	private void jumpEmployeeLogin() {
		backBtn.setVisibility(View.VISIBLE);

		imgOwnerLogin.setBackgroundResource(R.drawable.icon_owner_login);
		imgEmployeeLogin
				.setBackgroundResource(R.drawable.icon_employee_login_select);
		imgBusiness.setBackgroundResource(R.drawable.icon_business);
		imgMore.setBackgroundResource(R.drawable.icon_more);

		txtOwnerLogin.setTextColor(getResources().getColor(R.color.black));
		txtEmployeeLogin.setTextColor(getResources().getColor(
				R.color.nav_selected));
		txtBusiness.setTextColor(getResources().getColor(R.color.black));
		txtMore.setTextColor(getResources().getColor(R.color.black));

		actionBarTitle.setText("员工登录");

		Fragment f = new FragmentEmployeeLogin();
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, f);
		ft.commit();
	}

	/**
	 * Same steps, with the business tab and the community fragment.
	 */
	private void jumpCommunity() {
		backBtn.setVisibility(View.VISIBLE);

		imgOwnerLogin.setBackgroundResource(R.drawable.icon_owner_login);
		imgEmployeeLogin.setBackgroundResource(R.drawable.icon_employee_login);
		imgBusiness.setBackgroundResource(R.drawable.icon_business_select);
		imgMore.setBackgroundResource(R.drawable.icon_more);

		txtOwnerLogin.setTextColor(getResources().getColor(R.color.black));
		txtEmployeeLogin.setTextColor(getResources().getColor(R.color.black));
		txtBusiness.setTextColor(getResources().getColor(R.color.nav_selected));
		txtMore.setTextColor(getResources().getColor(R.color.black));

		actionBarTitle.setText("社区商户");

		Fragment f = new FragmentCommunity();
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, f);
		ft.commit();
	}

	/**
	 * Same steps, with the more tab and its fragment.
	 */
	private void jumpMore() {
		backBtn.setVisibility(View.VISIBLE);

		imgOwnerLogin.setBackgroundResource(R.drawable.icon_owner_login);
		imgEmployeeLogin.setBackgroundResource(R.drawable.icon_employee_login);
		imgBusiness.setBackgroundResource(R.drawable.icon_business);
		imgMore.setBackgroundResource(R.drawable.icon_more_select);

		txtOwnerLogin.setTextColor(getResources().getColor(R.color.black));
		txtEmployeeLogin.setTextColor(getResources().getColor(R.color.black));
		txtBusiness.setTextColor(getResources().getColor(R.color.black));
		txtMore.setTextColor(getResources().getColor(R.color.nav_selected));

		actionBarTitle.setText("更多");

		Fragment f = new FragmentMore();
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, f);
		ft.commit();
	}

	private void back() {
		// Checks the fragment now in the container. For example, from FragmentMore, back shows the
		// news list; pressing back again there finishes the activity.
		Fragment f = mFM.findFragmentById(R.id.content_container);
		if (f instanceof FragmentNewsList) {
			finish();
		} else {
			jumpNewsFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key takes the same path as the title bar back button and is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}

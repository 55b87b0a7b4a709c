/*
 * Base for screens: each instance is added to the application's activity stack on create and
 * removed on destroy, and a CommonActivityUtil runs its IBaseActivity hooks. The defaults do
 * nothing and ask for no work before the UI, so the views are built synchronously inside onCreate.
 * Subclasses override requireProcBeforeUI and procAsyncBeforeUI to load data first.
 */
package com.lanvezo.framework.activitys.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanvezo.framework.activitys.CommonActivityUtil;
import com.lanvezo.framework.activitys.IBaseActivity;
import com.lanvezo.framework.application.BaseApplication;
import com.lanvezo.framework.controllers.action.ActionResult;
import com.lanvezo.framework.controllers.validation.ActivityParams;

/**
 * Base screen: registers with the application and lets $ drive the IBaseActivity lifecycle.
 */
public abstract class BaseNormalActivity extends FragmentActivity implements IBaseActivity {

	protected Activity context;
	protected CommonActivityUtil<BaseNormalActivity> $;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registered before $ builds the views, so this activity is already the current one while
		// defineContentView runs.
		BaseApplication.getInstance().setOnActivityCreate(this);
		$ = new CommonActivityUtil<BaseNormalActivity>();
		$.onActivityCreated(this);
	}

	@Override
	public void afterViewDefined() {
	}

	@Override
	public void procAsyncBeforeUI() {
	}

	@Override
	public boolean requireProcBeforeUI() {
		return false;
	}

	@Override
	public void afterBLExecuted(ActionResult aBLResult) {
	}

	@Override
	public ActivityParams toParams() {
		return null;
	}

	@Override
	protected void onDestroy() {
		BaseApplication.getInstance().setOnActivityDestroy(this);
		super.onDestroy();
	}
}

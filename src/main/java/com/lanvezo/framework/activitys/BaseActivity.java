/*
 * Base activity that reports its own creation and destruction to the SQTApplication singleton and
 * then calls the initView hook, so subclasses build their views after super.onCreate. Subclasses
 * may call initActionBar to add an ActionBarWidget built from a JSON-serialized ActionBarModel.
 */
package com.lanvezo.framework.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.model.ActionBarModel;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.framework.widget.ActionBarWidget;

public class BaseActivity extends Activity{

	protected ActionBarWidget mActionBarWidget;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQTApplication.getInstance().setOnActivityCreate(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		SQTApplication.getInstance().setOnActivityDestroy(this);
		super.onDestroy();
	}

	protected void initView(){}

	protected ActionBarWidget initActionBar(ActionBarModel abm){
		if (abm == null)
			return null;

		mActionBarWidget = new ActionBarWidget(this , GsonUtil.toJson(abm) , "");
		// addContentView adds the bar to the window content next to any existing layout instead of
		// replacing it. A null model adds nothing and returns null.
		addContentView(mActionBarWidget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return mActionBarWidget;
	}


	protected void setData(){

	}

	protected void paseData() {

	}

}

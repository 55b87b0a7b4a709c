/*
 * Abstract support-library fragment base implementing IBaseFragment with an empty afterBLExecuted,
 * so subclasses override it only when they need the result.
 */
package com.lanvezo.framework.activitys.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvezo.framework.activitys.IBaseFragment;
import com.lanvezo.framework.controllers.action.ActionResult;

public abstract class BaseNormalFragment extends Fragment implements IBaseFragment{
	
	/**
	 * Nothing in this class assigns this field, so it stays null unless a subclass sets it.
	 */
	protected Fragment context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void afterBLExecuted(ActionResult aBLResult) {

	}

}

/*
 * Callback contract through which a fragment receives the ActionResult passed to afterBLExecuted.
 */
package com.lanvezo.framework.activitys;

import com.lanvezo.framework.controllers.action.ActionResult;

public interface IBaseFragment {
	
	public void afterBLExecuted(ActionResult aBLResult);
	
}

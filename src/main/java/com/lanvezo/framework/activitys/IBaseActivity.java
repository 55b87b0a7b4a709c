/*
 * Contract for activities that define their content view, may run asynchronous work before the UI,
 * receive an ActionResult through afterBLExecuted, and expose their parameters as ActivityParams.
 */
package com.lanvezo.framework.activitys;

import com.lanvezo.framework.controllers.action.ActionResult;
import com.lanvezo.framework.controllers.validation.ActivityParams;

public interface IBaseActivity {

	public void defineContentView();

	public void afterViewDefined();

	public void procAsyncBeforeUI();

	public boolean requireProcBeforeUI();

	public void afterBLExecuted(ActionResult aBLResult);

	public ActivityParams toParams();

}

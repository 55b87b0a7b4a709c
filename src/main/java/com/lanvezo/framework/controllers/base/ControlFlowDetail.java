/*
 * Builder for one control flow: set the step with setBL and the table with onBLExecuted, then call
 * startControl. The step runs on a new thread. Its stored result is then read on the main thread,
 * handed to the activity, and looked up in the table to pick the next screen.
 */
package com.lanvezo.framework.controllers.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanvezo.framework.activitys.IBaseActivity;
import com.lanvezo.framework.controllers.action.ActionResult;
import com.lanvezo.framework.controllers.action.BLExecutor;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.controllers.routing.RoutingTable;

/**
 * Runs a business-logic step off the UI thread, then routes from the activity by its outcome.
 */
public class ControlFlowDetail<T> {

	private final Activity activity;
	private BLExecutor bl;
	private RoutingTable routingTable;

	public ControlFlowDetail(Activity activity) {
		this.activity = activity;
	}

	public ControlFlowDetail<T> setBL(BLExecutor bl) {
		this.bl = bl;
		return this;
	}

	public ControlFlowDetail<T> onBLExecuted(RoutingTable routingTable) {
		this.routingTable = routingTable;
		return this;
	}

	public void startControl() {
		// Created here so the result is posted to the main thread whichever thread called
		// startControl.
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				bl.execAndStoreActionResult();
				ui.post(new Runnable() {
					@Override
					public void run() {
						route(bl.action_result);
					}
				});
			}
		}).start();
	}

	// A null result (nothing was run) routes as "success".
	private void route(ActionResult result) {
		if (activity instanceof IBaseActivity) {
			((IBaseActivity) activity).afterBLExecuted(result);
		}
		// Example: a table that maps only "fail" sends a "fail" result to that screen and keeps a
		// "success" result on this one.
		String outcome = result == null ? ActionResult.SUCCESS : result.getOutcome();
		Class<? extends Activity> to = routingTable.get(outcome);
		if (to != null) {
			Router.go(activity, to);
		}
	}
}

/*
 * Runs an action and then routes to another screen based on its result. actionPerformed builds a
 * RoutingTable from its variable arguments and wraps the action in a ControlFlowDetail. That
 * detail is bound to the application's current activity and then started. The two startActivity
 * overloads go straight from the current activity to a target screen, with or without the data of
 * a source Intent.
 */
package com.lanvezo.project.controller;

import android.app.Activity;
import android.content.Intent;

import com.lanvezo.framework.application.BaseApplication;
import com.lanvezo.framework.controllers.action.ActionResult;
import com.lanvezo.framework.controllers.action.BLExecutor;
import com.lanvezo.framework.controllers.action.BaseAction;
import com.lanvezo.framework.controllers.base.BaseController;
import com.lanvezo.framework.controllers.base.ControlFlowDetail;
import com.lanvezo.framework.controllers.routing.Router;
import com.lanvezo.framework.controllers.routing.RoutingTable;

public class ControlFlow extends BaseController{
	
	// value[0]: action or routing table; value[1]: routing table or success target; value[2]: fail target
	public static void actionPerformed(final Object... value){
		if(value.length == 0 || value[0] == null){
			return;
		}
		
		// This default is kept when there is one argument that is not a RoutingTable, or when
		// there are more than three arguments.
		RoutingTable routingTable = STAY_THIS_PAGE_ALWAYS;
		
		if(value[0] instanceof RoutingTable){
			routingTable = (RoutingTable)value[0];
		}
		
		// For two arguments, a RoutingTable in value[1] replaces any table chosen so far, and an
		// Activity class maps only "success". For example, (action, HomeActivity.class) routes a
		// success result to HomeActivity.
		if(value.length == 2){
			if(value[1] instanceof RoutingTable){
				routingTable = (RoutingTable)value[1];
			}
			if(value[1] instanceof Class){
				Class<? extends Activity> toActiviy = (Class<? extends Activity>)value[1];
				routingTable = new RoutingTable();
				routingTable.map("success", toActiviy);
			}
		}
		
		// For three arguments, a new table always replaces the earlier choice, even if value[0]
		// was a RoutingTable. For example, (action, A.class, B.class) maps "success" to A and
		// "fail" to B.
		if(value.length == 3){
			routingTable = new RoutingTable();
			
			if(value[1] instanceof Class){
				Class<? extends Activity> toActiviy = (Class<? extends Activity>)value[1];
				routingTable.map("success", toActiviy);
			}

			if(value[2] instanceof Class){
				Class<? extends Activity> toActiviy = (Class<? extends Activity>)value[2];
				routingTable.map("fail", toActiviy);
			}
		}
		
		
		Activity activity = BaseApplication.getInstance().getCurrentActivity();
		
		new ControlFlowDetail<Object>(activity)
		.setBL(new BLExecutor() {
			@Override
			public ActionResult doAction() {
				// If value[0] is not a BaseAction, such as when only a RoutingTable was passed,
				// there is no business logic and the result is null.
				if(value[0] instanceof BaseAction){
					return ((BaseAction)value[0]).exec();
				}
				return null;
			}
		})
		.onBLExecuted(routingTable)
		.startControl();
		
	}
	
	public static void startActivity(Class<? extends Activity> toActivity){
		Activity fromActivity = BaseApplication.getInstance().getCurrentActivity();
		// If there is no current activity, nothing happens and no error is raised.
		if(fromActivity != null){
			Router.go(fromActivity, toActivity);
		}
	}
	
	public static void startActivity(Class<? extends Activity> toActivity, Intent src){
		Activity fromActivity = BaseApplication.getInstance().getCurrentActivity();
		if(fromActivity != null){
			Router.goWithData(fromActivity, toActivity, src);
		}
	}

}

/*
 * Runs doAction and keeps its result in the public action_result field for later reading.
 */
package com.lanvezo.framework.controllers.action;

public abstract class BLExecutor {
	
	public ActionResult action_result;
	
	public void execAndStoreActionResult() {
		action_result = doAction();
	}
	
	public abstract ActionResult doAction();
}

package com.lanvezo.framework.controllers.action;

/**
 * Outcome of a business-logic step: the outcome name routed through a RoutingTable, and its data.
 */
public class ActionResult {

	public static final String SUCCESS = "success";
	public static final String FAIL = "fail";

	private final String outcome;
	private final Object data;

	public ActionResult(String outcome, Object data) {
		this.outcome = outcome;
		this.data = data;
	}

	public String getOutcome() {
		return outcome;
	}

	public Object getData() {
		return data;
	}
}

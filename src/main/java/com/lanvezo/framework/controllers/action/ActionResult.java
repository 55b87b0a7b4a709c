/*
 * Immutable outcome of a business-logic step; its name is looked up exactly, case included, in a
 * RoutingTable.
 */
package com.lanvezo.framework.controllers.action;

/**
 * Outcome of a business-logic step: the outcome name routed through a RoutingTable.
 */
public class ActionResult {

	public static final String SUCCESS = "success";

	private final String outcome;

	public ActionResult(String outcome) {
		this.outcome = outcome;
	}

	public String getOutcome() {
		return outcome;
	}
}

/*
 * One process-wide holder of request parameters. setParams swaps the whole map, so a reference
 * taken earlier still points to the old one; getParams returns the live map, not a copy.
 */
package com.lanvezo.framework.controllers.action;

import java.util.HashMap;
import java.util.Map;

/**
 * The current request's parameters (set by RequestUtil.parseParams).
 */
public class ActionRequest {

	private static final ActionRequest instance = new ActionRequest();

	private Map<String, Object> params = new HashMap<String, Object>();

	public static ActionRequest getInstance() {
		return instance;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}

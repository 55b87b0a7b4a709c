/*
 * Lookup from outcome to next screen, filled by chained map calls. Mapping an outcome again
 * replaces its earlier screen, and an unmapped outcome gives null.
 */
package com.lanvezo.framework.controllers.routing;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome name ("success", "fail") to the screen it leads to.
 */
public class RoutingTable {

	private final Map<String, Class<? extends Activity>> routes = new HashMap<String, Class<? extends Activity>>();

	public RoutingTable map(String outcome, Class<? extends Activity> to) {
		routes.put(outcome, to);
		return this;
	}

	/** null: stay on the current page. */
	public Class<? extends Activity> get(String outcome) {
		return routes.get(outcome);
	}
}

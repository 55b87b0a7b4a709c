/*
 * Shared empty routing table; mapping an outcome into it would change routing for every user of
 * it.
 */
package com.lanvezo.framework.controllers.base;

import com.lanvezo.framework.controllers.routing.RoutingTable;

public class BaseController {

	/** Maps no outcome, so every outcome stays on the current page. */
	public static final RoutingTable STAY_THIS_PAGE_ALWAYS = new RoutingTable();
}

/*
 * Starts a screen by its explicit class. goWithData reuses and changes the caller's Intent,
 * replacing any component it named with to.
 */
package com.lanvezo.framework.controllers.routing;

import android.app.Activity;
import android.content.Intent;

public class Router {

	public static void go(Activity from, Class<? extends Activity> to) {
		from.startActivity(new Intent(from, to));
	}

	/** Starts to with data's extras, types kept. */
	public static void goWithData(Activity from, Class<? extends Activity> to, Intent data) {
		data.setClass(from, to);
		from.startActivity(data);
	}
}

/*
 * Thin wrapper over android.util.Log with one tag for the whole app; errors are always logged.
 */
package com.lanvezo.framework.utils;

import android.util.Log;

/**
 * Logging over android.util.Log. The tag is the one set by initAppTag, else the app's
 * AbstractAppSettings.APP_TAG_FOR_LOG; debug output only when DEBUGGING_FLAG is on.
 */
public class LogUtil {
	/**
	 * volatile, so a tag set on one thread is seen by loggers on other threads.
	 */
	private static volatile String appTag;

	public static void initAppTag(String tag) {
		appTag = tag;
	}

	private static String tag() {
		String tag = appTag != null ? appTag : AbstractAppSettings.APP_TAG_FOR_LOG;
		// With no tag set anywhere, logs go under "lanvezo".
		return tag != null ? tag : "lanvezo";
	}

	public static void d(String msg) {
		if (AbstractAppSettings.DEBUGGING_FLAG) {
			Log.d(tag(), msg);
		}
	}

	public static void e(String msg) {
		Log.e(tag(), msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(tag(), msg, tr);
	}
}

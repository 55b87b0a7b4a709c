/*
 * Static settings read by the framework, such as LogUtil's tag and debug flag. They keep their
 * defaults (null, false) until init runs the app's initForFW.
 */
package com.lanvezo.framework.utils;

/**
 * App-wide framework settings; the app fills them in initForFW().
 */
public abstract class AbstractAppSettings {

	public static String APP_TAG_FOR_LOG;
	public static String DB_NAME;
	public static String DB_FULLPATH;
	public static boolean DEBUGGING_FLAG;
	public static boolean FORGET_PREFS_ON_DEBUG;
	public static boolean FORGET_RDB_ON_DEBUG;

	protected abstract void initForFW();

	/** Called by the application at start-up. */
	public void init() {
		initForFW();
	}
}

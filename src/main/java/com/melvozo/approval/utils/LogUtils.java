/*
 * Forwards tagged messages to android.util.Log at info, debug, warn or error level, but only while
 * ENABLE_LOG is true. Because ENABLE_LOG is a constant false, every method currently does nothing.
 * The one-argument overloads use this class's simple name as the tag, and log is an info-level
 * variant that takes its key as the tag.
 */
package com.melvozo.approval.utils;

import android.util.Log;

public class LogUtils
{

	private static final String PKG_TAG = LogUtils.class.getSimpleName();
	/**
	 * Being static final, this one switch turns every method here on or off at once.
	 */
	private static final boolean ENABLE_LOG = false;

	/**
	 * Output log
	 * 
	 * @param key
	 *            of a prefix
	 * @param value
	 *            value of information
	 */
	public static void log(String key, String value)
	{
		if (ENABLE_LOG)
		{
			Log.i(key, value);
		}
	}

	public static void debug(String msg)
	{
		debug(LogUtils.PKG_TAG, msg);
	}

	public static void debug(String tag, String msg)
	{
		if (ENABLE_LOG)
		{
			Log.d(tag, msg);
		}
	}

	public static void info(String msg)
	{
		info(PKG_TAG, msg);
	}

	public static void info(String tag, String msg)
	{
		if (ENABLE_LOG)
		{
			Log.i(tag, msg);
		}
	}

	public static void warn(String msg)
	{
		warn(PKG_TAG, msg);
	}

	public static void warn(String tag, String msg)
	{
		if (ENABLE_LOG)
		{
			Log.w(tag, msg);
		}
	}

	public static void error(String msg)
	{
		error(PKG_TAG, msg);
	}

	public static void error(String tag, String msg)
	{
		if (ENABLE_LOG)
		{
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr)
	{
		if (ENABLE_LOG)
		{
			Log.e(tag, msg, tr);
		}
	}
}

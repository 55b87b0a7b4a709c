/*
 * Reports whether the device has an active network that is connected or connecting. It reaches the
 * connectivity service through the application's current activity, and it also declares a callback
 * interface for version checks.
 */
package com.lanvezo.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvezo.framework.application.SQTApplication;

public class NetUtil
{
	public static boolean hasNetWork() {
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager) SQTApplication
				.getInstance().getCurrentActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connectivityManager.getActiveNetworkInfo();
		if (net != null && net.isConnectedOrConnecting()) {
			LogUtil.d("hasNetWork : true");
			return true;
		}
		return false;
	}

	public interface AppCallBack
	{
		void startCheck(String version);
		void checkVersion(String msg);
	}
}

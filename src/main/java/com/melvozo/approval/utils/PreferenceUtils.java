/*
 * Keeps one shared instance over a private SharedPreferences file; absent keys read back as null,
 * and each write or clear is committed before the call returns.
 */
package com.melvozo.approval.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.framework.application.SQTApplication;

/**
 * The approval module's saved settings (login name, user name, password), kept in SharedPreferences.
 */
public class PreferenceUtils {

	private static final String PREF_NAME = "mobile_approval";

	private static PreferenceUtils sInstance;

	private final SharedPreferences mPreferences;

	/**
	 * Built on first use from SQTApplication.getInstance(), so that instance must exist before the
	 * first call; synchronized so two threads cannot build two instances.
	 */
	public static synchronized PreferenceUtils getInstance() {
		if (sInstance == null) {
			sInstance = new PreferenceUtils(SQTApplication.getInstance());
		}
		return sInstance;
	}

	private PreferenceUtils(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The saved value, or null when the key was never written.
	 */
	public String getString(String key) {
		return mPreferences.getString(key, null);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public void clear() {
		mPreferences.edit().clear().commit();
	}
}

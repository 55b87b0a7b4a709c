package com.lanvezo.framework.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.framework.application.BaseApplication;

/**
 * String store over the application's SharedPreferences.
 */
public class BasePrefDAO {

	private static final String PREFS_NAME = "config";

	protected SharedPreferences getPrefs() {
		return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String read(String key) {
		return getPrefs().getString(key, null);
	}

	public void write(String key, String value) {
		getPrefs().edit().putString(key, value).commit();
	}
}

package com.lanvezo.framework.db.dao;

/**
 * Base of the app's SharedPreferences helpers (SharedPreferencesUtil); no caller uses a member yet.
 */
public class BasePrefDAO {
}

/*
 * Lazily opens the database named AbstractAppSettings.DB_NAME through DaoMaster.DevOpenHelper and
 * hands every caller the same DaoSession.
 */
package com.lanvezo.project.utility;

import com.lanvezo.framework.application.BaseApplication;
import com.lanvezo.framework.utils.AbstractAppSettings;
import com.lanvezo.project.dao.DaoMaster;
import com.lanvezo.project.dao.DaoSession;

/**
 * Holds the one greenDAO session of the app. It is reached from the UI thread, AsyncTask workers
 * and the upload timer, so the lazy opening is synchronized.
 */
public class DataBaseUtility {
	private static DaoSession mDaoSession;

	public static synchronized DaoSession getDaoSession() {
		if (mDaoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(),
					AbstractAppSettings.DB_NAME, null);
			// getWritableDatabase creates or opens the file on first use and can block on disk
			// I/O; the cached session makes later calls return at once.
			mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return mDaoSession;
	}
}

/*
 * Process-wide application object reached through getInstance, which returns null until onCreate
 * runs. It keeps the open activities in creation order under its own lock, with the last one being
 * current; screens add and remove themselves. It also wraps a private SharedPreferences file for
 * string settings and lends out one lazily created location client.
 */
package com.lanvezo.framework.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.lanvezo.project.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: singleton, stack of open activities, config store and the location client.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	private final List<Activity> activities = new ArrayList<Activity>();
	private SharedPreferences config;
	private LocationClient mLocationClient;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		config = getSharedPreferences("config", MODE_PRIVATE);
		// Runs the app's settings set-up once instance and config are in place.
		new AppSettings().init();
	}

	public synchronized void setOnActivityCreate(Activity activity) {
		activities.add(activity);
	}

	// Safe to call more than once for the same activity.
	public synchronized void setOnActivityDestroy(Activity activity) {
		// Removing an activity that is not in the list leaves the list unchanged.
		activities.remove(activity);
	}

	public synchronized Activity getCurrentActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public synchronized Activity getPreActivity() {
		// With activities A, B and C open this returns B; with only one open it returns null.
		return activities.size() < 2 ? null : activities.get(activities.size() - 2);
	}

	/** Returns null when the key was never written. */
	public String readConfig(String key) {
		return config.getString(key, null);
	}

	public void editConfig(String key, String value) {
		// commit writes synchronously on the calling thread.
		config.edit().putString(key, value).commit();
	}

	/**
	 * Finishes every tracked activity; callable from any thread. They leave the stack as they are
	 * destroyed, so a second caller meanwhile (two lists losing the login) still finds a current one.
	 */
	public void exit() {
		final List<Activity> open;
		synchronized (this) {
			// Copied under the lock, so the main-thread loop works on a snapshot while destroyed
			// activities leave the real list.
			open = new ArrayList<Activity>(activities);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Activity activity : open) {
					activity.finish();
				}
			}
		});
	}

	/** Created on first use and again after each destroyLocationClient(). */
	public synchronized LocationClient getmLocationClient() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
		}
		return mLocationClient;
	}

	public synchronized void destroyLocationClient() {
		if (mLocationClient != null) {
			// Stopped before the reference is dropped, so the next getmLocationClient builds a new
			// client.
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
}

/*
 * Triggers location fixes through the application's LocationClient, either once on demand or
 * repeatedly on a Timer. The timer thread never touches the client itself: each tick posts to the
 * main looper, which then calls startLocation. startLocationTimer and stopTimer are synchronized
 * on the class, so at most one timer is kept in mTimer.
 */
package com.lanvezo.project.utility;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lanvezo.framework.application.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Location requests. The latest fix is kept in Location, written by PureLocationListener on the
 * location callback thread and read by the attendance screen's worker.
 */
public class LocationUtility {
	/**
	 * volatile, so a fix written on the callback thread is visible to readers on other threads; it
	 * stays null until the first fix arrives.
	 */
	public static volatile BDLocation Location;

	private static Timer mTimer;
	private static final int period = 60000;                       //每60秒定位一次

	/** Registers a new listener on the application's client and starts it; the fix lands in Location. */
	public static void startLocation() {
		LocationClient client = BaseApplication.getInstance().getmLocationClient();
		client.registerLocationListener(new PureLocationListener());
		client.start();
	}

	/** Locates at once and then every period, while the employee home is open. */
	public static synchronized void startLocationTimer() {
		// Cancels any running timer first, so repeated calls replace the schedule instead of
		// stacking it.
		stopTimer();
		final Handler handler = new Handler(Looper.getMainLooper());
		mTimer = new Timer();
		// Delay 0 fires the first tick at once, then one every period milliseconds. Timer.schedule
		// is fixed-delay, so a late tick pushes the later ones back.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The client is driven from the UI thread, as the attendance screen does.
				handler.post(new Runnable() {
					public void run() {
						startLocation();
					}
				});
			}
		}, 0, period);
	}

	/** Safe to call when no timer runs. */
	public static synchronized void stopTimer() {
		if (mTimer != null) {
			// Stops future ticks; a Runnable already posted to the main thread still runs.
			mTimer.cancel();
			// A cancelled Timer cannot be scheduled again, so the next startLocationTimer must
			// create a new one.
			mTimer = null;
		}
	}
}

/*
 * UI helpers callable from any thread: work runs at once on the main thread, or is posted to it
 * from other threads.
 */
package com.lanvezo.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lanvezo.framework.application.BaseApplication;
import com.lanvezo.framework.widget.BaseWidget;

public class UIUtil {

	/** Shows a short toast; safe from any thread, as it runs on the UI thread. */
	public static void shortToast(final Context context, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Re-feeds the BaseWidget whose id is named widgetIdName in the current activity with
	 * jsonData (and the layout templateName, when given). Does nothing when there is no such
	 * widget.
	 */
	public static void refreshDataForWidget(final String jsonData, final String widgetIdName, final String templateName) {
		// Resolved now, on the caller's thread. The posted work updates this activity even if
		// another one becomes current before it runs.
		final Activity activity = BaseApplication.getInstance().getCurrentActivity();
		if (activity == null) {
			return;
		}
		final int id = activity.getResources().getIdentifier(widgetIdName, "id", activity.getPackageName());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = activity.findViewById(id);
				if (view instanceof BaseWidget) {
					((BaseWidget) view).refreshData(jsonData, templateName);
				}
			}
		});
	}

	private static void runOnUiThread(Runnable r) {
		// On the main thread the work runs synchronously before the call returns; on other threads
		// it runs later, after the caller has moved on.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}

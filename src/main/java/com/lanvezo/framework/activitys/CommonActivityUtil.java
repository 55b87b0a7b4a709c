/*
 * Drives page set-up for an owner that is an Activity or an android.app.Fragment.
 * onActivityCreated builds the views at once, or first runs procAsyncBeforeUI on a worker thread
 * and then builds them on the UI thread. initActionBar loads the template page, adds an
 * ActionBarWidget fed with the model as JSON, and inflates the layout named after the activity
 * class into the template's container.
 */
package com.lanvezo.framework.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.view.ViewGroup;

import com.lanvezo.R;
import com.lanvezo.framework.model.ActionBarModel;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.framework.widget.ActionBarWidget;

/**
 * Lifecycle and page helpers shared by the framework's activities and fragments ($ in them).
 */
@SuppressLint("NewApi")
public class CommonActivityUtil<T extends IBaseActivity> {

	/**
	 * Set by onActivityCreated; every other method reads it, so that call must come first.
	 */
	private T owner;

	/**
	 * Runs procAsyncBeforeUI() off the UI thread when the owner requires it, then defineContentView()
	 * and afterViewDefined() on the UI thread.
	 */
	public void onActivityCreated(final T owner) {
		this.owner = owner;
		if (!owner.requireProcBeforeUI()) {
			showUI();
			return;
		}
		// Taken before the thread starts; the worker uses it only to get back to the UI thread.
		final Activity activity = getActivity();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, so it must not touch views; the views are built only
				// after it returns.
				owner.procAsyncBeforeUI();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showUI();
					}
				});
			}
		}).start();
	}

	private void showUI() {
		owner.defineContentView();
		owner.afterViewDefined();
	}

	public void initActionBar(String title) {
		// No mode, so the bar has a title but no back button.
		initActionBar(null, null, title);
	}

	/**
	 * Sets the page to fw_template: the action bar (mode "withLeft" shows the back button labelled
	 * leftTitle) above the layout named after the activity class (TabMainActivity: activity_tab_main).
	 */
	public void initActionBar(String mode, String leftTitle, String title) {
		Activity activity = getActivity();
		ActionBarModel abm = new ActionBarModel();
		abm.setTitle(title);
		if ("withLeft".equals(mode)) {
			abm.setLeftTitle(leftTitle);
		}

		activity.setContentView(R.layout.fw_template);
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.widget_action_bar);
		bar.addView(new ActionBarWidget(activity, GsonUtil.toJson(abm), ""),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ViewGroup container = (ViewGroup) activity.findViewById(R.id.activity_item_container_layout);
		// getIdentifier returns 0 when no layout has the derived name, and inflating 0 then fails.
		int layout = activity.getResources().getIdentifier(layoutName(activity), "layout", activity.getPackageName());
		activity.getLayoutInflater().inflate(layout, container, true);
	}

	// "NewsDetailActivity" -> "activity_news_detail"
	private static String layoutName(Activity activity) {
		String name = activity.getClass().getSimpleName().replaceAll("Activity$", "");
		return "activity_" + name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	private Activity getActivity() {
		if (owner instanceof Activity) {
			return (Activity) owner;
		}
		return ((Fragment) owner).getActivity();
	}
}

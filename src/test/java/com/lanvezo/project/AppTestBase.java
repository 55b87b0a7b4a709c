/*
 * Runs the app's screens end to end under Robolectric against a ReplacementServer that each test
 * gets fresh. startServer clears the static state the app keeps between screens and then starts
 * the server, and stopServer drains AsyncTask work, stops the app's timers and stops the server,
 * in that order. The helpers launch activities, open the intents the app records on the shadowed
 * application, deliver activity results, and tap, type and read views. Almost every action idles
 * the main looper afterwards, so posted callbacks have run before the test checks anything.
 * waitFor and settle pump that looper in 20 ms steps, because background threads deliver their
 * results through it.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lanvezo.project.activity.main.TabEmployeeActivity;
import com.lanvezo.project.activity.main.TabMainActivity;
import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.utility.DataBaseUtility;
import com.lanvezo.project.utility.EmployeeUtility;
import com.lanvezo.project.utility.LocationUtility;
import com.lanvezo.project.utility.OwnerUtility;
import com.lanvezo.project.utility.UploadUtility;
import com.melvozo.approval.Globals;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.ReplacementServer;

/** Drives the app as a user would, against the replacement server on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Replaced before every test; a test that stops and restarts the server must store the new one
	 * here so that stopServer stops the live instance.
	 */
	protected ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		// the app keeps its logins, location, upload DAOs, database and list flag in static fields: each test starts as a new process would
		clear(EmployeeUtility.class, "employee");
		clear(OwnerUtility.class, "room");
		clear(UploadUtility.class, "mEmployeeReportDao", "mEmployeeTaskDao", "mReportDao");
		// Only a session left by an earlier test has a database to close; the field is nulled in
		// either case.
		Field session = DataBaseUtility.class.getDeclaredField("mDaoSession");
		session.setAccessible(true);
		if (session.get(null) != null)
			DataBaseUtility.getDaoSession().getDatabase().close();
		session.set(null, null);
		LocationUtility.Location = null;
		Globals.setRefreshList(false);
		// Started after the reset, so no request from this test can meet a stale login or session.
		server = ReplacementServer.start();
	}

	@After
	public void stopServer() {
		// background work still going would finish in the next test, on this test's dead screens
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// If the work never drains, waitFor fails the test from teardown after 20 s.
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		// Robolectric destroys no activity, so a home left open would keep its timers for the next test
		UploadUtility.stopUpload();
		LocationUtility.stopTimer();
		// Stopped last, so tasks that were still draining above could still reach it.
		server.stop();
	}

	/** Runs the main looper and lets background work go on until the condition holds (20 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		// Wall-clock time, because the work being waited for runs on real threads.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling before each check delivers whatever background threads have posted, so the
			// condition reads current views; a condition that first holds after the last idle
			// still passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			sleep(20);
		}
	}

	/** Runs the main looper for the given time, letting background work finish. */
	protected static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		// The final idle delivers work posted during the last sleep; with 0 ms the loop never runs
		// and only this idle happens.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Nulls static fields by name; a name the class lacks throws NoSuchFieldException and fails
	 * setup.
	 */
	private static void clear(Class<?> owner, String... fields) throws Exception {
		for (String name : fields) {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupted wait fails the test instead of being swallowed.
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume; the idle then runs what
		// those callbacks posted.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the screen that the app asked for last (from any activity or the application), as Android would. */
	protected static Activity follow() {
		// getNextStartedActivity removes the intent, so each started screen can be followed only
		// once; started() and next() merely peek.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity started");
		try {
			// The target class comes from the intent's component, so this needs an explicit intent
			// naming an Activity subclass.
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the app has asked for a screen that follow() has not opened yet. */
	protected static boolean started() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
	}

	/** The screen the app asked for last, left for follow() to open. */
	protected static Intent next() {
		// Lets a caller keep the exact request intent before follow() consumes it, as result()
		// needs it to find the request code.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity started");
		return intent;
	}

	/** Hands a finished screen's result to the screen that started it, as Android does. */
	protected static void result(Activity caller, Intent request, Activity finished) {
		// A screen that has not called finish() fails here rather than handing back an unset
		// result.
		assertTrue(finished.isFinishing());
		// receiveResult looks the request intent up among those the caller started for a result,
		// so it must be the same intent the caller started.
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the system camera that the screen started: writes a picture where it asked and hands back RESULT_OK. */
	protected static void answerCamera(Activity screen) throws IOException {
		// Consumes the camera intent, so a later follow() will not try to open it as a screen.
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			// Writes a 40×30 JPEG at quality 90 to the file path the screen passed in
			// EXTRA_OUTPUT.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		// No result data is sent because the picture is already in that file.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** In the employee search that caller started: finds the employee by name, opens the detail, chooses them and hands the answers back. Returns the search screen. */
	protected static Activity choose(Activity caller, String name) {
		// The request is kept before follow() consumes it, because result() below needs it.
		Intent request = next();
		Activity search = follow();
		TextView key = (TextView) search.findViewById(R.id.edit_search_key);
		key.setText(name);
		shadowOf(search).setCurrentFocus(key);
		// the keyboard's action key
		key.onCreateInputConnection(new EditorInfo()).performEditorAction(EditorInfo.IME_ACTION_DONE);
		ListView found = (ListView) search.findViewById(R.id.listview);
		// Search results arrive from the server asynchronously, so the list is filled only after
		// the wait.
		waitFor(() -> found.getAdapter().getCount() > 0);
		found.performItemClick(null, 0, 0);
		Intent detailRequest = next();
		Activity detail = follow();
		click(detail, R.id.btn_select_contact);
		// Results are handed back innermost first: the detail's result reaches the search, which
		// must then have finished itself before its own result goes to the caller.
		result(search, detailRequest, detail);
		result(caller, request, search);
		return search;
	}

	/** Sets where the device is: the last known GPS location. */
	protected static void locateAt(double latitude, double longitude) {
		// Only the GPS provider gets this fix; its time is the current time.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The start screen with a login tab shown: R.id.btn_ownerlogin or R.id.btn_employeelogin. */
	protected static Activity loginTab(int tab) {
		Activity main = launch(TabMainActivity.class);
		// click() idles the looper, so the tab has switched before the caller types.
		click(main, tab);
		return main;
	}

	/** Types the account and password on the start screen's login tab and taps 登录. */
	protected static void logIn(Activity main, String account, String password) {
		type(main, R.id.edit_account, account);
		type(main, R.id.edit_password, password);
		// Waits for nothing: local field checks answer at once, while the server's answer comes
		// later and needs waitFor.
		click(main, R.id.btn_login);
	}

	/** Logs an employee in from the start screen and opens the employee home that the login starts (its controller closes it). */
	protected static ActivityController<TabEmployeeActivity> employeeHome(String account, String password) {
		logIn(loginTab(R.id.btn_employeelogin), account, password);
		// The home intent appears only after the server has accepted the login.
		waitFor(AppTestBase::started);
		// A controller is built instead of calling follow() so that a test can pause, stop and
		// destroy the home; getNextStartedActivity consumes the intent.
		ActivityController<TabEmployeeActivity> home = Robolectric.buildActivity(TabEmployeeActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Logs an owner in from the start screen and opens the owner home that the login starts. */
	protected static TabOwnerActivity ownerHome(String room, String password) {
		logIn(loginTab(R.id.btn_ownerlogin), room, password);
		waitFor(AppTestBase::started);
		return (TabOwnerActivity) follow();
	}

	/** Taps the employee home's grid entry with this title and opens the screen it starts. */
	protected static Activity open(Activity home, String entry) {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Grid items are compared as title strings; with no match nothing is clicked and follow()
		// then fails or opens some other pending intent.
		for (int i = 0; i < grid.getCount(); i++)
			if (entry.equals(grid.getItemAtPosition(i)))
				grid.performItemClick(null, i, i);
		return follow();
	}

	protected static String title(Activity activity) {
		// Throws if the screen has no action-bar title view.
		return ((TextView) activity.findViewById(R.id.widget_action_bar_title)).getText().toString();
	}

	protected static String lastToast() {
		// Null when no toast has been shown since the last reset.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible texts of a screen, in order. */
	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The visible texts of a view and the views in it, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// Both INVISIBLE and GONE skip the view's whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are skipped; order is depth-first, so a view's text comes before its
		// children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Rows of a list, without its header and footer. */
	protected static int rows(ListView list) {
		// The adapter's count includes header and footer views; for example 22 with one header and
		// one footer gives 20 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls a list down (scrolling it to its top first) and lets go, as a finger does to refresh it. */
	protected static void pull(ListView list) {
		// One down at y 10, moves in 60 px steps to y 600, then up there; every event carries time
		// 0.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 600; y += 60)
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of a list below root (a list, or a screen's decor view) that shows the text. */
	protected static View row(View root, String text) {
		View v = find(root, text);
		if (v == null)
			throw new AssertionError("no row " + text + " in " + texts(root));
		// Climbs until the parent is a ListView, so the text must sit inside one of its rows.
		while (!(v.getParent() instanceof ListView))
			v = (View) v.getParent();
		return v;
	}

	/** The visible view that shows the text, as texts() reads them (null when there is none). */
	protected static View find(View v, String text) {
		// Uses the same visibility rule as collect(), so anything texts() lists can be found; the
		// first match depth-first wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Taps the row of a list below root that shows the text. */
	protected static void tapRow(View root, String text) {
		View row = row(root, text);
		ListView list = (ListView) row.getParent();
		// The position counts header views, which performItemClick expects.
		int p = list.getPositionForView(row);
		list.performItemClick(row, p, list.getItemIdAtPosition(p));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike click(), this does not idle the looper.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		// A missing id makes findViewById return null and throws here.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

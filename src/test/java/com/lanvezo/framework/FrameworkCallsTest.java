/*
 * Drives framework helpers end to end under Robolectric through the small screens, widgets and
 * tasks defined here. Host records each afterBLExecuted call, so action tests can wait on its
 * counter and read the last result, and it carries a MapWidget when launched with the map extra.
 * Most checks start something asynchronous, such as a started intent, a shown dialog or a list of
 * steps, then wait until its effect is visible before asserting. Static state such as chain is
 * cleared at the start of the test that uses it.
 */
package com.lanvezo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanvezo.R;
import com.lanvezo.framework.activitys.BaseActivity;
import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.framework.controllers.AppController;
import com.lanvezo.framework.controllers.action.ActionResult;
import com.lanvezo.framework.controllers.action.BaseAction;
import com.lanvezo.framework.fragment.BaseFragment;
import com.lanvezo.framework.model.ActionBarModel;
import com.lanvezo.framework.model.KeyValueModel;
import com.lanvezo.framework.model.MapModel;
import com.lanvezo.framework.task.AsyncTasksRunner;
import com.lanvezo.framework.task.RunnerFollower;
import com.lanvezo.framework.task.SequentialAsyncTask;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.framework.utils.InnerClockUtil;
import com.lanvezo.framework.utils.MapUtil;
import com.lanvezo.framework.utils.MessageUtil;
import com.lanvezo.framework.utils.NetUtil;
import com.lanvezo.framework.utils.RequestUtil;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.framework.widget.BaseWidget;
import com.lanvezo.project.AppTestBase;
import com.lanvezo.project.controller.ControlFlow;
import com.lanvezo.project.controller.MapSearchController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.ParseException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Framework calls that no screen makes: each works when a short caller makes it. */
public class FrameworkCallsTest extends AppTestBase {

	/** A screen of the framework: it records afterBLExecuted and may hold a map widget. */
	public static class Host extends BaseNormalActivity {
		/**
		 * Volatile, as the waitFor conditions poll it.
		 */
		volatile int results;
		ActionResult last;
		MapWidget map;

		@Override
		public void defineContentView() {
			FrameLayout root = new FrameLayout(this);
			// The screen gets a widget only with the map extra, and it carries the map_widget id
			// so it can be found by that id.
			if (getIntent().getBooleanExtra("map", false)) {
				map = new MapWidget(this);
				map.setId(R.id.map_widget);
				root.addView(map);
			}
			setContentView(root);
		}

		@Override
		public void afterBLExecuted(ActionResult result) {
			last = result;
			results++;
		}
	}

	public static class MapWidget extends BaseWidget {
		JsonObject data;

		public MapWidget(Context context) {
			// No attributes and an empty string for the third argument; only parsingWidgetData
			// matters to these tests.
			super(context, null, "");
		}

		@Override
		protected void parsingWidgetData(JsonObject jWidget) {
			data = jWidget;
		}

		String data() {
			return data == null ? null : data.toString();
		}
	}

	public static class Success extends Activity {
	}

	public static class Fail extends Activity {
	}

	/**
	 * The next intent the application was asked to start, or null when there was none; each call
	 * takes one off the queue.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static BaseAction action(final String outcome, final Thread[] ranOn) {
		return new BaseAction() {
			@Override
			public ActionResult exec() {
				// Records the thread so the test can check that the action ran off the UI thread.
				ranOn[0] = Thread.currentThread();
				return new ActionResult(outcome);
			}
		};
	}

	@Test
	public void actionPerformedRunsTheActionOffTheUIThreadAndRoutesByItsOutcome() {
		Host host = launch(Host.class);
		Thread[] ranOn = new Thread[1];

		// An outcome other than success routes to the second class given.
		ControlFlow.actionPerformed(action("fail", ranOn), Success.class, Fail.class);
		waitFor(() -> host.results == 1);
		assertNotSame(Looper.getMainLooper().getThread(), ranOn[0]);
		assertEquals("fail", host.last.getOutcome());
		assertEquals(Fail.class.getName(), nextStarted().getComponent().getClassName());

		ControlFlow.actionPerformed(action(ActionResult.SUCCESS, ranOn), Success.class);
		waitFor(() -> host.results == 2);
		assertEquals(Success.class.getName(), nextStarted().getComponent().getClassName());

		// no target: stays on the page
		ControlFlow.actionPerformed(action(ActionResult.SUCCESS, ranOn));
		waitFor(() -> host.results == 3);
		assertNull(nextStarted());

		// nothing to run
		ranOn[0] = null;
		ControlFlow.actionPerformed((Object) null);
		// With a null action nothing runs and afterBLExecuted is not called; the pause gives
		// either a chance to show otherwise.
		settle(200);
		assertNull(ranOn[0]);
		assertEquals(3, host.results);

		// Extras on the given intent reach the started one.
		ControlFlow.startActivity(Success.class, new Intent().putExtra("ID", 4L));
		Intent started = nextStarted();
		assertEquals(Success.class.getName(), started.getComponent().getClassName());
		assertEquals(4L, started.getLongExtra("ID", -1));
	}

	/**
	 * Shared by the tasks below and cleared by the test that uses it.
	 */
	static final List<String> chain = new ArrayList<String>();

	public static class Store extends SequentialAsyncTask {
		@Override
		protected boolean main() {
			// Puts a value in the runner's shared data for later tasks to read.
			storeData("room", "1-101");
			chain.add("store");
			return CONTINUE_TASKS;
		}
	}

	public static class ReadAndBreak extends SequentialAsyncTask {
		@Override
		protected boolean main() {
			chain.add("read " + getDataFromRunner("room"));
			// BREAK_TASKS stops the chain, so the third task never adds a second store.
			return BREAK_TASKS;
		}
	}

	@Test
	public void sequentialTasksRunInTurnShareDataAndStopOnBreak() {
		chain.clear();
		new AsyncTasksRunner(new RunnerFollower() {
			@Override
			protected void exec() {
				chain.add("follower");
			}
		}).addTask(new Store()).addTask(new ReadAndBreak()).addTask(new Store()).start();
		waitFor(() -> chain.contains("follower"));
		// The extra pause lets a wrongly run third task show up in the list before it is checked.
		settle(200);
		assertEquals(Arrays.asList("store", "read 1-101", "follower"), chain);
	}

	@Test
	public void requestParamsFeedShowItemAndCloseAppFinishesTheCurrentScreen() {
		ShadowLog.clear();
		AppController controller = new AppController();
		// A key without = is kept with an empty value, and the id and title reach showItem's log
		// line.
		controller.showItem(RequestUtil.parseParams("title=停水通知&id=7&flag"));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("title : 停水通知 ,id : 7")));
		assertEquals("", RequestUtil.parseParams("flag&id=7").getParams().get("flag"));

		List<KeyValueModel> values = Arrays.asList(new KeyValueModel("id", "7", "0"), new KeyValueModel("name", "", "guest"));
		// Each placeholder is replaced by the value of the model whose key follows "user."; an
		// empty value falls back to the model's third field.
		assertEquals("http://h/api?u=7&n=guest", RequestUtil.getParams("http://h/api?u=user.id&n=user.name", values));
		// With no values to fill from, the result is null.
		assertNull(RequestUtil.getParams("http://h/api?u=user.id", new ArrayList<KeyValueModel>()));

		Host host = launch(Host.class);
		controller.startCheck();
		controller.closeApp();
		assertTrue(host.isFinishing());
	}

	@Test
	public void requestParamsRebuildTakesAUrlWithoutQueryOrPlaceholders() {
		List<KeyValueModel> values = Arrays.asList(new KeyValueModel("id", "7", "0"));
		assertEquals("http://h/api", RequestUtil.getParams("http://h/api", values));
		// A space in the url gives null.
		assertNull(RequestUtil.getParams("http://h/my api?u=user.id", values));
		// Only placeholder parameters survive: the bare flag and the literal v=2 are dropped.
		assertEquals("http://h/api?u=7", RequestUtil.getParams("http://h/api?u=user.id&flag&v=2", values));
	}

	@Test
	public void mapSearchSubmitFeedsTheMapWidgetOfTheCurrentScreen() {
		launch(Host.class);
		MapSearchController.submit(null); // no map widget here: nothing happens
		Host host = launch(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("map", true));
		// Data sent to an id that no widget has reaches no widget, so the map's data stays null.
		UIUtil.refreshDataForWidget("{\"a\":1}", "no_such_widget", "");
		assertNull(host.map.data());

		MapSearchController.submit(null);
		// The widget's data is parsed back into MapModel to check the two entries that submit
		// sent.
		MapModel model = GsonUtil.fromJson(host.map.data(), MapModel.class);
		assertEquals(2, model.getMapDataList().size());
		assertEquals("东方明珠", model.getMapDataList().get(0).getAddress());
		assertEquals("31.241113", model.getMapDataList().get(1).getLatitude());
	}

	public static class Bar extends BaseActivity {
		@Override
		protected void initView() {
			ActionBarModel model = new ActionBarModel();
			model.setTitle("小区公告");
			model.setLeftTitle("返回");
			model.setRightTitle("新建");
			initActionBar(model);
		}
	}

	@Test
	public void baseActivityShowsTheActionBarItBuilds() {
		Bar bar = launch(Bar.class);
		// Only the title and the right title appear among the texts; the left side shows as the
		// back button.
		assertEquals(Arrays.asList("小区公告", "新建"), texts(bar));
		assertEquals(View.VISIBLE, bar.findViewById(R.id.widget_action_bar_btn_back).getVisibility());
		click(bar, R.id.widget_action_bar_btn_back);
		assertTrue(bar.isFinishing());
	}

	@Test
	public void aDestroyedBaseActivityIsNoLongerTheCurrentScreen() {
		Host host = launch(Host.class);
		ActivityController<Bar> bar = Robolectric.buildActivity(Bar.class).setup();
		bar.pause().stop().destroy();
		// The destroyed Bar is passed over, so closeApp reaches the Host beneath it.
		new AppController().closeApp();
		assertTrue(host.isFinishing());
	}

	@Test
	public void messageBoxWaitingDialogAndNetworkCheck() {
		Host host = launch(Host.class);
		MessageUtil.showOkMessageBox(host, "提示", "已保存");
		AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("已保存", shadowOf(box).getMessage().toString());
		box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismissal is posted, so the main looper must run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(box.isShowing());

		MessageUtil.showWaitingDialogOnNewThread(host, "上传", "请稍候");
		// The dialog is shown from another thread, so the test waits for it to appear and show.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog waiting = ShadowDialog.getLatestDialog();
		MessageUtil.updateWaitingDialogOnNewThread("已完成一半");
		// The new text is set below the title and a blank line.
		waitFor(() -> "上传\n\n已完成一半".equals(String.valueOf(shadowOf((ProgressDialog) waiting).getMessage())));
		MessageUtil.stopWaitingDialogOnNewThread();
		waitFor(() -> !waiting.isShowing());

		assertTrue(NetUtil.hasNetWork());
		// With no active network, hasNetWork turns false.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(NetUtil.hasNetWork());
	}

	@Test
	public void eachStoppedWaitingDialogEndsItsThread() {
		Host host = launch(Host.class);
		for (int i = 0; i < 2; i++) {
			// Two rounds check that each new dialog gets its own thread and that stopping it ends
			// that thread, not only the first one.
			Thread thread = MessageUtil.showWaitingDialogOnNewThread(host, "上传", "请稍候").getLooper().getThread();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
			MessageUtil.stopWaitingDialogOnNewThread();
			// the thread is to end a second after the dialog closes
			waitFor(() -> {
				// Advancing the main looper's clock lets delayed work posted there run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return !thread.isAlive();
			});
		}
	}

	@Test
	public void mapAndClockUtilities() {
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>(Arrays.asList(new GeoPoint(31000000, 121000000), new GeoPoint(31200000, 121400000)));
		GeoPoint centre = MapUtil.getCenterPoint(points);
		// The centre is the mean: (31000000 + 31200000) / 2 = 31100000.
		assertEquals(31100000, centre.getLatitudeE6());
		assertEquals(121200000, centre.getLongitudeE6());
		// The spans are 1.1 times the raw differences of 200000 and 400000.
		assertEquals(Arrays.asList(220000, 440000), MapUtil.calculateSpan(points));
		BDLocation fix = new BDLocation();
		fix.setAddrStr("1号楼");
		fix.setLatitude(31.2);
		fix.setTime("2024-05-01 08:00:00");
		// The copy is a separate object carrying the same address text and latitude.
		BDLocation copy = MapUtil.deepCopy(fix);
		assertNotSame(fix, copy);
		assertEquals("1号楼", copy.getAddrStr());
		assertEquals(31.2, copy.getLatitude(), 0);
		assertNull(MapUtil.deepCopy(null));

		InnerClockUtil.reset();
		InnerClockUtil.setCurrentDateTime("2020-01-02 03:04:05");
		InnerClockUtil.setCurrentDateTime("1999-01-01 00:00:00"); // only the first one counts
		assertEquals("2020-01-02", InnerClockUtil.getCurrentDateTime("yyyy-MM-dd"));
		InnerClockUtil.reset();
		// Adding three days crosses a month end.
		assertEquals("2020-02-02", InnerClockUtil.getCustomDate("2020-01-30", 3));
		assertEquals("01/02", InnerClockUtil.getDateToPatternString("2020-01-02 03:04:05", InnerClockUtil.DEFAULT_DATE_PATTERN, "MM/dd"));
		assertEquals(20, InnerClockUtil.getRandomId("emp1").length());
	}

	@Test
	public void mapAndClockUtilitiesTakeManyPointsAndMalformedDates() throws Exception {
		// Twenty longitudes of 116400000 sum to 2328000000, past Integer.MAX_VALUE of 2147483647,
		// yet the centre must still come back as that point.
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>(Collections.nCopies(20, new GeoPoint(39900000, 116400000)));
		GeoPoint centre = MapUtil.getCenterPoint(points);
		assertEquals(39900000, centre.getLatitudeE6());
		assertEquals(116400000, centre.getLongitudeE6());
		assertNull(MapUtil.getCenterPoint(new ArrayList<GeoPoint>()));

		InnerClockUtil.reset();
		InnerClockUtil.setCurrentDateTime("2020/01/02 03:04:05"); // not the pattern: sets nothing
		InnerClockUtil.setCurrentDateTime("2020-01-02 03:04:05");
		assertEquals("2020-01-02", InnerClockUtil.getCurrentDateTime("yyyy-MM-dd"));
		InnerClockUtil.reset();
		// A date not in the input pattern gives null here, while daysBetween throws ParseException
		// instead.
		assertNull(InnerClockUtil.getDateToPatternString("2020/01/02", "yyyy-MM-dd", "MM/dd"));
		try {
			InnerClockUtil.daysBetween("2020/01/02");
			fail();
		} catch (ParseException expected) {
		}
	}

	public static class Steps extends BaseFragment {
		final List<String> steps = new ArrayList<String>();
		volatile Thread procThread;

		@Override
		public boolean requireProcBeforeUI() {
			return true;
		}

		@Override
		public void procAsyncBeforeUI() {
			procThread = Thread.currentThread();
			steps.add("proc");
		}

		@Override
		public void defineContentView() {
			steps.add("define" + (Looper.myLooper() == Looper.getMainLooper() ? " on UI" : ""));
		}

		@Override
		public void afterViewDefined() {
			steps.add("after");
		}
	}

	@Test
	public void baseFragmentRunsTheSameStepsAsTheActivities() {
		// A plain Activity hosts the fragment, so only BaseFragment itself orders the steps.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Steps fragment = new Steps();
		// commitNow attaches the fragment at once; the background step still needs the wait.
		activity.getFragmentManager().beginTransaction().add(fragment, "steps").commitNow();
		waitFor(() -> fragment.steps.size() == 3);
		assertEquals(Arrays.asList("proc", "define on UI", "after"), fragment.steps);
		assertNotSame(Looper.getMainLooper().getThread(), fragment.procThread);
	}
}

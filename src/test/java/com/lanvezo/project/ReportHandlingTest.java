/*
 * Robolectric tests of the employee side: ReportManagerActivity in handling and assigning modes
 * with paged lists, assigning reports through the search and detail screens, handling them on
 * ReportFinishActivity, and DataUploadActivity's three tabs. Assignments and handlings are first
 * saved locally and then sent by the timer that a TabEmployeeActivity runs, so tests that need the
 * server updated keep that home in the home field. closeHome destroys the home after each test.
 * Because hidden tabs reuse view ids, the lookups go through shown(), which returns only a view
 * that is on screen.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.project.activity.employee.AddTaskActivity;
import com.lanvezo.project.activity.employee.DataUploadActivity;
import com.lanvezo.project.activity.employee.ReportFinishActivity;
import com.lanvezo.project.activity.employee.ReportManagerActivity;
import com.lanvezo.project.activity.main.TabEmployeeActivity;
import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.utility.EmployeeUtility;
import com.lanvezo.project.utility.OwnerUtility;
import com.lanvezo.project.utility.ReportUtility;
import com.lanvezo.project.utility.UploadUtility;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ReplacementServer;

/** 待办事件: owners' reports assigned and handled by employees, and the employee's data upload screen. */
public class ReportHandlingTest extends AppTestBase {

	/**
	 * Holds the employee home whose timer uploads saved records. It is null in tests that never
	 * build one.
	 */
	private ActivityController<TabEmployeeActivity> home;

	@After
	public void closeHome() {
		// Only some tests build a home, so null is skipped.
		if (home != null)
			home.destroy();
	}

	@Test
	public void ownersReportIsAssignedByOneHandledByAnotherAndShownFinished() throws Exception {
		// 张三 assigns the open report of room 1-102 to 王五; the timer sends it
		Activity manager = openManager("zhangsan");
		// Switches the manager to assigning, whose first tab lists the unassigned reports.
		tap(manager, R.id.btn_report_assign);
		assign(manager, "楼道有杂物堆放", "王五");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The toast comes from the local save. The server's report 4 only changes once the timer
		// has uploaded the assignment.
		waitFor(() -> report(4).tLoginName.equals("wangwu"));
		tap(manager, R.id.btn_assigned);
		pull(list(manager));
		// The assigned tab shows the assignment time the server recorded, so the test waits for
		// that time to appear after the pull.
		waitFor(() -> texts(list(manager)).contains("指派时间:" + report(4).hDate));
		assertTrue(texts(row(list(manager), "楼道有杂物堆放")).contains("王五"));

		// 王五 finds it unhandled and handles it with a photo
		Activity managerB = openManager("wangwu");
		row(list(managerB), "楼道有杂物堆放").findViewById(R.id.btn_finish).performClick();
		Activity finish = follow();
		assertTrue(texts(finish).contains("BS20240503004"));
		click(finish, R.id.btn_take_photo);
		answerCamera(finish);
		assertEquals(View.VISIBLE, finish.findViewById(R.id.img_photo).getVisibility());
		type(finish, R.id.edit_report_omissions, "无");
		type(finish, R.id.edit_report_fee, "20");
		type(finish, R.id.edit_report_comment, "已清理");
		click(finish, R.id.radio_no);
		click(finish, R.id.widget_action_bar_btn_right);
		waitFor(finish::isFinishing);
		assertEquals("保存成功", lastToast());
		// The handling reaches the server only through the timer, so the test waits for report 4's
		// status and then checks that a jpg image was stored.
		waitFor(() -> report(4).status == 500);
		assertTrue(report(4).images.endsWith(".jpg"));
		tap(managerB, R.id.btn_assigned);
		pull(list(managerB));
		// The assigned tab in handling mode shows the handling time the server recorded.
		waitFor(() -> texts(list(managerB)).contains("处理时间:" + report(4).tDate));

		// its detail (TYPE 2) shows the handling
		tapRow(list(managerB), "楼道有杂物堆放");
		Activity detail = follow();
		// The employee's list opens the detail with TYPE "2", unlike the owner's "1".
		assertEquals("2", detail.getIntent().getStringExtra("TYPE"));
		waitFor(() -> texts(detail).contains("已完成"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img).getVisibility());
		waitFor(() -> ((ImageView) detail.findViewById(R.id.img)).getDrawable() != null);
		assertTrue(texts(detail).containsAll(List.of("BS20240503004", "否", "无", "20", "已清理")));

		// the owner of 1-102 sees it finished
		home.destroy();
		home = null;
		// The owner is logged in directly through OwnerUtility, without going through the login
		// screen.
		OwnerUtility.login("1-102", "123456");
		Activity owner = launch(TabOwnerActivity.class);
		click(owner, R.id.btn_report_finished);
		// The owner home's pager has the id R.id.viewpager, not the employee screen's
		// R.id.viewPager, so the pager id is given explicitly.
		waitFor(() -> texts(list(owner, R.id.viewpager)).contains("楼道有杂物堆放"));
		assertTrue(texts(row(list(owner, R.id.viewpager), "楼道有杂物堆放")).contains("已完成"));
	}

	@Test
	public void managerOpensOnHandlingAndSwitchesToAssigning() {
		EmployeeUtility.login("zhangsan", "123456");
		Activity manager = launch(ReportManagerActivity.class);
		View right = manager.findViewById(R.id.widget_action_bar_btn_right);
		assertEquals("报事处理", title(manager));
		// In handling mode the action bar's right button is hidden.
		assertEquals(View.GONE, right.getVisibility());
		assertEquals("未处理", ((TextView) shown(manager, R.id.btn_unassigned)).getText().toString());

		tap(manager, R.id.btn_report_assign);
		assertEquals("报事指派", title(manager));
		assertEquals("未指派", ((TextView) shown(manager, R.id.btn_unassigned)).getText().toString());
		click(manager, R.id.widget_action_bar_btn_right);
		// In assigning mode the right button is visible and opens AddTaskActivity.
		assertEquals(AddTaskActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

		tap(manager, R.id.btn_report_handle);
		assertEquals("报事处理", title(manager));
		assertEquals(View.GONE, right.getVisibility());
	}

	@Test
	public void unassignedListLoadsMoreAndSaysWhenThereIsNoMore() {
		// An empty tLoginName leaves the 11 added reports unassigned. With the two unassigned
		// reports already there, that makes 13.
		addReports("");
		EmployeeUtility.login("zhangsan", "123456");
		Activity manager = launch(ReportManagerActivity.class);
		tap(manager, R.id.btn_report_assign);
		ListView unassigned = list(manager);
		waitFor(() -> rows(unassigned) == 10);
		assertEquals("查看更多", footer(unassigned).getText().toString());
		((View) footer(unassigned).getParent()).performClick();
		waitFor(() -> rows(unassigned) == 13);
		// The second page brings the last 3 rows, and the footer then reports that there are no
		// more.
		assertEquals("没有更多了", footer(unassigned).getText().toString());
	}

	@Test
	public void loadingMoreBeforeARefreshAnswersShowsEachReportOnce() {
		addReports("zhangsan");
		EmployeeUtility.login("zhangsan", "123456");
		Activity manager = launch(ReportManagerActivity.class);
		ListView unhandled = list(manager);
		waitFor(() -> rows(unhandled) == 10);
		// a pull down, and a tap on the footer before the refresh has answered
		unhandled.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		unhandled.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 600, 0));
		unhandled.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
		((View) footer(unhandled).getParent()).performClick();
		waitFor(() -> "没有更多了".equals(footer(unhandled).getText().toString()));
		// All 11 reports for zhangsan appear exactly once, with no row repeated by the overlapping
		// answers.
		assertEquals(11, rows(unhandled));
		// a report screen opened without its report closes
		assertTrue(launch(ReportFinishActivity.class).isFinishing());
	}

	@Test
	public void noEmployeeChosenAssignsNothing() {
		EmployeeUtility.login("zhangsan", "123456");
		Activity manager = launch(ReportManagerActivity.class);
		tap(manager, R.id.btn_report_assign);
		waitFor(() -> rows(list(manager)) > 0);
		row(list(manager), "楼道有杂物堆放").findViewById(R.id.btn_assign).performClick();
		IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
		// A cancelled pick shows no toast, even after waiting.
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		settle(300);
		assertEquals(0, ShadowToast.shownToastCount());
		// An OK result whose intent carries no employee fails with a toast and queues nothing for
		// upload.
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		assertEquals("指派失败", lastToast());
		settle(300);
		assertTrue(((List<?>) ReportUtility.listLocalEmployeeReport(UploadUtility.UN_UPLOAD).getData()).isEmpty());
	}

	@Test
	public void uploadScreenListsRecordsAndTheTimerMarksThemUploadedOrFailed() {
		EmployeeUtility.login("zhangsan", "123456");
		Activity manager = launch(ReportManagerActivity.class);
		tap(manager, R.id.btn_report_assign);
		assign(manager, "楼道有杂物堆放", "王五");
		assign(manager, "厨房水管漏水", "王五");
		Activity upload = launch(DataUploadActivity.class);
		// Both assignments wait locally in the not-uploaded list.
		waitFor(() -> rows(shownList(upload)) == 2);
		assertTrue(texts(shownList(upload)).contains("报事指派:阳光花园"));

		// the owner withdraws report 1 before the employee home starts the timer
		synchronized (server.getState()) {
			// Report 1 is removed on the server before the timer runs, so its assignment cannot
			// succeed.
			server.getState().reports.removeIf(r -> r.id == 1);
		}
		home = Robolectric.buildActivity(TabEmployeeActivity.class).setup();
		// The timer empties the not-uploaded list; report 4's assignment reached the server.
		waitFor(() -> ((List<?>) ReportUtility.listLocalEmployeeReport(UploadUtility.UN_UPLOAD).getData()).isEmpty());
		assertEquals("wangwu", report(4).tLoginName);

		// the three lists load in turn: once the last shows its row, the first has loaded too
		// as after a rotation: the restored tabs give way to the new ones
		FragmentActivity again = Robolectric.buildActivity(DataUploadActivity.class).setup().recreate().get();
		assertEquals(3, again.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
		// The sent tab holds the one successful assignment, the error tab the failed one, and the
		// not-uploaded tab is empty.
		tap(again, R.id.btn_finished);
		waitFor(() -> rows(shownList(again)) == 1);
		tap(again, R.id.btn_error);
		waitFor(() -> rows(shownList(again)) == 1);
		tap(again, R.id.btn_unfinished);
		assertEquals(0, rows(shownList(again)));
	}

	// ---- steps a user takes ----

	/** Logs the employee in and opens 待办事件 from the employee home, which runs the upload timer. */
	private Activity openManager(String loginName) {
		EmployeeUtility.login(loginName, "123456");
		// One home is shared across employees so that only one timer runs.
		if (home == null)
			home = Robolectric.buildActivity(TabEmployeeActivity.class).setup();
		Activity manager = open(home.get(), "待办事件");
		// The footer reads no-more only after the first load has answered, so the returned manager
		// has its list loaded.
		waitFor(() -> footer(list(manager)).getText().toString().equals("没有更多了"));
		return manager;
	}

	/** Assigns the report in the unassigned list to an employee found by name, through the search and detail screens. */
	private static void assign(Activity manager, String report, String name) {
		waitFor(() -> texts(list(manager)).contains(report));
		row(list(manager), report).findViewById(R.id.btn_assign).performClick();
		// Toasts are counted before choosing, so the wait below sees the save toast that choosing
		// the employee brings.
		int toasts = ShadowToast.shownToastCount();
		assertEquals("报事指派", title(choose(manager, name)));
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	/** Eleven new reports for the employee (none: unassigned). */
	private void addReports(String tLoginName) {
		synchronized (server.getState()) {
			for (int i = 1; i <= 11; i++) {
				ReplacementServer.Report r = new ReplacementServer.Report();
				// Ids start at 101 so they do not collide with the reports already on the server.
				r.id = r.taskId = 100 + i;
				r.content = "报事" + i;
				r.roomNumber = "1-101";
				r.tLoginName = tLoginName;
				server.getState().reports.add(r);
			}
		}
	}

	private static void tap(Activity activity, int id) {
		shown(activity, id).performClick();
		// settle(0) runs the work the click posted, such as a tab or mode switch.
		settle(0);
	}

	// ---- reading the screens and the server ----

	private ReplacementServer.Report report(long id) {
		synchronized (server.getState()) {
			return server.getState().report(r -> r.id == id);
		}
	}

	/** The view with this id that is on screen (hidden tabs hold the same ids). */
	private static View shown(Activity activity, int id) {
		// Searches the whole view tree under the decor view in pre-order and returns the first
		// match that is on screen.
		for (View v : all(activity.getWindow().getDecorView()))
			if (v.getId() == id && v.isShown())
				return v;
		// The failure names the id's resource entry, for example "viewPager", rather than its
		// number.
		throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
	}

	private static ListView list(Activity activity) {
		return list(activity, R.id.viewPager);
	}

	/** The list on the current page of the pager on screen. */
	private static ListView list(Activity activity, int pagerId) {
		ViewPager pager = (ViewPager) shown(activity, pagerId);
		// Takes the fragment the pager's adapter gives for the current page and finds the list
		// inside that fragment's view.
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
				.findViewById(R.id.listview);
	}

	private static ListView shownList(Activity upload) {
		return (ListView) shown(upload, R.id.listview_dataupload);
	}

	private static TextView footer(ListView list) {
		// The last adapter entry is the footer view, whose hint text tells whether more rows can
		// be loaded.
		return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

	private static List<View> all(View v) {
		// The root comes first, followed by each child's subtree in order.
		List<View> out = new ArrayList<View>();
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(all(((ViewGroup) v).getChildAt(i)));
		return out;
	}

}

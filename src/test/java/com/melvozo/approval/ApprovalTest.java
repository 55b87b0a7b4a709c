/*
 * Tests the approval module's screens against the replacement server's approval service: pending
 * and done lists, details with approve or reject, search, designating tasks to another employee
 * and taking them back, flow-chart images, sign-in, and adapters given recycled rows. Tasks are
 * seeded with server.approval.put before a screen opens; outcomes are read back from
 * server.approval.task. openMain signs in and stores the activity controller that backToMain later
 * pauses and resumes, which makes the list reload as it does on returning to it. The helpers at
 * the end drive pull-to-refresh lists by scrolling to an edge and sending synthetic touches, and
 * they shift every row index past the list's header views.
 */
package com.melvozo.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.lanvezo.project.AppTestBase;
import com.lanvezo.project.R;
import com.lanvezo.project.utility.EmployeeUtility;
import com.melvozo.approval.activity.DesigProcessListActivity;
import com.melvozo.approval.activity.DesignateListActivity;
import com.melvozo.approval.activity.ImageShowActivity;
import com.melvozo.approval.activity.LinkActivity;
import com.melvozo.approval.activity.LoginActivity;
import com.melvozo.approval.activity.MainActivity;
import com.melvozo.approval.activity.ProcessDetailsActivity;
import com.melvozo.approval.activity.SearchActivity;
import com.melvozo.approval.adapter.AssignedListAdapter;
import com.melvozo.approval.adapter.DesignateListAdapter;
import com.melvozo.approval.adapter.LinkTableRowAdapter;
import com.melvozo.approval.adapter.ProcessListAdapter;
import com.melvozo.approval.adapter.ShowImageAdapter;
import com.melvozo.approval.entity.TaskObject;
import com.melvozo.approval.entity.TaskProcess;
import com.melvozo.approval.entity.User;
import com.melvozo.approval.utils.PreferenceUtils;
import com.melvozo.approval.view.image.ScaleGallery;
import com.melvozo.approval.view.list.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ApprovalService;
import stub.ReplacementServer;

/** The mobile approval module (移动审批) against the replacement server's port 9095. */
public class ApprovalTest extends AppTestBase {

	@Test
	public void employeeHomeOpensPendingAndDoneLists() {
		// The employee home's 移动审批 entry opens the approval list; six pending and three done tasks
		// are seeded for this account.
		MainActivity main = (MainActivity) open(employeeHome("zhangsan", "123456").get(), "移动审批");
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		assertTrue(texts(main).contains("摘要：差旅费报销（退回修改）"));

		click(main, R.id.main_already_do);
		waitFor(() -> rows(list) == 3);
		assertTrue(texts(main).contains("事件编号：80"));

		// Searching with an empty field is refused with a toast before any screen opens.
		click(main, R.id.main_search_btn);
		assertEquals("流程名称不能为空", lastToast());
		main.findViewById(R.id.title_main_right_img).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void pullingPagesThroughTwentyATime() {
		// Twenty more pending tasks plus the six seeded ones make 26, so a page size of 20 gives
		// 20 rows, then 26 after a pull-up, then 20 again after a pull-down refresh.
		for (int i = 0; i < 20; i++) {
			ApprovalService.Task t = new ApprovalService.Task();
			t.id = String.valueOf(2000 + i);
			t.process = "请假流程";
			t.owner = "zhangsan";
			t.status = 1;
			t.start = "2024-03-01 08:" + (10 + i);
			server.approval.put(t);
		}
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 20);
		pull(main, R.id.activity_main_list, false);
		waitFor(() -> rows(list) == 26);
		pull(main, R.id.activity_main_list, true);
		waitFor(() -> rows(list) == 20);
	}

	@Test
	public void agreeingMovesTaskFromPendingToDone() {
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		// Row 5 is the last of the six pending tasks, task 1001, whose details include a cost
		// table and an attachment.
		ProcessDetailsActivity details = (ProcessDetailsActivity) openRow(list, 5);
		assertEquals("1001", task(details).getTaskId());
		waitFor(() -> texts(details).contains("费用明细"));
		List<String> shown = texts(details);
		assertTrue(shown.contains("材料费"));
		assertTrue(shown.contains("PPR水管"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.attachment_doc_layout).getVisibility());
		clickText(details, "详情");
		assertTrue(texts(follow()).contains("PPR水管"));
		clickText(details, "关联采购单 CG-0417");
		assertTrue(follow() instanceof LinkActivity);

		// Rejecting with an opinion stores status 3, approve status 30 and the opinion on the
		// server, along with the flow info as a JSON array.
		details.findViewById(R.id.disgree_radio_btn).performClick();
		type(details, R.id.process_option_ev, "金额有误");
		click(details, R.id.process_commit_btn);
		waitFor(details::isFinishing);
		assertEquals("提交成功", lastToast());
		ApprovalService.Task t = server.approval.task("1001");
		assertEquals(3, t.status);
		assertEquals(30, t.approveStatus);
		assertEquals("金额有误", t.approveOpinion);
		assertTrue(t.info.startsWith("[{\"flowSpec\""));

		// On return, pending drops from 6 to 5 and done rises from 3 to 4, with the rejected task
		// first in the done list and no commit button on it.
		backToMain();
		waitFor(() -> rows(list) == 5);
		click(main, R.id.main_already_do);
		waitFor(() -> rows(list) == 4);
		ProcessDetailsActivity done = (ProcessDetailsActivity) openRow(list, 0);
		waitFor(() -> texts(done).contains("金额有误"));
		assertEquals(View.GONE, done.findViewById(R.id.process_commit_btn).getVisibility());
	}

	@Test
	public void searchListsMatchesAndOpensTheTappedOne() {
		MainActivity main = openMain();
		click(main, R.id.main_already_do);
		type(main, R.id.main_search_ev, "报销");
		click(main, R.id.main_search_btn);
		SearchActivity search = (SearchActivity) follow();
		Spinner names = (Spinner) search.findViewById(R.id.search_spinner);
		waitFor(() -> names.getAdapter() != null);
		// The spinner offers four process names for the search.
		assertEquals(4, names.getAdapter().getCount());
		click(search, R.id.search_more_condition_tv);
		type(search, R.id.condition_start_ev, "2024-04-01");
		type(search, R.id.condition_end_ev, "2024-04-30");
		type(search, R.id.condition_summary_ev, "工具");
		// An incident number this long is refused with a toast before any request is sent; 1012
		// then matches exactly one task, whose id is 992.
		type(search, R.id.condition_incident_ev, "99999999999");
		click(search, R.id.search_btn);
		assertEquals("事件编号无效", lastToast());
		type(search, R.id.condition_incident_ev, "1012");
		click(search, R.id.search_btn);
		ListView list = list(search, R.id.search_result_list);
		waitFor(() -> rows(list) == 1);
		assertEquals("992", task(openRow(list, 0)).getTaskId());
	}

	@Test
	public void designatingTickedTasksAndTakingThemBack() {
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		// Designating with no row ticked is refused, as is confirming with no employee ticked.
		click(main, R.id.main_designate_btn);
		assertEquals("请选择流程", lastToast());
		tick(list, 0);
		tick(list, 1);
		click(main, R.id.main_designate_btn);
		DesignateListActivity designate = (DesignateListActivity) follow();
		click(designate, R.id.designate_sure_btn);
		assertEquals("请选择指派人", lastToast());
		type(designate, R.id.desigate_name_ev, "王");
		click(designate, R.id.desigate_search_btn);
		ListView users = list(designate, R.id.desigate_user_list);
		waitFor(() -> rows(users) == 1);
		tick(users, 0);
		click(designate, R.id.designate_sure_btn);
		waitFor(designate::isFinishing);
		assertEquals("指派成功", lastToast());
		// Ticking rows 0 and 1 moves task 1006 to wangwu, and pending drops from six to four.
		assertEquals("wangwu", server.approval.task("1006").owner);
		backToMain();
		waitFor(() -> rows(list) == 4);

		click(main, R.id.main_designate_list_btn);
		DesigProcessListActivity assigned = (DesigProcessListActivity) follow();
		ListView given = list(assigned, R.id.activity_assign_list);
		// The designated list shows three entries, the two just designated among them.
		waitFor(() -> rows(given) == 3);
		assertTrue(texts(assigned).contains("指派给：王五"));
		// Taking back with nothing ticked is refused; with row 0 ticked only task 1005 returns to
		// zhangsan, while 1006 stays with wangwu.
		click(assigned, R.id.assigned_cancle_btn);
		assertEquals("请选择流程", lastToast());
		tick(given, 0);
		click(assigned, R.id.assigned_cancle_btn);
		waitFor(assigned::isFinishing);
		assertEquals("zhangsan", server.approval.task("1005").owner);
		assertEquals("wangwu", server.approval.task("1006").owner);
	}

	@Test
	public void flowChartLoadsIntoTheGallery() {
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		row(list, 0).findViewById(R.id.task_process_im).performClick();
		ImageShowActivity show = (ImageShowActivity) follow();
		// The image view is created and filled asynchronously, so the test waits for both the view
		// and its drawable.
		waitFor(() -> show.findViewById(R.id.gallery_image) != null
				&& ((ImageView) show.findViewById(R.id.gallery_image)).getDrawable() != null);
		// the chart of 费用报销流程: four steps
		assertEquals(416, ((BitmapDrawable) ((ImageView) show.findViewById(R.id.gallery_image)).getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void approvalSignInChecksAndOpensTheList() {
		EmployeeUtility.login("zhangsan", "123456");
		// The employee is signed in first; the approval sign-in then checks an empty name, an
		// empty password and a wrong password in turn before a correct one finishes the screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
		click(login, R.id.login_btn);
		assertEquals("用户名不能为空", lastToast());
		type(login, R.id.login_user_name_ev, "zhangsan");
		click(login, R.id.login_btn);
		assertEquals("密码不能为空", lastToast());
		type(login, R.id.login_user_pass_ev, "bad");
		click(login, R.id.login_btn);
		waitFor(() -> "用户名或密码错误".equals(lastToast()));
		type(login, R.id.login_user_pass_ev, "123456");
		click(login, R.id.login_btn);
		waitFor(login::isFinishing);
		// A successful sign-in stores the login name in preferences and starts the list.
		assertEquals("zhangsan", PreferenceUtils.getInstance().getString("login_name"));
		assertTrue(follow() instanceof MainActivity);
	}

	@Test
	public void returningAndSwitchingTabsAfterPagingStartFromPageOne() {
		addPending(20);
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 20);
		pull(main, R.id.activity_main_list, false);
		waitFor(() -> rows(list) == 26);
		// Row 25 is the last of the 26 rows, task 1001; committing it leaves 25 pending.
		ProcessDetailsActivity details = (ProcessDetailsActivity) openRow(list, 25);
		assertEquals("1001", task(details).getTaskId());
		waitFor(() -> texts(details).contains("费用明细"));
		click(details, R.id.process_commit_btn);
		waitFor(details::isFinishing);
		backToMain();
		// Returning reloads page one (20 rows), and a pull-up then adds the remaining five.
		waitFor(() -> rows(list) == 20);
		pull(main, R.id.activity_main_list, false);
		waitFor(() -> rows(list) == 25);

		click(main, R.id.main_already_do);
		waitFor(() -> rows(list) == 4);
		// A pull-up on the four done rows finds nothing more; the wait on the loading text ensures
		// that request has ended before switching tabs, which must restart the pending list at
		// page one.
		pull(main, R.id.activity_main_list, false);
		waitFor(() -> !texts(main).contains("正在加载..."));
		click(main, R.id.main_waiting_do);
		waitFor(() -> rows(list) == 20);
	}

	@Test
	public void designatingAgainMovesOnlyTheNewlyTickedTask() {
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		// After the first designation the list is reloaded, so ticking row 0 again selects a
		// different task; only that task may move to the second employee.
		tick(list, 0);
		designateTo(main, "王");
		waitFor(() -> rows(list) == 5);
		tick(list, 0);
		designateTo(main, "赵");
		assertEquals("wangwu", server.approval.task("1006").owner);
		assertEquals("zhaoliu", server.approval.task("1005").owner);
	}

	@Test
	public void searchResultsAndDesignatedListAppendPagesOnPullingUp() {
		addPending(20);
		MainActivity main = openMain();
		type(main, R.id.main_search_ev, "报销");
		click(main, R.id.main_search_btn);
		SearchActivity search = (SearchActivity) follow();
		waitFor(() -> ((Spinner) search.findViewById(R.id.search_spinner)).getAdapter() != null);
		click(search, R.id.search_btn);
		ListView found = list(search, R.id.search_result_list);
		// The 20 added tasks plus three seeded matches make 23 results: the first pull-up adds
		// three, the second adds none, and a new search restarts at 20.
		waitFor(() -> rows(found) == 20);
		pull(search, R.id.search_result_list, false);
		waitFor(() -> rows(found) == 23);
		pull(search, R.id.search_result_list, false);
		waitFor(() -> !texts(search).contains("正在加载..."));
		assertEquals(23, rows(found));
		click(search, R.id.search_btn);
		waitFor(() -> rows(found) == 20);

		ListView list = list(main, R.id.activity_main_list);
		// All 20 pending rows are designated, so the designated list holds 21 entries: 20 on page
		// one and one more after a pull-up.
		for (int i = 0; i < 20; i++)
			tick(list, i);
		designateTo(main, "王");
		click(main, R.id.main_designate_list_btn);
		DesigProcessListActivity assigned = (DesigProcessListActivity) follow();
		ListView given = list(assigned, R.id.activity_assign_list);
		waitFor(() -> rows(given) == 20);
		pull(assigned, R.id.activity_assign_list, false);
		waitFor(() -> rows(given) == 21);
		pull(assigned, R.id.activity_assign_list, true);
		waitFor(() -> rows(given) == 20);
		assertFalse(texts(assigned).contains("正在刷新..."));
	}

	@Test
	public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
		addPending(20);
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 20);
		// With the server stopped, the pull-up fails; the wait on the loading text ensures it has
		// ended before the restart.
		server.stop();
		pull(main, R.id.activity_main_list, false);
		waitFor(() -> !texts(main).contains("正在加载..."));
		// The restarted server begins from its seeded state, so the tasks are added again; the
		// next pull-up must request page two once more, giving 26 rows.
		server = ReplacementServer.start();
		addPending(20);
		pull(main, R.id.activity_main_list, false);
		waitFor(() -> rows(list) == 26);
	}

	@Test
	public void untickingAnIdThatEndsAnotherKeepsTheOthers() {
		// Ids 11001 and 11002 end with the seeded ids 1001 and 1002, which checks that ticks are
		// matched by the whole id.
		for (String id : new String[] {"11001", "11002"}) {
			ApprovalService.Task t = new ApprovalService.Task();
			t.id = id;
			t.process = "费用报销流程";
			t.owner = "zhangsan";
			t.status = 1;
			t.start = "2024-06-01 08:00";
			server.approval.put(t);
		}
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 8);
		// Task 1001 is ticked twice, so it ends unticked and stays with zhangsan, while 11001,
		// which ends with the same digits, must still move.
		for (String id : new String[] {"11002", "11001", "1001", "1002", "1003", "1001"})
			tick(list, id);
		designateTo(main, "王");
		for (String id : new String[] {"11002", "11001", "1002", "1003"})
			assertEquals("wangwu", server.approval.task(id).owner);
		assertEquals("zhangsan", server.approval.task("1001").owner);

		click(main, R.id.main_designate_list_btn);
		DesigProcessListActivity assigned = (DesigProcessListActivity) follow();
		ListView given = list(assigned, R.id.activity_assign_list);
		waitFor(() -> rows(given) == 5);
		// Here 1002 is ticked twice and ends unticked, so only 11002 and 1003 are taken back.
		for (String id : new String[] {"11002", "1002", "1003", "1002"})
			tick(given, id);
		click(assigned, R.id.assigned_cancle_btn);
		waitFor(assigned::isFinishing);
		assertEquals("zhangsan", server.approval.task("11002").owner);
		assertEquals("zhangsan", server.approval.task("1003").owner);
		assertEquals("wangwu", server.approval.task("1002").owner);
		assertEquals("wangwu", server.approval.task("11001").owner);
	}

	@Test
	public void rowsAddedOneByOneShowUnticked() {
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		ProcessListAdapter pending = (ProcessListAdapter) adapter(list);
		// An item added after the first load must render with its checkbox clear; the same check
		// is repeated for the user list and the designated list.
		pending.addItem(new TaskObject());
		pending.notifyDataSetChanged();
		assertFalse(((CheckBox) row(list, 6).findViewById(R.id.task_process_checkbox)).isChecked());

		tick(list, 0);
		DesignateListActivity designate = findDesignee(main, "王");
		ListView users = list(designate, R.id.desigate_user_list);
		DesignateListAdapter found = (DesignateListAdapter) adapter(users);
		found.addItem(new User());
		found.notifyDataSetChanged();
		assertFalse(((CheckBox) row(users, 1).findViewById(R.id.designate_item_check)).isChecked());

		click(main, R.id.main_designate_list_btn);
		DesigProcessListActivity assigned = (DesigProcessListActivity) follow();
		ListView given = list(assigned, R.id.activity_assign_list);
		waitFor(() -> rows(given) == 1);
		AssignedListAdapter handed = (AssignedListAdapter) adapter(given);
		handed.addItem(new TaskObject());
		handed.notifyDataSetChanged();
		assertFalse(((CheckBox) row(given, 1).findViewById(R.id.task_process_checkbox)).isChecked());
	}

	@Test
	public void untickingTheChosenUserLeavesNobodyToDesignateTo() {
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		tick(list, 0);
		DesignateListActivity designate = findDesignee(main, "王");
		ListView users = list(designate, R.id.desigate_user_list);
		// Ticking the only employee twice leaves none chosen, so confirming is refused and the
		// screen stays open.
		tick(users, 0);
		tick(users, 0);
		click(designate, R.id.designate_sure_btn);
		assertEquals("请选择指派人", lastToast());
		assertFalse(designate.isFinishing());
		assertEquals("zhangsan", server.approval.task("1006").owner);
	}

	@Test
	public void gridsShowEveryColumnOfTheirRows() {
		// The extra link on task 1005 makes its details offer a second linked table.
		server.approval.task("1005").links.add("关联采购单 CG-0420");
		MainActivity main = openMain();
		ListView list = list(main, R.id.activity_main_list);
		waitFor(() -> rows(list) == 6);
		ProcessDetailsActivity details = (ProcessDetailsActivity) openRow(list, 1);
		assertEquals("1005", task(details).getTaskId());
		waitFor(() -> texts(details).contains("费用明细"));
		assertTrue(texts(details).contains("金额"));
		assertTrue(texts(details).contains("120.00"));
		clickText(details, "关联采购单 CG-0420");
		LinkActivity link = (LinkActivity) follow();
		assertTrue(texts(link).contains("金额"));
		assertTrue(texts(link).contains("120.00"));

		// a row whose view showed a shorter row before, as a list hands it back
		ArrayList<ArrayList<TaskProcess>> rows = new ArrayList<ArrayList<TaskProcess>>();
		rows.add(cells("加班餐费", "120.00"));
		rows.add(cells("2024-05-09", "加班餐费", "120.00"));
		LinkTableRowAdapter table = new LinkTableRowAdapter(link, rows);
		FrameLayout parent = new FrameLayout(link);
		// The view built for a two-cell row at position 1 is reused for the three-cell row at
		// position 2; all three values must show, so the adapter has to fit a recycled view to the
		// longer row.
		View reused = table.getView(2, table.getView(1, null, parent), parent);
		assertEquals(Arrays.asList("2024-05-09", "加班餐费", "120.00"), texts(reused));
	}

	@Test
	public void aFailedImageShowsTheReloadOnItsOwnRow() {
		MainActivity main = openMain();
		// Of the two chart addresses on port 9095, the first fails to load and the second loads.
		ShowImageAdapter images = new ShowImageAdapter(main, new ArrayList<String>(Arrays.asList(
				"http://127.0.0.1:9095/flowManagerWeb/chart/9.png", "http://127.0.0.1:9095/flowManagerWeb/chart/0.png")));
		List<LinearLayout> handed = new ArrayList<LinearLayout>();
		// The listener collects each layout handed to it; only the failed row's reload layout may
		// arrive, and only it is made visible.
		images.setOnReloadClickListener(handed::add);
		FrameLayout parent = new FrameLayout(main);
		View missing = images.getView(0, null, parent);
		View shown = images.getView(1, null, parent);
		waitFor(() -> !handed.isEmpty());
		assertEquals(Arrays.asList(missing.findViewById(R.id.btn_reload)), handed);
		assertEquals(View.VISIBLE, missing.findViewById(R.id.btn_reload).getVisibility());
		assertEquals(View.GONE, shown.findViewById(R.id.btn_reload).getVisibility());
	}

	@Test
	public void chartGalleryTakesTouchesBeforeItsChartArrives() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		a.setContentView(R.layout.image_show_layout);
		// The gallery is taken from a layout and also built through both constructors; the ones
		// with no parent are set as the content view so they can receive touches.
		for (ScaleGallery gallery : new ScaleGallery[] {a.findViewById(R.id.show_iamge), new ScaleGallery(a), new ScaleGallery(a, null, 0)}) {
			if (gallery.getParent() == null)
				a.setContentView(gallery);
			long t = SystemClock.uptimeMillis();
			// a drag, then a double tap
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 100, 0));
			// Two taps 100 ms apart make a double tap; with no adapter set, nothing may become
			// selected.
			for (long d : new long[] {1000, 1100}) {
				gallery.dispatchTouchEvent(MotionEvent.obtain(t + d, t + d, MotionEvent.ACTION_DOWN, 100, 100, 0));
				gallery.dispatchTouchEvent(MotionEvent.obtain(t + d, t + d + 20, MotionEvent.ACTION_UP, 100, 100, 0));
			}
			assertEquals(AdapterView.INVALID_POSITION, gallery.getSelectedItemPosition());
		}
	}

	@Test
	public void taskKeepsItsIncidentEndTime() throws Exception {
		// The incident start and end times are read from their own JSON keys.
		TaskObject t = new TaskObject(new JSONObject(
				"{\"TASKID\":\"1001\",\"Inc_StartTime\":\"2024-05-06 09:00\",\"Inc_EndTime\":\"2024-05-08 17:30\",\"INCIDENT\":80}"));
		assertEquals("2024-05-06 09:00", t.getIncStartTime());
		assertEquals("2024-05-08 17:30", t.getIncEndTime());
	}

	// ---- helpers ----

	private ActivityController<MainActivity> controller;

	/** The process list of zhangsan, signed in as an employee. */
	private MainActivity openMain() {
		// Status 0 confirms the sign-in succeeded, so the list's requests run as zhangsan.
		assertEquals(0, EmployeeUtility.login("zhangsan", "123456").getStatus().intValue());
		// The controller is kept for backToMain.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/** Pending 费用报销流程 tasks of zhangsan, newer than the seeded ones. */
	private void addPending(int count) {
		for (int i = 0; i < count; i++) {
			ApprovalService.Task t = new ApprovalService.Task();
			// Ids start at 3000 and start times at 08:10, one minute apart.
			t.id = String.valueOf(3000 + i);
			t.process = "费用报销流程";
			t.owner = "zhangsan";
			t.status = 1;
			t.start = "2024-06-01 08:" + (10 + i);
			server.approval.put(t);
		}
	}

	/** Opens the designation of the ticked tasks and searches the one employee the name finds. */
	private static DesignateListActivity findDesignee(MainActivity main, String name) {
		click(main, R.id.main_designate_btn);
		DesignateListActivity designate = (DesignateListActivity) follow();
		type(designate, R.id.desigate_name_ev, name);
		click(designate, R.id.desigate_search_btn);
		// Waiting for exactly one row makes the name identify a single employee, whom the callers
		// tick at index 0.
		waitFor(() -> rows(list(designate, R.id.desigate_user_list)) == 1);
		return designate;
	}

	/** Designates the ticked tasks to the one employee the name finds, then comes back to the list. */
	private void designateTo(MainActivity main, String name) {
		DesignateListActivity designate = findDesignee(main, name);
		tick(list(designate, R.id.desigate_user_list), 0);
		click(designate, R.id.designate_sure_btn);
		waitFor(designate::isFinishing);
		backToMain();
	}

	/** The screen's own adapter behind a pull-to-refresh list. */
	private static BaseAdapter adapter(ListView list) {
		// Pull-to-refresh lists wrap the screen's adapter because of their header view; the cast
		// fails if the list has no header or footer.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** A row of table cells with these values. */
	private static ArrayList<TaskProcess> cells(String... values) {
		ArrayList<TaskProcess> row = new ArrayList<TaskProcess>();
		for (String value : values) {
			TaskProcess cell = new TaskProcess();
			cell.setIsRead(1);
			cell.setProcessValue(value);
			row.add(cell);
		}
		return row;
	}

	private static ListView list(Activity a, int id) {
		// Tests talk to the inner ListView that the pull-to-refresh wrapper holds.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Scrolls a list to a row and lays it out. */
	private static View row(ListView list, int index) {
		// Selecting the row scrolls it on screen, and 100 ms of looper time lays it out; with one
		// header and index 6, position 7 is selected, and if position 3 is the first visible,
		// child 4 is returned.
		list.setSelection(index + list.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Taps a row, as the list's item click does, and opens the screen it starts. */
	private static Activity openRow(ListView list, int index) {
		View r = row(list, index);
		int pos = index + list.getHeaderViewsCount();
		// Passing the header-shifted position and its id matches what a real tap sends to the
		// list's item click listener.
		list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
		return follow();
	}

	private static TaskObject task(Activity details) {
		// The details screen's task is the TaskObject passed in its intent.
		return (TaskObject) details.getIntent().getSerializableExtra(Globals.EXTRA_TASK_OBJECT);
	}

	/** Comes back to the process list (pause, resume) after the screen above it closed. */
	private void backToMain() {
		// Pausing and resuming imitates coming back to the list; the tests rely on the resume to
		// reload it, for example pending drops from six to five after an approval.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a pull-to-refresh list down from its top or up at its end and lets go. */
	private static void pull(Activity a, int id, boolean down) {
		PullToRefreshListView view = (PullToRefreshListView) a.findViewById(id);
		ListView list = view.getRefreshableView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays out the rows that came last
		// Pull-to-refresh only reacts at an edge, so the list first scrolls 100 px at a time until
		// it cannot scroll further toward the top (dir -1) or the end (dir 1).
		for (int dir = down ? -1 : 1; list.canScrollList(dir);)
			list.scrollListBy(dir * 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		// A 200 px drag downward from y 300 asks for a refresh, and a 200 px drag upward asks for
		// the next page; the quarter-way move comes before the full one so the view sees a gradual
		// pull before release.
		float y = 300, dy = down ? 200 : -200;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the first shown text that reads so. */
	private static void clickText(Activity a, String text) {
		find(a.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks (or unticks) the row of a task. */
	private static void tick(ListView list, String taskId) {
		// Ids are compared whole with equals, so 1001 never matches 11001; a missing id fails the
		// test instead of being ignored.
		for (int i = 0; i < rows(list); i++) {
			if (((TaskObject) list.getItemAtPosition(i + list.getHeaderViewsCount())).getTaskId().equals(taskId)) {
				tick(list, i);
				return;
			}
		}
		throw new AssertionError("no row for task " + taskId);
	}

	private static void tick(ListView list, int index) {
		View r = row(list, index);
		// Task rows and employee rows use different checkbox ids, so whichever this row has is
		// clicked; clicking again unticks it.
		for (int id : new int[] {R.id.task_process_checkbox, R.id.designate_item_check}) {
			if (r.findViewById(id) != null)
				((CheckBox) r.findViewById(id)).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}

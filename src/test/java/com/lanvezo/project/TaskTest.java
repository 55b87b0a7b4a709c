/*
 * Tests the employee task screens through several accounts: the handling and assigning lists,
 * creating, assigning, following up and handling tasks, row tints, and paged follow-up records.
 * Each scenario signs in and opens 任务管理 through openTasks, which first tears down the previous
 * employee home kept in a field. Outcomes are read both from the replacement server's task and
 * track lists, always under a lock on its state, and from the local EmployeeTask table that holds
 * upload records with their upload state. Rows are located by the text they show, anywhere under
 * the window's decor view.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvezo.project.activity.main.TabEmployeeActivity;
import com.lanvezo.project.dao.EmployeeTask;
import com.lanvezo.project.utility.DataBaseUtility;
import com.lanvezo.project.utility.EmployeeUtility;
import com.lanvezo.project.utility.TaskUtility;
import com.lanvezo.project.utility.UploadUtility;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.ReplacementServer.Task;
import stub.ReplacementServer.TaskTrack;

public class TaskTest extends AppTestBase {

	/**
	 * Holds the employee home currently open, so the next openTasks call can take it down before
	 * opening another one.
	 */
	private ActivityController<TabEmployeeActivity> home;


	/** Logs in from the start screen (leaving the last employee's home first, which stops its timer) and opens 任务管理. */
	private Activity openTasks(String account) {
		// On the first call there is no home yet; afterwards the old one goes through pause, stop
		// and destroy in lifecycle order.
		if (home != null)
			home.pause().stop().destroy();
		home = employeeHome(account, "123456");
		// The task screen is opened from the home by its label.
		return open(home.get(), "任务管理");
	}

	/** The list row that shows the text (on any page shown). */
	private static View row(Activity a, String text) {
		// Searching from the decor view finds the row whatever page or fragment shows it.
		return row(a.getWindow().getDecorView(), text);
	}

	/** Taps the list row that shows the text. */
	private static void tap(Activity a, String text) {
		tapRow(a.getWindow().getDecorView(), text);
	}

	/** Taps a button of the list row that shows the text. */
	private static void tap(Activity a, String text, int button) {
		row(a, text).findViewById(button).performClick();
		// Idling the main looper runs the work the click posted before the caller asserts
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 张三's assigned tasks: 更换楼道灯, given to 王五, past its dates, and 检查二次供水泵 with these dates. */
	private Activity assignedList(String hopeEndDate, String finalEndDate) {
		// Task 12 gets the given dates and task 11 is marked as assigned to the wangwu account
		// before login, so the first list load already reflects both edits.
		synchronized (server.getState()) {
			Task t = server.getState().task(12);
			t.hopeenddate = hopeEndDate;
			t.finalenddate = finalEndDate;
			Task late = server.getState().task(11);
			late.isassgin = 1;
			late.executor = "王五";
			late.executorloginname = "wangwu";
		}
		Activity tasks = openTasks("zhangsan");
		// The assigning list is the one that shows these tasks with their tints.
		click(tasks, R.id.btn_task_assign);
		await(tasks, "更换楼道灯");
		return tasks;
	}

		private static boolean shows(Activity a, String text) {
		return texts(a).contains(text);
	}

	private static void await(Activity a, String text) {
		waitFor(() -> shows(a, text));
	}

	private Task task(String name) {
		synchronized (server.getState()) {
			// Returns the first task with this exact name, or null when none exists yet; callers
			// wait on null to detect that a save has not reached the server.
			return server.getState().tasks.stream().filter(t -> t.taskname.equals(name)).findFirst().orElse(null);
		}
	}

	private static int rows(Activity a, String text) {
		// A row's parent is the ListView it sits in, so this counts that list's rows.
		return rows((ListView) row(a, text).getParent());
	}

	/** The list's load-more footer, as scrolling to the end shows it. */
	private static View footer(Activity a, String text) {
		// The adapter's last entry is the load-more footer; building its view with no convertView
		// produces it as scrolling to the end would.
		ListView list = (ListView) row(a, text).getParent();
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private List<EmployeeTask> records() {
		// Every follow-up or handling the screens save locally becomes one row here, with its
		// upload state.
		return DataBaseUtility.getDaoSession().getEmployeeTaskDao().loadAll();
	}

	/** Picks a date in the picker the view opens. */
	private static void pick(Activity a, int view, int year, int month, int day) {
		click(a, view);
		// The picker the click opened is the latest dialog; DatePicker months count from zero, so
		// (2099, 0, 5) is saved as 2099-01-05.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void opensOnHandlingAndSwitchesToAssigning() {
		Activity tasks = openTasks("zhangsan");
		TextView title = (TextView) tasks.findViewById(R.id.widget_action_bar_title);
		View add = tasks.findViewById(R.id.widget_action_bar_btn_right);
		assertEquals("任务处理", title.getText().toString());
		assertEquals(View.GONE, add.getVisibility());
		await(tasks, "更换楼道灯");
		assertNotNull(row(tasks, "更换楼道灯").findViewById(R.id.btn_finish));
		// A task added on the server side does not appear until the list reloads, which the pull
		// below triggers.
		synchronized (server.getState()) {
			Task t = new Task();
			t.id = t.taskid = 50;
			t.taskname = "巡查地下车库";
			t.headerloginname = "zhangsan";
			server.getState().tasks.add(t);
		}
		assertFalse(shows(tasks, "巡查地下车库"));
		pull((ListView) row(tasks, "更换楼道灯").getParent());
		await(tasks, "巡查地下车库");
		// The assigning list changes the title, shows the 新建任务 button, and gives its rows an
		// assign button instead of a finish button.
		click(tasks, R.id.btn_task_assign);
		assertEquals("任务指派", title.getText().toString());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals("新建任务", ((TextView) add).getText().toString());
		await(tasks, "更换楼道灯");
		assertNotNull(row(tasks, "更换楼道灯").findViewById(R.id.btn_assign));
		await(tasks, "王五");
		click(tasks, R.id.btn_task_handle);
		assertEquals("任务处理", title.getText().toString());
		assertEquals(View.GONE, add.getVisibility());
	}

	@Test
	public void newTaskNeedsItsFieldsAndReloadsBothListsWhenSaved() throws Exception {
		Activity tasks = openTasks("zhangsan");
		click(tasks, R.id.btn_task_assign);
		click(tasks, R.id.widget_action_bar_btn_right);
		// The add request is kept so its result can later be delivered to the list screen by hand.
		Intent addRequest = next();
		Activity add = follow();
		// The executor defaults to the signed-in employee.
		assertEquals("张三", ((TextView) add.findViewById(R.id.btn_task_executor)).getText().toString());
		type(add, R.id.edit_task_name, "粉刷围墙");
		type(add, R.id.edit_task_content, "东侧围墙重新粉刷");
		pick(add, R.id.btn_task_expect_date, 2099, 0, 5);
		click(add, R.id.widget_action_bar_btn_right);
		// Name, content and expected date alone are not enough; saving is refused with this toast.
		assertEquals("必填项不能为空!", lastToast());
		pick(add, R.id.btn_task_begin_date, 2098, 11, 30);
		pick(add, R.id.btn_task_final_date, 2099, 1, 1);
		click(add, R.id.btn_take_photo);
		answerCamera(add);
		assertEquals(View.VISIBLE, add.findViewById(R.id.img_photo).getVisibility());
		click(add, R.id.widget_action_bar_btn_right);
		waitFor(add::isFinishing);
		assertEquals("保存成功", lastToast());
		waitFor(() -> task("粉刷围墙") != null);
		Task t = task("粉刷围墙");
		// The zero-based months come out as 2098-12-30, 2099-01-05 and 2099-02-01, and the header
		// and creator both default to the signed-in employee.
		assertEquals("2098-12-30 2099-01-05 2099-02-01 张三 zhangsan 张三",
				String.join(" ", t.startdate, t.hopeenddate, t.finalenddate, t.header, t.headerloginname, t.creater));
		assertFalse(t.taskimage.isEmpty());
		// The list only reloads once the add screen's result is delivered, so the new task is
		// absent until result() runs.
		assertFalse(shows(tasks, "粉刷围墙"));
		result(tasks, addRequest, add);
		await(tasks, "粉刷围墙");
		tap(tasks, "粉刷围墙");
		Activity detail = follow();
		await(detail, "东侧围墙重新粉刷");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img).getVisibility());
	}

	@Test
	public void backingOutOfTheSearchAssignsNobody() {
		Activity tasks = openTasks("zhangsan");
		click(tasks, R.id.btn_task_assign);
		await(tasks, "更换楼道灯");
		tap(tasks, "更换楼道灯", R.id.btn_assign);
		// Backing out of the search screen yields a result with no choice, which must produce no
		// toast and no local record.
		Intent request = next();
		Activity search = follow();
		search.onBackPressed();
		result(tasks, request, search);
		assertNull(lastToast());
		assertTrue(records().isEmpty());
	}

	@Test
	public void assignedRowsAreTintedByTheirDeadlines() {
		// Task 11 is past both its dates and takes the stronger tint; task 12, past its expected
		// date but before its final date, takes the paler one.
		Activity tasks = assignedList("2024-05-14", "2099-01-01");
		assertEquals(Color.parseColor("#FF6685"), ((ColorDrawable) row(tasks, "更换楼道灯").getBackground()).getColor());
		assertEquals(Color.parseColor("#FFD6CC"), ((ColorDrawable) row(tasks, "检查二次供水泵").getBackground()).getColor());
	}

	@Test
	public void aRowReusedForATaskNotOverdueLosesTheTint() {
		Activity tasks = assignedList("2099-01-01", "2099-01-02");
		View tinted = row(tasks, "更换楼道灯");
		assertEquals(Color.parseColor("#FF6685"), ((ColorDrawable) tinted.getBackground()).getColor());
		ListView list = (ListView) tinted.getParent();
		// Handing the tinted row to getView as the convertView for task 12, whose dates are in the
		// future, requires the adapter to reset the background to transparent; otherwise the
		// recycled view would keep the tint.
		View reused = list.getAdapter().getView(list.getPositionForView(row(tasks, "检查二次供水泵")), tinted, list);
		assertTrue(texts(reused).contains("检查二次供水泵"));
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) reused.getBackground()).getColor());
	}

	@Test
	public void trackingATaskByItsIdRecordsTheNote() {
		EmployeeUtility.login("wangwu", "123456");
		// Tracking takes the task id as a string; status 0 means the server stored a track under
		// the signed-in login name.
		assertEquals(0, TaskUtility.trackTask("12", "阀门已检查").getStatus().intValue());
		synchronized (server.getState()) {
			assertTrue(server.getState().tracks.stream()
					.anyMatch(k -> k.taskid == 12 && k.trackinfo.equals("阀门已检查") && k.trackloginname.equals("wangwu")));
		}
	}

	@Test
	public void followUpRecordsLoadMoreUntilNoMore() {
		synchronized (server.getState()) {
			// Twenty extra tracks are added to task 12, enough to fill the first page of follow-up
			// records.
			for (int i = 1; i <= 20; i++) {
				TaskTrack k = new TaskTrack();
				k.id = 100 + i;
				k.taskid = 12;
				k.trackinfo = "巡查" + i;
				server.getState().tracks.add(k);
			}
		}
		Activity tasks = openTasks("wangwu");
		await(tasks, "检查二次供水泵");
		tap(tasks, "检查二次供水泵", R.id.btn_follow);
		Activity track = follow();
		click(track, R.id.btn_follow_record);
		await(track, "巡查20");
		// The first page shows 20 rows; loading more brings 22 and then nothing more, so task 12
		// has two other tracks besides the twenty added here.
		assertEquals(20, rows(track, "巡查20"));
		View footer = footer(track, "巡查20");
		TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		assertEquals("查看更多", hint.getText().toString());
		footer.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> "没有更多了".equals(hint.getText().toString()));
		assertEquals(22, rows(track, "巡查20"));
	}

	@Test
	public void anUploadThatFailsIsMarkedFailed() {
		Activity tasks = openTasks("wangwu");
		await(tasks, "检查二次供水泵");
		tap(tasks, "检查二次供水泵", R.id.btn_follow);
		Activity track = follow();
		await(track, "检查二次供水泵");
		// The server stops only after the follow-up screen has loaded the task, so it is the
		// upload itself that fails and the local record is marked UPLOAD_FAIL.
		server.stop();
		type(track, R.id.edit_follow_info, "阀门已更换");
		click(track, R.id.widget_action_bar_btn_right);
		waitFor(() -> records().size() == 1 && records().get(0).getUploadState() == UploadUtility.UPLOAD_FAIL);
	}

	@Test
	public void followUpAndHandlingAreSavedWhenTheDetailsCannotLoad() {
		Activity tasks = openTasks("zhangsan");
		await(tasks, "更换楼道灯");
		// With the server down before the follow-up screen opens, the details never load, yet both
		// the follow-up and the handling still finish and each leaves a local record.
		server.stop();
		tap(tasks, "更换楼道灯", R.id.btn_follow);
		Activity track = follow();
		type(track, R.id.edit_follow_info, "已领取灯管");
		click(track, R.id.widget_action_bar_btn_right);
		waitFor(track::isFinishing);
		tap(tasks, "更换楼道灯", R.id.btn_finish);
		Activity finish = follow();
		type(finish, R.id.edit_task_completion, "已更换");
		click(finish, R.id.widget_action_bar_btn_right);
		waitFor(finish::isFinishing);
		assertEquals(2, records().size());
	}

	@Test
	public void aTaskCreatedByOneIsAssignedFollowedUpAndHandledByOthers() {
		// 赵六 creates a task with 张三 responsible for it
		Activity tasks = openTasks("zhaoliu");
		click(tasks, R.id.btn_task_assign);
		click(tasks, R.id.widget_action_bar_btn_right);
		Activity add = follow();
		type(add, R.id.edit_task_name, "修剪草坪");
		type(add, R.id.edit_task_content, "中心花园草坪修剪");
		pick(add, R.id.btn_task_expect_date, 2099, 0, 5);
		pick(add, R.id.btn_task_final_date, 2099, 0, 10);
		click(add, R.id.btn_task_executor);
		// The executor is chosen from a list by name, replacing the default of the signed-in
		// employee.
		choose(add, "张三");
		assertEquals("张三", ((TextView) add.findViewById(R.id.btn_task_executor)).getText().toString());
		click(add, R.id.widget_action_bar_btn_right);
		waitFor(() -> task("修剪草坪") != null);
		assertEquals("zhangsan 赵六", task("修剪草坪").headerloginname + " " + task("修剪草坪").creater);

		// 张三 assigns it to 王五
		tasks = openTasks("zhangsan");
		click(tasks, R.id.btn_task_assign);
		await(tasks, "修剪草坪");
		// Assigning opens a chooser; picking an employee saves straight away and marks the task
		// assigned on the server.
		tap(tasks, "修剪草坪", R.id.btn_assign);
		choose(tasks, "王五");
		waitFor(() -> "保存成功".equals(lastToast()));
		waitFor(() -> task("修剪草坪").isassgin == 1);
		tasks = openTasks("zhangsan");
		click(tasks, R.id.btn_task_assign);
		await(tasks, "修剪草坪");
		// Once assigned, the row shows the assignee and no longer offers an assign button.
		assertTrue(texts(row(tasks, "修剪草坪")).contains("王五"));
		assertNull(row(tasks, "修剪草坪").findViewById(R.id.btn_assign));

		// 王五 follows it up (a note is needed) and handles it
		tasks = openTasks("wangwu");
		await(tasks, "修剪草坪");
		tap(tasks, "修剪草坪", R.id.btn_follow);
		Activity track = follow();
		await(track, "中心花园草坪修剪");
		// Submitting without a note is refused with a toast, and the screen stays open.
		click(track, R.id.widget_action_bar_btn_right);
		assertEquals("请输入跟踪信息", lastToast());
		type(track, R.id.edit_follow_info, "已领取割草机");
		click(track, R.id.widget_action_bar_btn_right);
		waitFor(track::isFinishing);
		tap(tasks, "修剪草坪", R.id.btn_finish);
		Activity finish = follow();
		await(finish, "中心花园草坪修剪");
		((Spinner) finish.findViewById(R.id.spinner_status)).setSelection(1);
		type(finish, R.id.edit_task_completion, "草坪已修剪");
		type(finish, R.id.edit_task_comment, "草屑已清运");
		click(finish, R.id.widget_action_bar_btn_right);
		waitFor(finish::isFinishing);
		// The scenario ends with four local records, and the test waits until every one of them is
		// uploaded before checking the server.
		waitFor(() -> records().size() == 4 && records().stream().allMatch(r -> r.getUploadState() == UploadUtility.UPLOAD_SUCCESS));
		assertEquals(1, task("修剪草坪").ishandle);

		// it moved to 王五's handled list, and its details show the handling and the note
		tasks = openTasks("wangwu");
		await(tasks, "修剪草坪");
		// A handled task moves to the handled list, where its row has no finish button.
		assertNull(row(tasks, "修剪草坪").findViewById(R.id.btn_finish));
		tap(tasks, "修剪草坪");
		Activity detail = follow();
		waitFor(() -> shows(detail, "草坪已修剪") && shows(detail, "已领取割草机"));
		for (String s : new String[] { "中心花园草坪修剪", "2099-01-05", "2099-01-10", "张三", "结束", "草屑已清运" })
			assertTrue(s, shows(detail, s));
	}
}

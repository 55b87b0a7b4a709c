/*
 * Robolectric tests of the owner side of the app. They cover login checks and the remembered
 * credentials, and the owner home's two paged report lists, handling and finished, with load-more,
 * page switching, search and pull-to-refresh. They also cover the report detail screen, long-press
 * deletion, the account screen and the password change. Each test drives real activities through
 * AppTestBase helpers (click, type, follow, waitFor, lastToast) and seeds or reads the shared
 * server state only while holding that state's monitor. The static helpers login, list, row,
 * rowText and tap are also used by OwnerUploadTest, so changing their behaviour affects both
 * classes.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.activity.owner.ReportDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.ReplacementServer;

public class OwnerTest extends AppTestBase {

	/** Logs in from the start screen and opens the owner home with its lists loaded. */
	static TabOwnerActivity login(String room, String password) {
		// ownerHome only gets the home started, and its lists load asynchronously, so callers
		// would otherwise see empty pages.
		TabOwnerActivity home = ownerHome(room, password);
		// Waits until page 0's adapter holds more than two entries, which only happens once the
		// first answer from the server has filled it.
		waitFor(() -> list(home, 0).getAdapter().getCount() > 2);
		return home;
	}

	/** The list of the owner home's page (0 handling, 1 finished). */
	static ListView list(TabOwnerActivity home, int page) {
		// Relies on the fragment manager listing the pager's fragments in page order: index 0 is
		// the handling page and index 1 the finished page.
		return (ListView) home.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.listview);
	}

	@Test
	public void loginChecksFieldsAndPasswordOpensHomeAndRemembers() {
		// The checks run in a fixed order: an empty room number is reported before an empty
		// password, and the server is asked only once both are filled.
		Activity main = loginTab(R.id.btn_ownerlogin);
		click(main, R.id.btn_login);
		assertEquals("请输入房间号", lastToast());
		type(main, R.id.edit_account, "1-101");
		click(main, R.id.btn_login);
		assertEquals("请输入密码", lastToast());
		type(main, R.id.edit_password, "wrong");
		click(main, R.id.btn_login);
		// The failure toast comes after a server round trip, so the test waits for its prefix
		// before comparing the whole text.
		waitFor(() -> lastToast().startsWith(" 登录失败:"));
		assertEquals(" 登录失败:房间号或密码错误", lastToast());

		// With the remember box ticked, a successful login stores room and password, and the next
		// visit to the login tab shows them prefilled.
		type(main, R.id.edit_password, "123456");
		((CheckBox) main.findViewById(R.id.check_remember)).setChecked(true);
		click(main, R.id.btn_login);
		waitFor(AppTestBase::started);
		// The started owner home's title combines the owner's name with the room in brackets.
		assertEquals("李四(1-101)", title(follow()));

		// A new login tab must read the values saved by the previous login.
		main = loginTab(R.id.btn_ownerlogin);
		assertEquals("1-101", ((TextView) main.findViewById(R.id.edit_account)).getText().toString());
		assertEquals("123456", ((TextView) main.findViewById(R.id.edit_password)).getText().toString());
		((CheckBox) main.findViewById(R.id.check_remember)).setChecked(false);
		// A login with the box unticked clears both stored config entries to empty strings rather
		// than leaving the old values.
		click(main, R.id.btn_login);
		waitFor(AppTestBase::started);
		assertEquals("", SQTApplication.getInstance().readConfig("OACCOUNT"));
		assertEquals("", SQTApplication.getInstance().readConfig("OPASSWORD"));
	}

	/** The view of a row as the list shows it. */
	static View row(ListView list, int row) {
		// Measuring and laying out with an exact 480 by 20000 size makes the list create child
		// views for every row that fits, so rows beyond the first screen can be reached without
		// scrolling.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		// Child views are indexed from the first visible position and include header views. For
		// example, with one header, row 0 and first visible position 0, the child at index 1 is
		// returned.
		return list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition());
	}

	static String rowText(ListView list, int row) {
		return ((TextView) row(list, row).findViewById(R.id.text_report_content)).getText().toString();
	}

	static void tap(ListView list, int row) {
		// performItemClick expects the adapter position, which counts header views, while row()
		// takes the data row index.
		int pos = list.getHeaderViewsCount() + row;
		list.performItemClick(row(list, row), pos, list.getAdapter().getItemId(pos));
		// Item click handlers may post work to the main looper, so the looper is idled until that
		// work has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int background(View view) {
		// Gives the drawable resource the background was created from, which the tests compare
		// with R.drawable ids to tell the selected tab button from the unselected one.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void search(Activity home, String text) {
		TextView query = (TextView) home.findViewById(R.id.edit_query);
		query.setText(text);
		// Sending IME_ACTION_SEARCH runs the field's editor action listener, as the keyboard's
		// search key would.
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void homeListsPagesSwitchesAndSearches() {
		synchronized (server.getState()) {
			// Adds 25 handling reports with ids 101 to 125 for room 1-101. Together with the two
			// handling reports already there, that makes 27, more than one page of 20.
			for (int i = 1; i <= 25; i++) {
				ReplacementServer.Report r = new ReplacementServer.Report();
				r.id = r.taskId = 100 + i;
				r.content = "窗户松动" + i;
				r.roomNumber = "1-101";
				r.pStatus = "处理中";
				server.getState().reports.add(r);
			}
		}
		TabOwnerActivity home = login("1-101", "123456");
		ListView handling = list(home, 0), finished = list(home, 1);
		// The first page shows 20 rows, newest first, so the last seeded report is at row 0.
		waitFor(() -> rows(handling) == 20 && rows(finished) == 1);
		assertEquals("窗户松动25", rowText(handling, 0));
		assertEquals("门禁卡失效", rowText(finished, 0));
		// The footer only exists once the list has been laid out, which row() does.
		row(handling, 19);
		handling.findViewById(R.id.xlistview_footer_content).performClick();
		// Load-more appends the remaining 7 reports to the 20 already shown.
		waitFor(() -> rows(handling) == 27);
		assertEquals("厨房水管漏水", rowText(handling, 26));

		// Switching to the finished page swaps the two tab buttons' backgrounds.
		click(home, R.id.btn_report_finished);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.common_bg_blue1, background(home.findViewById(R.id.btn_report_handling)));
		assertEquals(R.drawable.common_bg_blue2, background(home.findViewById(R.id.btn_report_finished)));
		// The search on the finished page filters only that page's list, so the handling list
		// keeps all 27 rows.
		search(home, "吊灯");
		waitFor(() -> rows(finished) == 0);
		assertEquals(27, rows(handling));

		// setCurrentItem posts its page-change work, so the looper is idled before the backgrounds
		// are read.
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.common_bg_blue2, background(home.findViewById(R.id.btn_report_handling)));
		assertEquals(R.drawable.common_bg_blue1, background(home.findViewById(R.id.btn_report_finished)));
		// A search on the handling page narrows that list to the single matching report.
		search(home, "吊灯");
		waitFor(() -> rows(handling) == 1);
		assertEquals("客厅吊灯不亮", rowText(handling, 0));

		synchronized (server.getState()) {
			// Changes report 1 on the server so that the pull below has to fetch fresh data.
			server.getState().reports.stream().filter(r -> r.id == 1).findFirst().get().content = "客厅吊灯闪烁";
		}
		pull(handling);
		// After the pull with the search still in the field, the list holds two rows, with the
		// edited report at row 1.
		waitFor(() -> rows(handling) == 2);
		assertEquals("客厅吊灯闪烁", rowText(handling, 1));
	}

	@Test
	public void reportDetailShowsTheServersReport() {
		synchronized (server.getState()) {
			// Gives report 3 an image address that serves no picture. The detail screen must still
			// show its image view.
			server.getState().report(r -> r.id == 3).images = "http://127.0.0.1:9092/no-such-photo.jpg";
		}
		TabOwnerActivity home = login("1-101", "123456");
		ListView finished = list(home, 1);
		waitFor(() -> rows(finished) == 1);
		tap(finished, 0);
		Activity detail = follow();
		// The owner's list opens the detail with TYPE "1".
		assertEquals("1", detail.getIntent().getStringExtra("TYPE"));
		// The detail is loaded from the server after the screen opens, so the test waits for the
		// content before checking the other fields.
		waitFor(() -> texts(detail).contains("门禁卡失效"));
		assertTrue(texts(detail).containsAll(java.util.List.of("报事详情", "BS20240420003", "2024年4月21日", "2024-04-20 08:40",
				"已完成", "否", "是", "无", "0", "已重新写卡")));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img).getVisibility());

		tap(list(home, 0), 0);
		Activity handlingDetail = follow();
		waitFor(() -> texts(handlingDetail).contains("客厅吊灯不亮"));
		assertTrue(texts(handlingDetail).contains("处理中"));

		// Launching the detail without id and type extras only shows the missing-parameter toast.
		launch(ReportDetailActivity.class);
		assertEquals("必填参数{id},{type}不能为空!", lastToast());
	}

	@Test
	public void longPressDeletesHandlingReportsOnServerAndList() {
		TabOwnerActivity home = login("1-101", "123456");
		ListView handling = list(home, 0);
		waitFor(() -> rows(handling) == 2);
		// Row 0 is deleted twice. After report 2 is removed, report 1 moves up to row 0, so the
		// ids are given in that order.
		for (long id : new long[] { 2, 1 }) {
			View row = row(handling, 0);
			assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
			// A long press swaps the row's status text for a delete button.
			handling.getOnItemLongClickListener().onItemLongClick(handling, row, handling.getHeaderViewsCount(), id);
			assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
			assertEquals(View.GONE, row.findViewById(R.id.text_report_status).getVisibility());
			int before = rows(handling);
			row.findViewById(R.id.btn_delete).performClick();
			// The deletion is sent to the server and the list shrinks by exactly one row.
			waitFor(() -> rows(handling) == before - 1);
			synchronized (server.getState()) {
				assertEquals(null, server.getState().report(r -> r.id == id));
			}
		}
	}

	@Test
	public void myAccountShowsTheRoomAndQuitClosesAccountAndHome() {
		TabOwnerActivity home = login("1-101", "123456");
		click(home, R.id.btn_account);
		Activity account = follow();
		assertTrue(texts(account).contains("李四1-101室"));
		click(account, R.id.btn_quit);
		// Quitting from the account screen finishes both the account screen and the owner home.
		assertTrue(account.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void changePasswordChecksFieldsAndServerThenNewPasswordLogsIn() {
		TabOwnerActivity home = login("1-101", "123456");
		click(home, R.id.btn_account);
		click(follow(), R.id.btn_change_password);
		Activity change = follow();
		type(change, R.id.edit_current_password, "123456");
		type(change, R.id.edit_new_password, "abc123");
		// An empty confirm field is rejected before the two new passwords are compared.
		click(change, R.id.btn_submit);
		assertEquals("密码不能为空!", lastToast());
		type(change, R.id.edit_confirm_password, "abc124");
		click(change, R.id.btn_submit);
		assertEquals("两次密码输入不一致!", lastToast());
		// A mismatch clears both new-password fields but keeps the current password.
		assertEquals("", ((TextView) change.findViewById(R.id.edit_new_password)).getText().toString());
		assertEquals("", ((TextView) change.findViewById(R.id.edit_confirm_password)).getText().toString());
		assertEquals("123456", ((TextView) change.findViewById(R.id.edit_current_password)).getText().toString());

		type(change, R.id.edit_current_password, "654321");
		type(change, R.id.edit_new_password, "abc123");
		type(change, R.id.edit_confirm_password, "abc123");
		click(change, R.id.btn_submit);
		// A wrong current password is only detected by the server, so the screen stays open with
		// the failure toast.
		waitFor(() -> lastToast().startsWith("修改失败"));
		assertEquals("修改失败:原密码错误", lastToast());
		assertFalse(change.isFinishing());

		type(change, R.id.edit_current_password, "123456");
		click(change, R.id.btn_submit);
		// On success the screen closes, and the new password then works on the login screen.
		waitFor(() -> "修改成功".equals(lastToast()));
		assertTrue(change.isFinishing());
		logIn(loginTab(R.id.btn_ownerlogin), "1-101", "abc123");
		waitFor(AppTestBase::started);
		// The next started activity recorded by the application must be the owner home.
		assertEquals(TabOwnerActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}

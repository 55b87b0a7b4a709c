/*
 * Tests the employee side through its screens: login checks and remembered credentials, the home
 * grid and its timers, notices with paging and refresh, contacts grouping, search and calling,
 * password change, quitting, and a screen opened without a login. Most tests log in through
 * employeeHome and open screens from the home grid. Unlike follow(), the started(Activity) helper
 * here reads intents one activity recorded, which lets a test check a start without opening the
 * screen.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.project.activity.employee.AttendanceActivity;
import com.lanvezo.project.activity.employee.ChangePasswordActivity;
import com.lanvezo.project.activity.employee.ContactActivity;
import com.lanvezo.project.activity.employee.DataUploadActivity;
import com.lanvezo.project.activity.employee.EmployeeDetailActivity;
import com.lanvezo.project.activity.employee.MyAccountActivity;
import com.lanvezo.project.activity.employee.NoticeActivity;
import com.lanvezo.project.activity.employee.NoticeDetailActivity;
import com.lanvezo.project.activity.employee.ReportManagerActivity;
import com.lanvezo.project.activity.employee.TaskManagerActivity;
import com.lanvezo.project.activity.main.TabEmployeeActivity;
import com.lanvezo.project.activity.main.TabMainActivity;
import com.lanvezo.project.utility.LocationUtility;
import com.lanvezo.project.utility.TaskUtility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stub.ReplacementServer;

/** The employee side: login, home grid, notices, contacts, account and password, a lost login. */
public class EmployeeTest extends AppTestBase {

	/**
	 * Consumes the next intent this activity started; returns null when none is left.
	 */
	private static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void loginChecksFieldsAndShowsServerMessage() {
		Activity main = loginTab(R.id.btn_employeelogin);
		// Empty fields are refused before any request, so these toasts are checked without
		// waiting.
		logIn(main, "", "");
		assertEquals("请输入帐号", lastToast());
		logIn(main, "zhangsan", "");
		assertEquals("请输入密码", lastToast());
		logIn(main, "zhangsan", "wrong");
		// The server's message is shown with its leading space.
		waitFor(() -> (" 登录失败:用户名或密码错误").equals(lastToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginOpensHomeTitledWithRealNameAndRemembers() {
		Activity main = loginTab(R.id.btn_employeelogin);
		((CheckBox) main.findViewById(R.id.check_remember)).setChecked(true);
		logIn(main, "zhangsan", "123456");
		waitFor(AppTestBase::started);
		Activity home = follow();
		assertTrue(home instanceof TabEmployeeActivity);
		assertEquals("张三", title(home));

		// A new start screen fills the saved account, password and tick.
		Activity again = loginTab(R.id.btn_employeelogin);
		assertEquals("zhangsan", ((EditText) again.findViewById(R.id.edit_account)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.edit_password)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.check_remember)).isChecked());

		// logging in without "remember" forgets them
		((CheckBox) again.findViewById(R.id.check_remember)).setChecked(false);
		logIn(again, "wangwu", "123456");
		// The saved values are cleared only after the server answers, so the test waits on the
		// stored config.
		waitFor(() -> "".equals(SQTApplication.getInstance().readConfig("EACCOUNT")));
		assertEquals("", ((EditText) loginTab(R.id.btn_employeelogin).findViewById(R.id.edit_account)).getText().toString());
	}

	@Test
	public void homeGridOpensEachScreenAndOnlyTheBackButtonLeaves() {
		Activity home = employeeHome("zhangsan", "123456").get();
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Cells are built through the adapter, so every entry is read whether or not it was
			// laid out.
			View cell = grid.getAdapter().getView(i, null, grid);
			titles.add(((TextView) cell.findViewById(R.id.title)).getText().toString());
			assertNotNull(((android.widget.ImageView) cell.findViewById(R.id.icon)).getDrawable());
		}
		assertEquals(Arrays.asList("待办事件", "公司公告", "通讯录", "任务管理", "在线考勤", "数据上传", "我的帐户", "移动审批"), titles);
		Class<?>[] screens = { ReportManagerActivity.class, NoticeActivity.class, ContactActivity.class, TaskManagerActivity.class,
				AttendanceActivity.class, DataUploadActivity.class, MyAccountActivity.class,
				com.melvozo.approval.activity.MainActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			// started(home) consumes each intent, so every pass checks the start made by its own
			// click.
			assertEquals(titles.get(i), screens[i].getName(), started(home).getComponent().getClassName());
		}

		// The back key is consumed (returns true) but does not finish the home; only the
		// action-bar back button does.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
		click(home, R.id.widget_action_bar_btn_back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeRunsUploadAndLocationWhileOpenAndStopsThemWithIt() {
		locateAt(39.9, 116.4);
		ReplacementServer.State state = server.getState();
		// Timer threads alive before the home opens are removed below, so only the two the home
		// starts are counted.
		Set<Thread> before = timers();
		ActivityController<TabEmployeeActivity> home = employeeHome("wangwu", "123456");
		Set<Thread> started = timers();
		started.removeAll(before);
		assertEquals(2, started.size()); // upload and location

		TaskUtility.trackLocalTask(12L, "检查二次供水泵", "阀门已更换");
		// Passes only once a fix has been read and the server has stored the queued track for this
		// login.
		waitFor(() -> LocationUtility.Location != null && tracked(state, "阀门已更换"));
		assertEquals(39.9, LocationUtility.Location.getLatitude(), 1e-6);

		// Destroying through the controller is what ends both timer threads.
		home.pause().stop().destroy();
		waitFor(() -> started.stream().noneMatch(Thread::isAlive));
	}

	/** The running java.util.Timer threads. */
	private static Set<Thread> timers() {
		// java.util.Timer names its threads "Timer-" plus a number by default.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-"))
				.collect(Collectors.toSet());
	}

	private static boolean tracked(ReplacementServer.State state, String info) {
		synchronized (state) {
			return state.tracks.stream().anyMatch(t -> t.trackinfo.equals(info) && t.trackloginname.equals("wangwu"));
		}
	}

	@Test
	public void noticesPageRefreshAndOpenDetail() throws Exception {
		Activity notices = open(employeeHome("zhangsan", "123456").get(), "公司公告");
		ListView list = (ListView) notices.findViewById(R.id.xlistview);
		// The seeded count is read up front; the first page holds 20 rows, so more than 20 must be
		// seeded.
		int seeded = server.getState().notices.size();
		waitFor(() -> rows(list) == 20);
		assertTrue(texts(notices).contains(latestNoticeTitle()));

		// load more: the footer; a failed try asks for the same page again
		server.stop();
		notices.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> lastToast() != null && lastToast().startsWith("加载公告列表失败"));
		// Stored in the field so that stopServer stops this instance.
		server = ReplacementServer.start();
		notices.findViewById(R.id.xlistview_footer_content).performClick();
		// Reaching every seeded notice shows that the failed page was asked for again rather than
		// skipped.
		waitFor(() -> rows(list) == seeded);
		assertEquals(notices.getString(R.string.xlistview_footer_hint_no_more),
				((TextView) notices.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());

		// a new notice, then pull to refresh: the first page again, with it on top
		ReplacementServer.Article a = new ReplacementServer.Article();
		a.id = 100;
		a.title = "新的通知";
		a.createDate = "2024-07-01";
		a.body = "<p>内容</p>";
		synchronized (server.getState()) {
			server.getState().notices.add(a);
		}
		// Refresh loads the first page again, so the list shrinks back to 20 rows with the new
		// notice first.
		pull(list);
		waitFor(() -> rows(list) == 20 && "新的通知".equals(firstTitle(list)));

		// Position after the header views is the first notice row.
		list.performItemClick(null, list.getHeaderViewsCount(), list.getAdapter().getItemId(list.getHeaderViewsCount()));
		Activity detail = follow();
		assertTrue(detail instanceof NoticeDetailActivity);
		// The title view is checked for null too, because the detail fills only after its load.
		waitFor(() -> detail.findViewById(R.id.text_notice_title) != null
				&& "新的通知".equals(((TextView) detail.findViewById(R.id.text_notice_title)).getText().toString()));
		assertEquals("2024-07-01", ((TextView) detail.findViewById(R.id.text_notice_date)).getText().toString());
		// The notice body is loaded as HTML data, unchanged.
		assertEquals("<p>内容</p>", shadowOf((WebView) detail.findViewById(R.id.notice_webview)).getLastLoadDataWithBaseURL().data);
	}


	@Test
	public void contactsGroupedSearchedShownAndCalled() {
		Activity contacts = open(employeeHome("zhangsan", "123456").get(), "通讯录");
		ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.listview);
		// Four department groups, all collapsed at first.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
		assertEquals(Arrays.asList("工程部", "客服部", "保安部", "办公室"), groups(list));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		assertFalse(list.isGroupExpanded(0));

		EditText query = (EditText) contacts.findViewById(R.id.edit_query);
		query.setText("王");
		// the keyboard's action key sends the action that the field declares
		EditorInfo keyboard = new EditorInfo();
		// onCreateInputConnection fills imeOptions from the field, and the mask keeps only the
		// action bits.
		query.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(Arrays.asList("工程部"), groups(list));
		// A search result comes back with its group already expanded.
		assertTrue(list.isGroupExpanded(0));

		// Converts group 0, child 0 into a flat list position, which counts the group rows above
		// it.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
		Activity detail = follow();
		assertTrue(detail instanceof EmployeeDetailActivity);
		List<String> shown = texts(detail);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王五", "工程部", "维修员", "13800000002", "010-6000002", "wangwu@example.com")));
		// Opened from contacts, the detail hides the select button that the search flow in
		// choose() uses.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_select_contact).getVisibility());

		// Long click is called directly on the listener, which returns true when it handles it.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, flat, list.getItemIdAtPosition(flat)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("呼叫", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// settle(0) idles once, delivering the dialog's click.
		settle(0);
		Intent call = started(contacts);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}

	private static List<String> groups(ExpandableListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
			out.add(((TextView) row.findViewById(R.id.txt_dept_name)).getText().toString());
		}
		return out;
	}

	@Test
	public void changePasswordChecksThenWorksAtNextLogin() {
		// The controller is kept so the home can be destroyed before logging in again.
		ActivityController<TabEmployeeActivity> home = employeeHome("sunqi", "123456");
		Activity account = open(home.get(), "我的帐户");
		assertTrue(texts(account).contains("孙七"));
		click(account, R.id.btn_change_password);
		Activity change = follow();
		assertTrue(change instanceof ChangePasswordActivity);

		type(change, R.id.edit_current_password, "123456");
		click(change, R.id.btn_submit);
		// An empty new password is refused even though the current one is filled.
		assertEquals("密码不能为空!", lastToast());
		type(change, R.id.edit_new_password, "abc");
		type(change, R.id.edit_confirm_password, "abd");
		click(change, R.id.btn_submit);
		assertEquals("两次密码输入不一致!", lastToast());
		// A mismatch clears the new password but keeps the current one.
		assertEquals("", ((EditText) change.findViewById(R.id.edit_new_password)).getText().toString());
		assertEquals("123456", ((EditText) change.findViewById(R.id.edit_current_password)).getText().toString());

		type(change, R.id.edit_current_password, "bad");
		type(change, R.id.edit_new_password, "abc");
		type(change, R.id.edit_confirm_password, "abc");
		click(change, R.id.btn_submit);
		// A server refusal keeps the screen open for another try.
		waitFor(() -> "修改失败:原密码错误".equals(lastToast()));
		assertFalse(change.isFinishing());

		type(change, R.id.edit_current_password, "123456");
		click(change, R.id.btn_submit);
		waitFor(() -> "修改成功".equals(lastToast()));
		// Success closes the screen.
		assertTrue(change.isFinishing());

		// The home is destroyed first so its timers stop before the next login.
		home.pause().stop().destroy();
		Activity main = loginTab(R.id.btn_employeelogin);
		logIn(main, "sunqi", "123456");
		// After the change, the old password is refused and only the new one opens the home.
		waitFor(() -> lastToast().startsWith(" 登录失败:"));
		logIn(main, "sunqi", "abc");
		waitFor(AppTestBase::started);
		assertEquals("孙七", title(follow()));
	}

	@Test
	public void quitClosesAccountAndHome() {
		Activity home = employeeHome("zhangsan", "123456").get();
		Activity account = open(home, "我的帐户");
		click(account, R.id.btn_quit);
		assertTrue(account.isFinishing());
		// Quitting from the account screen also finishes the home below it.
		assertTrue(home.isFinishing());
	}

	@Test
	public void lostLoginTellsAndExits() {
		Activity main = launch(TabMainActivity.class);
		// Opened with no login, the screen shows the timeout toast and both it and the start
		// screen finish.
		Activity todo = launch(ReportManagerActivity.class);
		waitFor(() -> ShadowToast.showedToast("登陆超时,请重新登陆"));
		waitFor(() -> todo.isFinishing() && main.isFinishing());
	}

	private String latestNoticeTitle() {
		// Newest means highest id; get() throws when there are no notices.
		return server.getState().notices.stream().max((x, y) -> Long.compare(x.id, y.id)).get().title;
	}

	private static String firstTitle(ListView list) {
		// Builds the first row after the headers through the adapter.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}
}

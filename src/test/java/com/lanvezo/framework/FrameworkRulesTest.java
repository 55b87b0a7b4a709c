/*
 * Checks rules that other code relies on: how HttpPostRequest encodes and sends a form, the order
 * of a screen's setup steps, the state changes of XListView and PullToRefreshListView under clicks
 * and touches, and how the local report and task tables filter and page by upload state. The list
 * tests build views in a bare Activity, give them a fixed 480 by 800 layout, and feed touches
 * through helpers that build MotionEvents by hand.
 */
package com.lanvezo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.R;
import com.lanvezo.framework.activitys.base.BaseNormalActivity;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.AppTestBase;
import com.lanvezo.project.dao.EmployeeReport;
import com.lanvezo.project.dao.EmployeeTask;
import com.lanvezo.project.dao.Report;
import com.lanvezo.project.model.EmployeeReportListLocalBean;
import com.lanvezo.project.model.ReportListLocalBean;
import com.lanvezo.project.utility.DataBaseUtility;
import com.lanvezo.project.utility.ReportUtility;
import com.lanvezo.project.utility.TaskUtility;
import com.lanvezo.project.utility.UploadUtility;
import com.melvozo.approval.view.list.PullToRefreshBase;
import com.melvozo.approval.view.list.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The framework rules the app's jobs rest on. */
public class FrameworkRulesTest extends AppTestBase {

	@Test
	public void httpPostSendsUtf8FormToTheHostSettingAndGivesNullWhenNobodyAnswers() throws Exception {
		final String[] seen = new String[3];
		// Port 0 lets the system pick a free port, which is read back after start.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// The handler keeps the path, content type and decoded body for the asserts after the
			// call returns.
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			seen[0] = ex.getRequestURI().toString();
			seen[1] = ex.getRequestHeaders().getFirst("Content-Type");
			seen[2] = body.toString("UTF-8");
			byte[] reply = "{\"Message\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		http.start();
		int port = http.getAddress().getPort();
		// the coded address: server.host (127.0.0.1, set by the build) replaces its host, port and path stay
		String url = "http://203.0.113.1:" + port + "/Web.Expense/WS/AddReport";
		HttpPostResponse response = new HttpPostRequest().target(url).addParam("content", "漏水 a&b=c")
				.addParam("images", null).getResponse();
		// Stopped before the asserts, which also leaves the port without a server for the last
		// call.
		http.stop(0);

		assertEquals("/Web.Expense/WS/AddReport", seen[0]);
		assertTrue(seen[1], seen[1].startsWith("application/x-www-form-urlencoded"));
		// The space becomes +, & and = are escaped, each of the two characters becomes three
		// percent-encoded UTF-8 bytes, and the null images value is sent empty.
		assertEquals("content=%E6%BC%8F%E6%B0%B4+a%26b%3Dc&images=", seen[2]);
		assertEquals("{\"Message\":\"成功\"}", response.getText());
		assertNull(response.getErrMsg());
		// the callers' "服务器没有响应": no server on that port now
		assertNull(new HttpPostRequest().target(url).addParam("a", "1").getResponse());
	}

	public static class ProcFirst extends BaseNormalActivity {
		final List<String> steps = new ArrayList<String>();
		volatile Thread procThread;

		@Override
		public boolean requireProcBeforeUI() {
			return true;
		}

		@Override
		public void procAsyncBeforeUI() {
			// The delay makes proc finish late, so a defineContentView that did not wait for it
			// would be listed first.
			SystemClock.sleep(100);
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
	public void procAsyncBeforeUIRunsOffTheUIThreadBeforeDefineContentView() {
		ProcFirst screen = launch(ProcFirst.class);
		waitFor(() -> screen.steps.size() == 3);
		assertEquals(Arrays.asList("proc", "define on UI", "after"), screen.steps);
		assertNotSame(Looper.getMainLooper().getThread(), screen.procThread);
	}

	private static String text(View root, int id) {
		TextView view = (TextView) root.findViewById(id);
		// Hidden views give null, so a hint the list has hidden reads as absent.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	private static void touch(View view, int action, float y) {
		// Down time 0 and x fixed at 10; only the action and y vary.
		MotionEvent ev = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
		// dispatchTouchEvent goes through the parent's interception, as a real touch would.
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static void layout(Activity activity, View view) {
		activity.setContentView(view);
		// Exact 480 by 800 specs and a layout pass give the rows real positions, which the edge
		// checks read.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	@Test
	public void xListViewRefreshLoadMoreAndNoMoreStates() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "一" }));
		final int[] calls = new int[2];
		list.setPullLoadEnable(() -> calls[0]++);
		list.setPullRefreshEnable(() -> calls[1]++);
		layout(activity, list);
		View footer = list.findViewById(R.id.xlistview_footer_content);

		footer.performClick();
		footer.performClick(); // still loading: no second call
		assertEquals(1, calls[0]);
		assertNull(text(list, R.id.xlistview_footer_hint_textview));
		list.stopLoadMore();
		assertEquals("查看更多", text(list, R.id.xlistview_footer_hint_textview));
		list.noMoreForShow();
		footer.performClick();
		assertEquals(1, calls[0]);
		assertEquals("没有更多了", text(list, R.id.xlistview_footer_hint_textview));
		// startPullLoad lifts the no-more state, so a click loads again.
		list.startPullLoad();
		footer.performClick();
		assertEquals(2, calls[0]);

		// pulled down past the header's height and released
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		assertEquals("松开刷新数据", text(list, R.id.xlistview_header_hint_textview));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
		// Releasing there calls the refresh listener once and shows the loading text.
		assertEquals(1, calls[1]);
		assertEquals("正在加载...", text(list, R.id.xlistview_header_hint_textview));
		// stopRefresh takes the time text that is shown under the hint.
		list.stopRefresh("12:00");
		assertEquals("下拉刷新", text(list, R.id.xlistview_header_hint_textview));
		assertEquals("上次更新时间：12:00", text(list, R.id.xlistview_header_time));
	}

	@Test
	public void pullToRefreshCallsBackByDirectionAndMode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		// With one row the whole list fits, so both edges are ready to pull.
		view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "一" }));
		final List<String> calls = new ArrayList<String>();
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
				calls.add("down");
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
				calls.add("up");
			}
		});
		view.setMode(PullToRefreshBase.Mode.BOTH);
		layout(activity, view);

		// 400 px of travel gives a distance of 200 once halved.
		pull(view, 100, 500);
		pull(view, 100, 500); // still refreshing: ignored
		view.onRefreshComplete();
		// The same travel upwards, allowed in BOTH, calls the up listener.
		pull(view, 500, 100);
		view.onRefreshComplete();
		pull(view, 100, 150); // too short
		view.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		// This mode ignores a downward pull, so no third call is made.
		pull(view, 100, 500);
		assertEquals(Arrays.asList("down", "up"), calls);
	}

	private static void pull(View view, float from, float to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		// The midpoint move passes the slop and is intercepted from the list; only the last move
		// and the release reach the pull view's onTouchEvent.
		touch(view, MotionEvent.ACTION_MOVE, (from + to) / 2);
		touch(view, MotionEvent.ACTION_MOVE, to);
		touch(view, MotionEvent.ACTION_UP, to);
	}

	@Test
	public void localRowsAreStoredQueriedAndUpdatedByUploadState() throws Exception {
		// These two calls store two un-uploaded employee report rows, one of each type.
		ReportUtility.assignLocalReport(5L, "报修", "emp1", "张三");
		ReportUtility.finishLocalReport(9L, 6L, "换灯", "1", "0", "20", null, "已换");
		TaskUtility.trackLocalTask(7L, "巡检", "已到场");
		DataBaseUtility.getDaoSession().clear(); // read the rows back from the database, not the session's cache
		@SuppressWarnings("unchecked")
		List<EmployeeReport> open = (List<EmployeeReport>) ReportUtility.listLocalEmployeeReport(UploadUtility.UN_UPLOAD).getData();
		assertEquals(2, open.size());
		// The test does not rely on the rows' order, so the handled one is picked by its type.
		EmployeeReport handled = "R_HANDLE".equals(open.get(0).getType()) ? open.get(0) : open.get(1);
		assertEquals(Long.valueOf(9), handled.getReportID());
		assertEquals("20", handled.getFee());
		// A null image path is stored as null.
		assertNull(handled.getImagePath());

		handled.setUploadState(UploadUtility.UPLOAD_SUCCESS);
		DataBaseUtility.getDaoSession().getEmployeeReportDao().update(handled);
		DataBaseUtility.getDaoSession().clear();
		// Marking one row uploaded leaves one in the un-uploaded list.
		assertEquals(1, ((List<?>) ReportUtility.listLocalEmployeeReport(UploadUtility.UN_UPLOAD).getData()).size());
		EmployeeReportListLocalBean done = (EmployeeReportListLocalBean) ReportUtility
				.pageLocalEmployeeReport(1, 10, UploadUtility.UPLOAD_SUCCESS).getData();
		// The page reports the total number of matching rows alongside its rows.
		assertEquals(1, done.getTotalRows().intValue());
		assertEquals("已换", done.getDataList().get(0).getComment());

		@SuppressWarnings("unchecked")
		List<EmployeeTask> tasks = (List<EmployeeTask>) TaskUtility.listLocalEmployeeTask(UploadUtility.UN_UPLOAD).getData();
		assertEquals("已到场", tasks.get(0).getTrackInfo());

		// the owner's reports, two to a page
		for (int i = 0; i < 3; i++)
			DataBaseUtility.getDaoSession().getReportDao().insert(
					new Report(null, "漏水" + i, "明天", 1, "1-101", null, Report.UN_UPLOAD, "2024-01-01"));
		DataBaseUtility.getDaoSession().clear();
		// With two rows to a page, the second page holds only the third row inserted.
		ReportListLocalBean page = (ReportListLocalBean) ReportUtility.listLocalReport(2, 2, Report.UN_UPLOAD).getData();
		// The total counts every matching row, not just those on this page.
		assertEquals(3, page.getTotalRows().intValue());
		assertEquals("漏水2", page.getDataList().get(0).getContent());
	}
}

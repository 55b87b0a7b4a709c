/*
 * Tests the start screen (TabMainActivity and NewsDetailActivity) against the inherited
 * replacement server, checking news paging, banner timing, news detail, the four tabs and failure
 * toasts. Most tests go through start(), which launches the activity and waits for the first news
 * page before asserting anything. Tests change the server's shared state only under a lock on it,
 * because the server's own threads read the same object. Timed behaviour is driven by advancing
 * the main looper's clock instead of real waiting.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvezo.framework.widget.xlistview.XListView;
import com.lanvezo.project.activity.main.TabMainActivity;
import com.lanvezo.project.activity.news.NewsDetailActivity;
import com.lanvezo.project.activity.owner.FragmentOwnerLogin;
import com.lanvezo.project.fragment.FragmentCommunity;
import com.lanvezo.project.fragment.FragmentEmployeeLogin;
import com.lanvezo.project.fragment.FragmentMore;
import com.lanvezo.project.fragment.FragmentNewsList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.ReplacementServer;

/** The start screen: news list, banner, news detail, the tab bar and its pages. */
public class StartScreenTest extends AppTestBase {

	private static TabMainActivity start() {
		TabMainActivity a = launch(TabMainActivity.class);
		// Waits for more than two adapter entries rather than any, so that the assertions only
		// begin once news rows have actually arrived.
		waitFor(() -> list(a).getAdapter().getCount() > 2);
		return a;
	}

	private static XListView list(Activity a) {
		return (XListView) a.findViewById(R.id.listview);
	}

	private static String footer(Activity a) {
		return ((TextView) a.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
	}

	/**
	 * The fragment currently in the content container is how the tests tell which tab page is
	 * shown.
	 */
	private static Fragment page(Activity a) {
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content_container);
	}

	@Test
	public void newsListPagesRefreshesAndSaysNoMore() {
		TabMainActivity a = start();
		// The first page holds ten rows, and the footer offers to load more.
		assertEquals(10, rows(list(a)));
		assertTrue(texts(a).contains("社区义诊活动受欢迎"));
		assertEquals("查看更多", footer(a));

		// Loading more brings the total to 13, so the server holds 13 articles; the entry at
		// position 13 is the last row, with id 1, and the footer then says there is nothing more.
		click(a, R.id.xlistview_footer_content);
		waitFor(() -> rows(list(a)) == 13);
		assertEquals(1, list(a).getAdapter().getItemId(13));
		assertEquals("没有更多了", footer(a));

		ReplacementServer.Article fresh = new ReplacementServer.Article();
		fresh.id = 100;
		fresh.title = "停水通知";
		// Locking on the state object keeps this edit from racing with the server threads that
		// read the news list.
		synchronized (server.getState()) {
			server.getState().news.add(fresh);
		}
		// A pull-down refresh reloads page one, so the count returns to ten and the new article
		// (id 100) becomes the first row at position 1, with the footer reset.
		pull(list(a));
		waitFor(() -> rows(list(a)) == 10 && list(a).getAdapter().getItemId(1) == 100);
		assertEquals("查看更多", footer(a));
	}

	@Test
	public void bannerShowsTwoPicturesTurningEveryThreeSeconds() {
		TabMainActivity a = start();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// The banner turns every 3000 ms: at 2900 ms it still shows page 0, at 3000 ms page 1, and
		// after another three seconds it wraps back to page 0 because there are only two pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(0, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void tappingNewsOpensItsDetail() {
		TabMainActivity a = start();
		shadowOf(list(a)).performItemClick(2);
		// follow() yields the activity the click started; its title arrives asynchronously, so the
		// test waits for it before checking the date.
		NewsDetailActivity d = (NewsDetailActivity) follow();
		waitFor(() -> texts(d).contains("夏季游泳池开放通知"));
		assertTrue(texts(d).contains("2024-05-27"));
		WebView web = (WebView) d.findViewById(R.id.news_webview);
		// The article body is loaded as HTML data, so the test reads it from the shadow's last
		// loadDataWithBaseURL call rather than from a URL.
		assertEquals("<p>会所游泳池将于6月1日起开放，开放时间为每日9:00-21:00，请业主办理年卡后使用。</p>",
				shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void unknownNewsIdShowsFailure() {
		// Id 999 is not in the server's news, so the detail request fails and only a toast reports
		// it.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("ID", 999L);
		launch(NewsDetailActivity.class, i);
		waitFor(() -> "获取新闻详情失败".equals(lastToast()));
	}

	@Test
	public void tabsSwapHighlightAndGoBack() {
		TabMainActivity a = start();
		int[] buttons = { R.id.btn_ownerlogin, R.id.btn_employeelogin, R.id.btn_business, R.id.btn_more };
		int[] labels = { R.id.text_ownerlogin, R.id.txt_employeelogin, R.id.txt_business, R.id.txt_more };
		int[] icons = { R.id.img_ownerlogin, R.id.img_employeelogin, R.id.img_business, R.id.img_more };
		int[] normal = { R.drawable.icon_owner_login, R.drawable.icon_employee_login, R.drawable.icon_business, R.drawable.icon_more };
		int[] selected = { R.drawable.icon_owner_login_select, R.drawable.icon_employee_login_select,
				R.drawable.icon_business_select, R.drawable.icon_more_select };
		Class<?>[] pages = { FragmentOwnerLogin.class, FragmentEmployeeLogin.class, FragmentCommunity.class, FragmentMore.class };
		String[] titles = { "业主登录", "员工登录", "社区商户", "更多" };
		int black = a.getResources().getColor(R.color.black), chosen = a.getResources().getColor(R.color.nav_selected);
		// For each tab, the page fragment, title and back button change, and exactly one label and
		// icon take the selected colour and drawable; all four are checked every round.
		for (int t = 0; t < 4; t++) {
			click(a, buttons[t]);
			assertEquals(pages[t], page(a).getClass());
			assertEquals(titles[t], title(a));
			assertEquals(View.VISIBLE, a.findViewById(R.id.widget_action_bar_btn_back).getVisibility());
			for (int i = 0; i < 4; i++) {
				assertEquals(i == t ? chosen : black, ((TextView) a.findViewById(labels[i])).getCurrentTextColor());
				assertEquals(i == t ? selected[i] : normal[i],
						shadowOf(a.findViewById(icons[i]).getBackground()).getCreatedFromResId());
			}
		}
		// The action-bar back button returns to the news list, hides itself and clears the
		// highlight of the last tab chosen.
		click(a, R.id.widget_action_bar_btn_back);
		assertTrue(page(a) instanceof FragmentNewsList);
		assertEquals("社区通", title(a));
		assertEquals(View.GONE, a.findViewById(R.id.widget_action_bar_btn_back).getVisibility());
		assertEquals(black, ((TextView) a.findViewById(R.id.txt_more)).getCurrentTextColor());

		click(a, R.id.btn_business);
		// From a tab page, the first back key is consumed (onKeyDown returns true) and returns to
		// the news list without finishing; only a second back from the list finishes the activity.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page(a) instanceof FragmentNewsList);
		assertTrue(!a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void communityMoreAndLoginPagesOpen() {
		TabMainActivity a = start();
		click(a, R.id.btn_business);
		assertTrue(texts(a).contains("暂无社区商户"));
		click(a, R.id.btn_more);
		assertTrue(texts(a).contains("版本 1.0"));
		// Both login tabs must show account, password, remember-me and login controls.
		for (int tab : new int[] { R.id.btn_ownerlogin, R.id.btn_employeelogin }) {
			click(a, tab);
			for (int field : new int[] { R.id.edit_account, R.id.edit_password, R.id.check_remember, R.id.btn_login })
				assertEquals(View.VISIBLE, page(a).getView().findViewById(field).getVisibility());
		}
		// After the loop the shown page is the employee login tab.
		assertNotNull(page(a).getView().findViewById(R.id.edit_account));
	}

	@Test
	public void newsListFailsWithServerDown() {
		// Stopping the server before launch makes the first list request fail, so a toast with
		// this prefix appears and no rows are added.
		server.stop();
		TabMainActivity a = launch(TabMainActivity.class);
		waitFor(() -> lastToast() != null && lastToast().startsWith("加载新闻列表失败:"));
		assertEquals(0, rows(list(a)));
	}
}

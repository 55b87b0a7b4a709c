/*
 * Tests the attendance screen opened from the employee home: its ticking clock, signing in and out
 * with the device's location, a refused second sign-in, the timeout without a fix, and the
 * location listener dropping a failed fix. Tests that sign set the GPS fix with locateAt before
 * opening the home, then read the attendance records the server stored.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lanvezo.project.utility.LocationUtility;
import com.lanvezo.project.utility.PureLocationListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import stub.ReplacementServer;

/** Attendance: the clock, signing in and out with the device's location. */
public class AttendanceTest extends AppTestBase {

	/** Taps the button and waits for the answer, which comes after a fix or after 10 s without one. */
	private static String sign(Activity screen, int button) {
		// Reset first so that the toast waited for is this tap's answer, not an earlier one.
		ShadowToast.reset();
		click(screen, button);
		waitFor(() -> lastToast() != null);
		return lastToast();
	}

	private List<ReplacementServer.Attendance> records() {
		// The server writes this state from its own threads; the list is copied inside the lock so
		// the caller reads it after releasing it.
		synchronized (server.getState()) {
			return server.getState().attendance.stream().collect(Collectors.toList());
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void clockTicksWithDateAndWeekday() {
		Activity screen = open(employeeHome("zhangsan", "123456").get(), "在线考勤");
		assertTrue(texts(screen).contains("在线考勤"));
		// First waits for HH:MM:SS to appear, then for the next value, which shows the clock is
		// updating and can take up to a second.
		waitFor(() -> text(screen, R.id.txt_time).matches("\\d\\d:\\d\\d:\\d\\d"));
		String first = text(screen, R.id.txt_time);
		waitFor(() -> !text(screen, R.id.txt_time).equals(first));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(screen, R.id.txt_date));
		assertTrue(text(screen, R.id.txt_week).contains(new SimpleDateFormat("EEEE").format(new Date())));
	}

	@Test
	public void signInAndOutSendTheLocation() {
		// The fix is set before the home opens, so it is already there when the app asks for a
		// location.
		locateAt(31.2304, 121.4737);
		Activity home = employeeHome("zhangsan", "123456").get();
		Activity screen = open(home, "在线考勤");
		assertEquals("考勤成功", sign(screen, R.id.btn_sign_in));
		// A successful sign closes the screen, so the home opens it again for the sign-out.
		assertTrue(screen.isFinishing());
		screen = open(home, "在线考勤");
		assertEquals("考勤成功", sign(screen, R.id.btn_sign_out));
		List<ReplacementServer.Attendance> records = records();
		assertEquals(2, records.size());
		for (int i = 0; i < 2; i++) {
			assertEquals("zhangsan", records.get(i).loginname);
			// Records are kept in arrival order: sign-in stored with iswhen 1, sign-out with 2.
			assertEquals(i + 1, records.get(i).iswhen);
			// Coordinates reach the server as strings and are parsed back to compare within 1e-9.
			assertEquals(31.2304, Double.parseDouble(records.get(i).latitude), 1e-9);
			assertEquals(121.4737, Double.parseDouble(records.get(i).longitude), 1e-9);
		}
	}

	@Test
	public void secondSignInTheSameDayIsRefused() {
		locateAt(31.2304, 121.4737);
		Activity home = employeeHome("zhangsan", "123456").get();
		Activity screen = open(home, "在线考勤");
		sign(screen, R.id.btn_sign_in);
		screen = open(home, "在线考勤");
		assertEquals("考勤失败:本日已签到,请勿重复登记", sign(screen, R.id.btn_sign_in));
		// A refused sign leaves the screen open and stores nothing new.
		assertFalse(screen.isFinishing());
		assertEquals(1, records().size());
	}

	@Test
	public void noLocationWithinTenSecondsFails() {
		// No locateAt here, so the device has no fix to send.
		Activity screen = open(employeeHome("zhangsan", "123456").get(), "在线考勤");
		click(screen, R.id.btn_sign_in);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// the first poll, a second after the tap, finds no fix
		waitFor(() -> "定位中,剩余时间:10秒".equals(shadowOf(dialog).getMessage().toString()));
		waitFor(() -> lastToast() != null);
		assertEquals("考勤失败:定位失败", lastToast());
		// Once the attempt fails, the progress dialog is dismissed and nothing reaches the server.
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		assertTrue(records().isEmpty());
	}

	@Test
	public void aFixTheLocatorReportsAsFailedIsNotKept() {
		BDLocation failed = new BDLocation();
		failed.setLocType(62); // the locator's code for a criteria error: no fix
		// Called on a new listener directly, with no screen involved.
		new PureLocationListener().onReceiveLocation(failed);
		assertNull(LocationUtility.Location);
	}
}

/*
 * Robolectric tests of the owner filing a report. Saving checks the content, keeps the site flag,
 * the chosen expected date and a camera photo in the local database, and finishes the screen. A
 * background upload then sends the report to the server and records the outcome in the report's
 * upload state. The upload screen's three tabs (not uploaded, sent, failed) list reports by that
 * state. The helpers fileReport, local and onServer find reports by their content, so every report
 * a test files needs distinct content.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.dao.Report;
import com.lanvezo.project.dao.ReportDao;
import com.lanvezo.project.utility.DataBaseUtility;
import com.lanvezo.project.utility.UploadUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.ReplacementServer;

public class OwnerUploadTest extends AppTestBase {

	/** Opens "我要报事" from the owner home, writes the content and saves. */
	static Activity fileReport(Activity home, String content) {
		click(home, R.id.widget_action_bar_btn_right);
		Activity report = follow();
		type(report, R.id.edit_report_content, content);
		click(report, R.id.widget_action_bar_btn_right);
		return report;
	}

	static Report local(String content) {
		// unique() expects at most one match. Tests therefore never file two reports with the same
		// content.
		return DataBaseUtility.getDaoSession().getReportDao().queryBuilder()
				.where(ReportDao.Properties.Content.eq(content)).unique();
	}

	boolean onServer(String content) {
		synchronized (server.getState()) {
			// Server state is read under its monitor, like every other access to it.
			return server.getState().report(r -> r.content.equals(content)) != null;
		}
	}

	@Test
	public void newReportWithPhotoIsSavedUploadedAndListed() throws Exception {
		TabOwnerActivity home = OwnerTest.login("1-101", "123456");
		click(home, R.id.widget_action_bar_btn_right);
		Activity report = follow();
		// Saving with no content only shows a toast and keeps the screen open.
		click(report, R.id.widget_action_bar_btn_right);
		assertEquals("报事内容不能为空!", lastToast());

		type(report, R.id.edit_report_content, "阳台地漏堵塞");
		click(report, R.id.check_is_site);
		click(report, R.id.btn_expect_time);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 0 is the first month of the year, as the label
		// asserted below shows.
		picker.updateDate(2025, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's date callback is posted to the main looper, so settle runs it
		// before the button label is read.
		settle(0);
		assertEquals("2025年1月15日", ((TextView) report.findViewById(R.id.btn_expect_time)).getText().toString());

		click(report, R.id.btn_take_photo);
		answerCamera(report);
		ImageView photo = (ImageView) report.findViewById(R.id.img_photo);
		assertTrue(photo.isShown());
		assertNotNull(photo.getDrawable());
		// another try at a photo, cancelled in the camera, keeps this one
		Bitmap taken = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		click(report, R.id.btn_take_photo);
		// A cancelled camera result with null data must leave the photo view holding the same
		// bitmap instance.
		shadowOf(report).receiveResult(shadowOf(report.getApplication()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertSame(taken, ((BitmapDrawable) photo.getDrawable()).getBitmap());

		click(report, R.id.widget_action_bar_btn_right);
		// Saving finishes the screen right away, before any upload has happened.
		assertTrue(lastToast().startsWith("保存成功"));
		assertTrue(report.isFinishing());
		Report saved = local("阳台地漏堵塞");
		assertEquals(26, saved.getIsSite().intValue());
		assertEquals("2025年1月15日", saved.getExpectTime());
		assertEquals("1-101", saved.getRoomNumber());
		// The photo was written to a file at the stored image path, and that file is not empty.
		assertTrue(new java.io.File(saved.getImagePath()).length() > 0);

		// The upload runs in the background: the server gets the report first, then the local row
		// changes to UPLOAD_SUCCESS.
		waitFor(() -> onServer("阳台地漏堵塞"));
		waitFor(() -> local("阳台地漏堵塞").getUploadState() == UploadUtility.UPLOAD_SUCCESS);
		synchronized (server.getState()) {
			ReplacementServer.Report sent = server.getState().report(r -> r.content.equals("阳台地漏堵塞"));
			assertEquals("是", sent.isSite);
			assertEquals("2025年1月15日", sent.expectTime);
			// The server's images field holds the same path as the local image path.
			assertEquals(saved.getImagePath(), sent.images);
		}
		ListView handling = OwnerTest.list(home, 0);
		pull(handling);
		// A pull brings the new report in above the two existing handling reports.
		waitFor(() -> rows(handling) == 3);
		assertEquals("阳台地漏堵塞", OwnerTest.rowText(handling, 0));
	}

	@Test
	public void reportIsUploadedWhileAnEmployeeHomeIsStillOpen() {
		// An employee home is opened first in the same run, and the owner's report must still be
		// uploaded.
		employeeHome("zhangsan", "123456");
		TabOwnerActivity home = OwnerTest.login("1-101", "123456");
		fileReport(home, "楼道灯不亮");
		waitFor(() -> local("楼道灯不亮").getUploadState() == UploadUtility.UPLOAD_SUCCESS);
		assertTrue(onServer("楼道灯不亮"));
	}

	@Test
	public void uploadScreenListsNotSentSentAndFailedReports() {
		TabOwnerActivity home = OwnerTest.login("1-101", "123456");
		fileReport(home, "电梯按钮失灵");
		waitFor(() -> local("电梯按钮失灵").getUploadState() == UploadUtility.UPLOAD_SUCCESS);

		synchronized (server.getState()) {
			// Removing room 1-101 on the server makes the next upload from that room fail, which
			// marks the local row UPLOAD_FAIL.
			server.getState().rooms.removeIf(r -> r.roomNum.equals("1-101"));
		}
		fileReport(home, "门铃不响");
		waitFor(() -> local("门铃不响").getUploadState() == UploadUtility.UPLOAD_FAIL);
		assertTrue(!onServer("门铃不响"));

		// while the server is busy the next report waits in the not-uploaded list
		synchronized (server.getState()) {
			// While this thread holds the server state's monitor, the upload cannot complete, so
			// the report stays UN_UPLOAD while the screen is checked.
			fileReport(home, "车位地锁损坏");
			click(home, R.id.btn_upload);
			Activity upload = follow();
			waitFor(() -> texts(upload).contains("车位地锁损坏"));
			assertEquals(UploadUtility.UN_UPLOAD, local("车位地锁损坏").getUploadState().intValue());
			assertTrue(!texts(upload).contains("电梯按钮失灵"));
			// Each tab shows only reports in its own upload state: the sent one under finished,
			// the failed one under error.
			click(upload, R.id.btn_finished);
			assertTrue(texts(upload).contains("电梯按钮失灵"));
			assertTrue(!texts(upload).contains("车位地锁损坏"));
			click(upload, R.id.btn_error);
			assertTrue(texts(upload).contains("门铃不响"));
			assertTrue(!texts(upload).contains("电梯按钮失灵"));
		}
	}
}

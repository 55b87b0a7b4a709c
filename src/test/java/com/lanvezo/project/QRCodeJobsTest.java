/*
 * Robolectric tests of the owner's QR screens: device information looked up from a scanned device
 * code, and the quick login from a scanned room code. NATIVE graphics mode makes Bitmap pixels and
 * PNG encoding real, so the PNG files that picture() writes with ZXing's QRCodeWriter can be
 * decoded by the scanner screen. The device test points the scanner at a file through the
 * capture.image property. quickLogin instead builds CaptureActivity itself with the file as the
 * intent's data and sends its result back to QRLoginActivity, as Android would.
 */
package com.lanvezo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvezo.project.activity.main.TabOwnerActivity;
import com.lanvezo.project.activity.owner.QRCodeActivity;
import com.lanvezo.project.activity.owner.QRContentActivity;
import com.lanvezo.project.activity.owner.QRLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/** Owner QR jobs: a device's information and the quick login, with QR pictures made for the run. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeJobsTest extends AppTestBase {

	/**
	 * The folder and the pictures in it are removed after each test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** The scanner stand-in reads the picture named by capture.image: no test leaves it set for the next. */
	@Before
	@After
	public void reset() {
		System.clearProperty("capture.image");
	}

	/** A PNG file holding the text as a QR code, or a blank picture when text is null. */
	private File picture(String text) throws Exception {
		// The code is encoded at the bitmap's own 240 by 240 size, so each matrix cell maps to one
		// pixel, and set cells are painted black on a white ground.
		Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			for (int x = 0; x < 240; x++)
				for (int y = 0; y < 240; y++)
					if (matrix.get(x, y))
						bitmap.setPixel(x, y, Color.BLACK);
		}
		// newFile gives a fresh uniquely named file, so one test can write several pictures.
		File file = dir.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static String loaded(Activity content) {
		ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
		// Returns null when the web view never received loadDataWithBaseURL, which is how the
		// tests tell that no information was shown.
		return data == null ? null : data.data;
	}

	@Test
	public void scanningADeviceCodeShowsItsInformation() throws Exception {
		Activity home = ownerHome("1-101", "123456");

		// The property must be set before the click, because the scanner screen reads the picture
		// when it starts.
		System.setProperty("capture.image", picture("DT-0101").getPath());
		click(home, R.id.btn_qrcode);
		Activity capture = follow();
		// The scanner screen finishes itself after decoding, and the next started activity is the
		// content screen with the decoded text as DEVICE_NO.
		assertTrue(capture.isFinishing());
		Activity content = follow();
		assertEquals("DT-0101", content.getIntent().getStringExtra("DEVICE_NO"));
		// The web view is looked up after the screen has finished setting up, so the test waits
		// for it before reading what was loaded.
		waitFor(() -> content.findViewById(R.id.webview) != null);
		assertTrue(loaded(content).contains("1号楼1号电梯"));
	}

	@Test
	public void unknownAndEmptyDeviceNumbersShowNoInformation() {
		Activity content = launch(QRContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRContentActivity.class)
				.putExtra("DEVICE_NO", "XX-9999"));
		waitFor(() -> content.findViewById(R.id.webview) != null);
		// An unknown device number loads no data into the web view.
		assertNull(loaded(content));

		launch(QRContentActivity.class);
		// Without a DEVICE_NO extra, the screen only shows the empty-number toast.
		waitFor(() -> "设备编号不能为空".equals(lastToast()));
	}

	/** Quick login from the login tab, the scanner reading a picture holding text, as Android hands back its result. */
	private static QRLoginActivity quickLogin(File picture) {
		click(loginTab(R.id.btn_ownerlogin), R.id.btn_qr_login);
		QRLoginActivity login = (QRLoginActivity) follow();
		// QRLoginActivity starts the scanner for a result as soon as it opens, so that request is
		// taken from the application's started activities.
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
		// The scanner is built from a copy of the request with the picture's file URI as data, so
		// it reads that file.
		ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(request).setData(Uri.fromFile(picture)));
		// Setting the calling activity routes the scanner's result to the login screen, and
		// result() then delivers it.
		shadowOf(scan.get()).setCallingActivity(login.getComponentName());
		result(login, request, scan.setup().get());
		return login;
	}

	@Test
	public void quickLoginByRoomKeyOpensTheOwnerHome() throws Exception {
		// The scanned text names the room and its key. Room and key must match for the login to
		// succeed.
		quickLogin(picture("rommNum=1-102&key=QR-1-102-2C9B"));
		waitFor(AppTestBase::started);
		Activity home = follow();
		assertTrue(home instanceof TabOwnerActivity);
		assertTrue(texts(home).contains("陈一(1-102)"));
	}

	@Test
	public void quickLoginWithAWrongKeyOrNoCodeReturnsToTheLoginPage() throws Exception {
		// The key does not match the room, so the login fails with a toast, the screen finishes,
		// and no owner home starts.
		QRLoginActivity login = quickLogin(picture("rommNum=1-102&key=QR-1-101-7F3A"));
		waitFor(login::isFinishing);
		assertEquals("登录失败:二维码无效", lastToast());
		assertTrue(!started());

		login = quickLogin(picture(null));
		// A picture with no code finishes the login screen at once, without a server round trip.
		assertTrue(login.isFinishing());
		assertTrue(!started());
	}

	@Test
	public void qrCodeScreenIsDeclaredWithItsLayout() throws Exception {
		// getActivityInfo throws when the activity is not declared in the manifest, so reaching
		// assertNotNull already shows it is declared.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), QRCodeActivity.class), 0));
		Activity screen = launch(QRCodeActivity.class);
		// The content root holds exactly the one view inflated from the screen's layout.
		assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
	}
}

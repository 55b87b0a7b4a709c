/*
 * Launches the app's launcher activity in Robolectric against a local replacement server, then
 * captures a 480×800 screenshot and prints every visible text. The single test runs start to end:
 * start the server, build and set up the activity, pump the main looper while background work
 * finishes, lay out and draw the window, and walk the view tree. The server is stopped in a
 * finally block, so it is released even when any earlier step throws.
 */
package com.lanvezo.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stub.ReplacementServer;

/**
 * The start: Robolectric is the app's host. Starts the replacement server on loopback, launches the
 * manifest's launcher activity, lets its background work finish, writes target/screen.png and prints
 * the texts on the screen. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server starts before the activity exists, so requests made during setUp already find
		// it listening.
		ReplacementServer server = ReplacementServer.start();
		try {
			// The activity class is resolved from the manifest's launcher entry rather than named
			// here; if the manifest declared no launcher, this intent would be null and the next
			// statement would throw.
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			// Fifty rounds of a 100 ms sleep followed by draining the main looper give background
			// threads about five real seconds; results they post to the main thread only run when
			// the looper is idled.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			View root = activity.getWindow().getDecorView().getRootView();
			// Measuring with EXACTLY specs, then laying out at the same bounds, pins the window to
			// 480×800 whatever Robolectric's default display is; drawing without both steps would
			// leave the views unsized.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, so the target folder must already
			// exist or the stream constructor throws.
			try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			printTexts(root);
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the tree depth-first in child order, so texts print top to bottom as the layout nests
	 * them; a view that is not VISIBLE cuts off its whole subtree, and empty texts are skipped.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}

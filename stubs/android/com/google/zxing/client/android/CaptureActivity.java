// A plain stand-in for zxing's camera scanner (the Android client), which can't be had: only what the app uses.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvezo.project.activity.owner.QRContentActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the QR code in a picture standing in for the camera: the file of the intent's data Uri, else the one named
 * by the system property capture.image. The text goes back as SCAN_RESULT to a caller waiting for a result, else
 * opens QRContentActivity as DEVICE_NO.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A picture file is read in place of the camera, unlike zxing's client, which keeps
		// scanning camera frames until it decodes a code.
		String path = getIntent().getData() != null ? getIntent().getData().getPath() : System.getProperty("capture.image");
		String text = path == null ? null : decode(path);
		if (text == null) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
		} else if (getCallingActivity() != null) {
			setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		} else {
			startActivity(new Intent(this, QRContentActivity.class).putExtra("DEVICE_NO", text));
		}
		// With no code it finishes at once, so a waiting caller gets RESULT_CANCELED.
		finish();
	}

	/**
	 * The text of the QR code in the picture, or null when the picture can't be read or holds no code.
	 */
	private static String decode(String path) {
		Bitmap picture = BitmapFactory.decodeFile(path);
		if (picture == null) {
			return null;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(image, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}

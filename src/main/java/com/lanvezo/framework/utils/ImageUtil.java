package com.lanvezo.framework.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageUtil {
	private static final AtomicInteger counter = new AtomicInteger();

	/**
	 * A new, not yet existing image file in the folder subDir of the external storage; the folder
	 * is created when missing.
	 */
	public static File getTempImagePathFile(String subDir) {
		File dir = new File(Environment.getExternalStorageDirectory(), subDir);
		dir.mkdirs();
		File file;
		do {
			file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".jpg");
		} while (file.exists());
		return file;
	}

	/**
	 * Compresses the bitmap into the file at path (one from getTempImagePathFile, whose folder
	 * exists). An existing file is replaced only when replace is true, else it is kept as it is.
	 * Returns the path, or "" when writing failed.
	 */
	public static String saveBitmapToSd(Bitmap bitmap, String path, boolean replace,
			Bitmap.CompressFormat format, int quality) {
		File file = new File(path);
		if (file.exists() && !replace) {
			return path;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(format, quality, out)) {
				file.delete();
				return "";
			}
			return path;
		} catch (IOException e) {
			LogUtil.e("saveBitmapToSd: " + path, e);
			return "";
		}
	}
}

/*
 * File helpers for camera images: a fresh file name on external storage, a downsampled decode, and
 * saving a bitmap as a compressed file.
 */
package com.lanvezo.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
			// Millisecond time plus a process-wide counter keep names distinct within one
			// millisecond, and the loop retries while a file with the name exists. The file itself
			// is not created.
			file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".jpg");
		} while (file.exists());
		return file;
	}

	/**
	 * Decodes an image file sampled down by a power of two, so that a camera photo's longer side
	 * comes to at most about maxSide pixels instead of being held in memory at full size.
	 */
	public static Bitmap decodeSampledFile(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the size is read here and no pixels are allocated. An undecodable file leaves
		// outWidth and outHeight at -1, so the sample size becomes 1 and the second decode returns
		// null.
		BitmapFactory.decodeFile(path, options);
		// 4000x3000 with maxSide 1000 gives 4. 3000x2000 gives 3, which the decoder rounds down to
		// 2, so the longer side becomes 1500.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSide);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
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
				// Removes the partly written file.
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

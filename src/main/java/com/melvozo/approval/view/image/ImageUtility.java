/*
 * Static helpers over android-query: a synchronous cache lookup and an asynchronous load into an
 * ImageView, both keyed by url and target width.
 */
package com.melvozo.approval.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * Image loading through android-query.
 */
public class ImageUtility {

	/**
	 * The image for the url at the target width from the memory cache, and from the file cache when fileCache is
	 * set; null when it is not cached.
	 */
	public static Bitmap getCachedImage(Context context, String url, int targetWidth, boolean fileCache) {
		if (fileCache) {
			return new AQuery(context).getCachedImage(url, targetWidth);
		}
		return BitmapAjaxCallback.getMemoryCached(url, targetWidth);
	}

	/**
	 * Loads the image asynchronously with progress shown meanwhile; the callback gets the bitmap (null on failure)
	 * on the UI thread.
	 */
	public static void loadImage(ImageView imageView, String url, int targetWidth, int fallbackId,
			BitmapAjaxCallback callback, boolean fileCache, View progress) {
		// The true argument keeps the decoded bitmap in the memory cache, fallbackId is the
		// resource shown when loading fails, and progress is set on this AQuery before image() so
		// it covers this request.
		new AQuery(imageView).progress(progress).image(url, true, fileCache, targetWidth, fallbackId, callback);
	}
}

/*
 * Moves the image through one Matrix: a new bitmap resets it to the fit scale, zoomTo scales it
 * about a point within bounds, and the translate methods shift it. Each zoom ends in center(),
 * which centres the image where it is smaller than the screen and closes edge gaps where it is
 * larger. The static screen size is shared by all instances and must be set before a bitmap
 * arrives.
 */
package com.melvozo.approval.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView zoomed and moved through its image matrix; ScaleGallery drives the pinch, double tap and drag.
 * A new bitmap is fitted to the screen and centred.
 */
public class ScaleImageView extends ImageView {

	private static final float MAX_ZOOM = 3f;
	private static final long FRAME_MS = 16;

	private static int sScreenWidth;
	private static int sScreenHeight;

	private final Matrix mMatrix = new Matrix();
	/**
	 * Scratch buffer, refilled by getValues before every read of the matrix.
	 */
	private final float[] mValues = new float[9];
	private int mImageWidth;
	private int mImageHeight;
	/** the scale at which the whole image fits the screen */
	private float mScaleRate = 1f;

	public static void setScreenSize(int width, int height) {
		sScreenWidth = width;
		sScreenHeight = height;
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null) {
			mImageWidth = bm.getWidth();
			mImageHeight = bm.getHeight();
			// Example: a 960x400 bitmap on a 480x800 screen gives min(0.5, 2.0) = 0.5, so it shows
			// at 480x200 and center() moves it down by 300.
			mScaleRate = Math.min((float) sScreenWidth / mImageWidth, (float) sScreenHeight / mImageHeight);
			mMatrix.reset();
			mMatrix.postScale(mScaleRate, mScaleRate);
			center();
			setImageMatrix(mMatrix);
		}
	}

	public void setImageWidth(int width) {
		mImageWidth = width;
	}

	public void setImageHeight(int height) {
		mImageHeight = height;
	}

	public int getImageWidth() {
		return mImageWidth;
	}

	public int getImageHeight() {
		return mImageHeight;
	}

	public float getScale() {
		// Only the x scale is read; x and y stay equal because every scale applied here is
		// uniform.
		mMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	public float getScaleRate() {
		return mScaleRate;
	}

	/**
	 * Zooms to the scale (kept between the smaller of fit and 1:1, and MAX_ZOOM times the larger) about the point.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		float min = Math.min(mScaleRate, 1f);
		float max = Math.max(mScaleRate, 1f) * MAX_ZOOM;
		// With a fit scale of 0.5 the range is 0.5 to 3; with a fit scale of 2 it is 1 to 6.
		scale = Math.max(min, Math.min(max, scale));
		float delta = scale / getScale();
		mMatrix.postScale(delta, delta, centerX, centerY);
		center();
		setImageMatrix(mMatrix);
	}

	public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float from = getScale();
		final long start = SystemClock.uptimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				// t is clamped at 1 so the last frame lands on the target and the chain of posts
				// ends there.
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				zoomTo(from + (scale - from) * t, centerX, centerY);
				if (t < 1f) {
					postDelayed(this, FRAME_MS);
				}
			}
		});
	}

	public void postTranslate(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	/**
	 * Moves the image vertically by dy over the duration.
	 */
	public void postTranslateDur(final float dy, final float durationMs) {
		final long start = SystemClock.uptimeMillis();
		post(new Runnable() {
			float done;

			@Override
			public void run() {
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				// Applies only the part not yet moved: with dy = 100, frames at t = 0.3, 0.7 and 1
				// move 30, 40 and 30.
				postTranslate(0, dy * t - done);
				done = dy * t;
				if (t < 1f) {
					postDelayed(this, FRAME_MS);
				}
			}
		});
	}

	/**
	 * Centres the image on each axis where it is smaller than the screen, and closes gaps at the edges elsewhere.
	 */
	private void center() {
		mMatrix.getValues(mValues);
		float scale = mValues[Matrix.MSCALE_X];
		float dx = offset(mValues[Matrix.MTRANS_X], mImageWidth * scale, sScreenWidth);
		float dy = offset(mValues[Matrix.MTRANS_Y], mImageHeight * scale, sScreenHeight);
		mMatrix.postTranslate(dx, dy);
	}

	private static float offset(float start, float size, int screen) {
		if (size < screen) {
			return (screen - size) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		// Example: 960 wide on a 480 screen with its left edge at -600 ends at 360, so it moves
		// right by 120.
		if (start + size < screen) {
			return screen - (start + size);
		}
		return 0;
	}
}

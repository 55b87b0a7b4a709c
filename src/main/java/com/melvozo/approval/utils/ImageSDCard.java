package com.melvozo.approval.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SDCard caching strategy
 */
public class ImageSDCard
{
	private static final String TAG = ImageSDCard.class.getSimpleName();
	public static final String FOLDER_NAME = ".mytrain";
	/**
	 * Original image
	 */
	public static final String ORIGIN = ImageSDCard.FOLDER_NAME + "/origin";
	public static final String SMALL = ImageSDCard.FOLDER_NAME + "/small";
	public static final String MIDDLE = ImageSDCard.FOLDER_NAME + "/middle";
	private static String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String IMAGE_PATH = sdCard + "/" + FOLDER_NAME + "/origin";

	/**
	 * Builds "<storage root>/<cateFolder>/<hashName>.jpeg", so cateFolder is relative to the
	 * root. For example, SMALL and "ab12" give ".../.mytrain/small/ab12.jpeg". getDrawable builds
	 * the same path by hand, so keep the two in step.
	 */
	public String getFilePath(final String hashName, String cateFolder)
	{
		return sdCard + "/" + cateFolder + "/" + hashName + ".jpeg";
	}

	/**
	 * Returns null when drawable is null, storage is unmounted or the image cannot be written.
	 * Otherwise it returns the file path.
	 */
	public String saveBitmapDrawable(final BitmapDrawable drawable, final String hashName, String cateFolder)
	{
		String savePath = null;
		if (drawable != null)
		{
			// Only MEDIA_UNMOUNTED is excluded. Any other storage state goes on to the write.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED))
			{
				File folderFile = new File(sdCard + "/" + cateFolder);
				// The .nomedia marker is made only when the folder is created here. A folder that
				// already exists never gets one.
				if (!folderFile.exists())
				{
					folderFile.mkdirs();
					// add .nomedia file
					File nomediafile = new File(folderFile.getAbsolutePath() + "/" + ".nomedia");
					try
					{
						nomediafile.createNewFile();
					} catch (IOException ex)
					{
						ex.printStackTrace();
					}

				}
				File file = new File(getFilePath(hashName, cateFolder));
				// An existing file is never overwritten, so a repeated hash keeps the first image.
				// Its path is still returned.
				if (!file.exists())
				{
					LogUtils.log(TAG, "SDCard don't exist the image");
					FileOutputStream fos = null;
					boolean saved = false;
					try
					{
						file.createNewFile();
						fos = new FileOutputStream(file);
						Bitmap bitmap = drawable.getBitmap();
						// Uses JPEG at quality 100. The flush runs only when compress reports
						// success.
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
						{
							fos.flush();
							saved = true;
						}
					} catch (IOException e)
					{
						LogUtils.log(TAG, e.toString());

					} finally
					{
						if (fos != null)
						{
							try
							{
								fos.close();
							} catch (IOException e)
							{
								e.printStackTrace();
							}
						}
					}

					// A failed write leaves no file behind, so a later save writes it again.
					if (!saved)
					{
						file.delete();
						return null;
					}
				}
				savePath = file.getAbsolutePath();
			}
		}
		return savePath;
	}

	/**
	 * Returns null if storage is unmounted or the file is missing or cannot be opened.
	 */
	public BitmapDrawable getDrawable(String hashName, String cateFolder)
	{
		BitmapDrawable bitmapDrawable = null;

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED))
		{
			File file = new File(sdCard + "/" + cateFolder + "/" + hashName + ".jpeg");
			FileInputStream fis = null;
			if (file.exists())
			{

				try
				{
					fis = new FileInputStream(file);
					bitmapDrawable = new BitmapDrawable(fis);
				} catch (FileNotFoundException e)
				{
					LogUtils.log(TAG, e.toString());
				} finally
				{
					if (fis != null)
					{
						try
						{
							fis.close();
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		return bitmapDrawable;
	}

}

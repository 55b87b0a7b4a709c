/*
 * Application subclass that runs BaseApplication's setup and then initializes the Universal Image
 * Loader singleton with its default configuration, so image loads find it ready.
 */
package com.lanvezo.framework.application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application
 * */
public class SQTApplication extends BaseApplication{

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

    }
}

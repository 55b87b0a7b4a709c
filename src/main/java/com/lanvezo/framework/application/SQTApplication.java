package com.lanvezo.framework.application;

/**
 * Application
 * */
public class SQTApplication extends BaseApplication{

	@Override
	public void onCreate() {
		// Base initialization runs first; any setup added here comes after it.
		super.onCreate();


    }
}

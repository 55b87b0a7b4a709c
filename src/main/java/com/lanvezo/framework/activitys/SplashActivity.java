/*
 * Splash screen that only logs on creation. It extends Activity directly rather than BaseActivity,
 * so only its destruction is reported to the SQTApplication singleton, before super.onDestroy
 * runs.
 */
package com.lanvezo.framework.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lanvezo.framework.application.SQTApplication;

public class SplashActivity extends Activity {
	
	private static String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Flag that starts false and is never changed in this class.
	 */
	boolean isFirstIn = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(TAG ,"start");
		
	}
	

	@Override
	protected void onDestroy() {
		SQTApplication.getInstance().setOnActivityDestroy(this);
		super.onDestroy();
	}

}

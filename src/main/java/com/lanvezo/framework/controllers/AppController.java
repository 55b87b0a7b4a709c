/*
 * Controller for app-level requests. startCheck logs and then runs the initApp hook, showItem logs
 * the title and id entries of a request's parameters, and closeApp finishes whichever activity the
 * application reports as current.
 */
package com.lanvezo.framework.controllers;

import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.controllers.action.ActionRequest;
import com.lanvezo.framework.controllers.base.BaseController;
import com.lanvezo.framework.utils.LogUtil;

public class AppController extends BaseController {

	private static String TAG = "AppController";

	public void startCheck(){
		LogUtil.d("startCheck start");
		initApp();
	}

	public void initApp(){

	}

	public void showItem(ActionRequest actionRequest){
		LogUtil.d("title : " + actionRequest.getParams().get("title") + " ,id : " + actionRequest.getParams().get("id"));
	}

	public void closeApp(){
		LogUtil.d("closeApp");
		SQTApplication.getInstance().getCurrentActivity().finish();
	}
}

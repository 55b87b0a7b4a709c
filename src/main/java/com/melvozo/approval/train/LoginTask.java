/*
 * Sends a user name and password to the login endpoint. doWork posts them, logs the response text
 * and stores it with setResponse. ExecuteAsyncTask's listener can then read it.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

/**
 * 登录请求
 *
 */

public class LoginTask extends BaseTask {

    private static final String TAG = LoginTask.class.getSimpleName();
    // 请求url
    private static final String API_URL = "http://203.0.113.10:9095/flowManagerWeb/loginService.action";



    private String userName;
    private String userPass;

    public LoginTask(String userName,String userPass){
        setTaskId(TaskID.LOGIN_TASK_ID);
        this.userName = userName;
        this.userPass = userPass;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The server keys are "username" and "password", spelled differently from the field names.
        params.put("username", userName);
        params.put("password", userPass);
        Response response = http.post(API_URL, params);
        // Only the response is logged here; the parameter map is not.
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

/*
 * Searches users by a keyword. doWork posts the keyword to the user-search endpoint, logs the
 * response text and stores it with setResponse for the caller.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class UserListTask extends BaseTask {
    private static final String TAG = UserListTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/searchUserService.action";
    private String keyWord;

    public UserListTask(String keyWord){
        setTaskId(TaskID.USER_LIST_ID);
        this.keyWord = keyWord;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The keyword is sent under the key "realName", unchanged.
        params.put("realName", keyWord);
        Response response = http.post(URL, params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

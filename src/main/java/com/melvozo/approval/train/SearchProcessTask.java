/*
 * Fetches the list of processes available to a login name. doWork sends the name with a GET
 * request through the shared helper, which receives the parameter map. It then logs the reply and
 * stores it with setResponse.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

/**
 * 获取流程列表请求
 *
 */

public class SearchProcessTask extends BaseTask{

    private static final String TAG = SearchProcessTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/getProcessListService.action";
    private String loginName;
    public SearchProcessTask(String loginName){
        setTaskId(TaskID.SEARCH_PROCESS_LIST_TASK);
        this.loginName = loginName;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName",loginName);
        // Uses get with a map, unlike ProcessListTask, which builds its query string itself.
        Response response =  http.get(URL,params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

/*
 * Assigns one or more tasks for a login name. The int type is turned into a string. doWork then
 * posts it together with the taskIds string and the login name, logs the response and stores it
 * with setResponse.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class DesignateTask extends BaseTask {

    private static final String TAG = DesignateTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/userAssignTaskService.action";

    private int type;
    private String taskIds;
    private String loginName;

    public DesignateTask(int type, String taskIds,String loginName){
        setTaskId(TaskID.DESIGNATE_TASK_ID);
        this.type = type;
        this.taskIds = taskIds;
        this.loginName = loginName;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        // taskIds is passed through unchanged as one string; no splitting or joining happens here.
        params.put("taskIds", taskIds);
        params.put("loginName",loginName);
        Response response = http.post(URL,params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

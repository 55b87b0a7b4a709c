/*
 * Fetches the details of one task in a named process. doWork logs the two parameters and posts
 * them. It then logs the reply and stores it with setResponse for the caller to read after run.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class ProcessDetailsTask extends BaseTask{

    private static final String TAG  = ProcessDetailsTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/queryTaskDetailService.action";
    private String taskId;
    private String processName;

    public ProcessDetailsTask(String taskId,String processName){
        setTaskId(TaskID.PROCESS_DETAIL_ID);
        this.taskId = taskId;
        this.processName = processName;
    }


    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Keys are "taskId" and "processName", taken unchanged from the constructor arguments.
        params.put("taskId",taskId);
        params.put("processName", processName);
        LogUtils.log(TAG, params.toString());
        Response response = http.post(URL, params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

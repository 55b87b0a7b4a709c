/*
 * Requests the flow chart for one task. doWork posts the task id string to the chart endpoint,
 * logs the response text and stores it with setResponse. ExecuteAsyncTask's listener can then read
 * it.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class ShowImageTask extends BaseTask {

    private static final String TAG = ShowImageTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/searchFlowChartService.action";
    private String taskId;

    public ShowImageTask(String taskId){
        setTaskId(TaskID.SHOW_IMAGE_TASK_ID);
        this.taskId = taskId;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The String taskId is the server's id, separate from BaseTask's int task id.
        params.put("taskId",taskId);
        Response response = http.post(URL, params);
        LogUtils.log(TAG,response.toString());
        setResponse(response);
    }
}

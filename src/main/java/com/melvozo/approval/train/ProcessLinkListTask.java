/*
 * Posts a task id and process name and stores the server reply with setResponse. The request goes
 * to the bare URL held in the constant, which has no service path after the directory. The reply
 * is logged first.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class ProcessLinkListTask extends BaseTask{

    private static final String TAG = ProcessLinkListTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/";
    private String taskId;
    private String processName;

    public ProcessLinkListTask( String taskId,
                                String processName){
        setTaskId(TaskID.LINK_PROCESS_LIST_TASK);
        this.taskId = taskId;
        this.processName = processName;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Snake-case keys here, unlike the camel-case "taskId" and "processName" in
        // ProcessDetailsTask.
        params.put("task_id", taskId);
        params.put("process_name",processName);
        Response resp = http.post(URL,params);
        LogUtils.log(TAG,resp.toString());
        setResponse(resp);
    }
}

/*
 * Submits an approval decision for one process task. The constructor records five strings. doWork
 * logs them as a map, posts them to the submit endpoint, logs the reply and stores it with
 * setResponse so the caller can read it after run.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class CommitTask extends BaseTask {
    private static final String TAG = CommitTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/sumbitReimburseService.action";
    private String info;
    private String approve;
    private String loginName;
    private String processName;
    /**
     * This String is the server-side task id sent in the request. It is separate from BaseTask's
     * int task id.
     */
    private String taskId;

    public CommitTask(String info,String approve,String loginName,String processName,String taskId){
        // Sets the int id that callers use to recognise this request, not the taskId field below.
        setTaskId(TaskID.COMMIT_PROCESS_ID);
        this.info = info;
        this.approve = approve;
        this.loginName = loginName;
        this.processName = processName;
        this.taskId = taskId;
    }

    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("info", info);
        params.put("approve", approve);
        params.put("loginName", loginName);
        params.put("processName", processName);
        params.put("taskId", taskId);
        // Logs the outgoing parameters before the request is sent.
        LogUtils.log(TAG, params.toString());
        Response response = http.post(URL, params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

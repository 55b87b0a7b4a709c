/*
 * Withdraws earlier assignments for a login name. doWork posts the ids string and the name, logs
 * the response and stores it with setResponse. It is registered under UNDESIGNATE_TASK_ID.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class TakeBackAssignTask extends BaseTask {

    private static final String TAG = TakeBackAssignTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/takeBackAssignTasksService.action";
    private String loginName;
    private String ids;
    public TakeBackAssignTask(String loginName,String ids){
        setTaskId(TaskID.UNDESIGNATE_TASK_ID);
        this.loginName = loginName;
        this.ids = ids;
    }
    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName", loginName);
        // The ids field is sent under the key "taskIds", the same key DesignateTask uses.
        params.put("taskIds", ids);
        Response response = http.post(URL,params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

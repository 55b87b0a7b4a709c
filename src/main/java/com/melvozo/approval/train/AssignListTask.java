/*
 * Requests a page of the assigned-task list for one login name. The constructor records the paging
 * values. doWork posts them with the shared http helper, logs the response text and stores the
 * response for ExecuteAsyncTask.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class AssignListTask extends BaseTask{

    private static final String TAG = AssignListTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/getAssignedTaskListService.action";
    private String loginName;
    private int page;
    private int pageSize;

    public AssignListTask(String loginName,int page, int pageSize){
        setTaskId(TaskID.ASSIGN_LIST_ID);
        this.loginName = loginName;
        this.page = page;
        this.pageSize = pageSize;
    }
    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName", loginName);
        // The page field is sent as "pageIndex"; page 2 with pageSize 20 sends "2" and "20".
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        Response response = http.post(URL, params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

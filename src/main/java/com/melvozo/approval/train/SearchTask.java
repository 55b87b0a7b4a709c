/*
 * Posts a filtered search of tasks: paging, process name, incident, status, date range, summary
 * text and login name. The endpoint is the one ProcessListTask reads with GET. doWork sends all
 * nine values as strings, logs the reply and stores it with setResponse.
 */
package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.util.HashMap;

public class SearchTask extends BaseTask {

    private static final String TAG = SearchTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/queryTaskListService.action";
    private int page;
    private int pageSize;
    private String processName;
    private int incident;
    private int status;
    private String startTime;
    private String endTime;
    private String summary;
    private String loginName;

    /**
     * The constructor takes status before incident and pageIndex first; the argument order differs
     * from the field order, so check it when calling.
     */
    public SearchTask(int pageIndex,int pageSize,String processName,int status,int incident,String loginName,String startTime,String endTime,String summary){
        setTaskId(TaskID.SEARCH_TASK_ID);
        this.page = pageIndex;
        this.pageSize = pageSize;
        this.processName = processName;
        this.incident = incident;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.summary = summary;
        this.loginName = loginName;
    }
    @Override
    protected void doWork() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("processName", processName);
        // Numbers become decimal strings; pageIndex 1 and pageSize 20 send "1" and "20".
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("loginName",loginName);
        params.put("incident",String.valueOf(incident));
        params.put("status",String.valueOf(status));
        // The date strings are sent under the keys "sDate" and "eDate" exactly as given; no
        // formatting happens here.
        params.put("sDate",startTime);
        params.put("eDate",endTime);
        // Null strings are put into the map as null values; how the helper sends them depends on
        // HttpClientHelper.
        params.put("summary",summary);
        Response response = http.post(URL, params);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

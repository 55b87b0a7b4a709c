package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.task.BaseTask;
import com.melvozo.approval.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ProcessListTask extends BaseTask {

    private static final String TAG = ProcessListTask.class.getSimpleName();

    /**
     * GET endpoint; SearchTask posts to the same path with more filters.
     */
    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/queryTaskListService.action";
    private long incident;

    private int status;
    private String loginName;
    private int page;
    private int pageSize;
    private String  processName;

    public ProcessListTask(long incident,int status,String loginName,int page,int pageSize,String processName) {
        setTaskId(TaskID.PROCESS_LIST_ID);
        this.incident = incident;
        this.status = status;
        this.loginName = loginName;
        this.page = page;
        this.pageSize = pageSize;
        this.processName = processName;
    }


    /**
     * Builds the query string by hand and fetches the list with a GET request. Example: pageSize
     * 10, page 1, status 0, loginName li, incident 5 and processName "A B" give
     * "?pageSize=10&pageIndex=1&status=0&loginName=li&incident=5&processName=A+B". URLEncoder
     * writes a space as '+'. Only processName is URL-encoded; the other values are appended as
     * they are.
     */
    @Override
    protected void doWork() {

        StringBuffer sb = new StringBuffer();
        try {
            sb.append("?");
            sb.append("pageSize=").append(pageSize);
            sb.append("&pageIndex=").append(page);
            sb.append("&status=").append(status);
            sb.append("&loginName=").append(loginName);
            sb.append("&incident=").append(incident);
            // processName must be non-null, because URLEncoder.encode throws NullPointerException
            // on null. Every Java platform supports UTF-8, so the catch below does not fire in
            // practice.
            sb.append("&processName=").append(URLEncoder.encode(processName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query starts with '?', so it is appended directly to the endpoint.
        String urlStr = URL+sb.toString();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("json", sb.toString());
        LogUtils.log(TAG, urlStr);
        Response response = http.get(urlStr);
        LogUtils.log(TAG, response.toString());
        setResponse(response);
    }
}

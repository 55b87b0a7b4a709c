/*
 * Base class for background jobs. A subclass sets its task id, and optionally a token, in its
 * constructor, then implements doWork. In doWork it performs the request and calls setResponse.
 * run only delegates to doWork, so the work happens on whatever thread calls run. Callers read
 * getResponse after run returns. All subclasses share the static http helper.
 */
package com.melvozo.approval.task;

import com.melvozo.approval.net.HttpClientHelper;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.oauth.OAuth2AccessToken;

/**
 * 运行于子线程的任务基类，有对应的<code>TaskId</code>， 必须实现<code>BaseTask</code>抽象方法
 * 
 */
public abstract class BaseTask implements Runnable {

    /**
     * 唯一的httpclient请求
     */
    protected static HttpClientHelper http = HttpClientHelper.getInstance();

    /**
     * 任务id
     */
    private int mTaskId;

    /**
     * Null when the task was built without a token or through the one-argument setTaskId.
     */
    private OAuth2AccessToken mToken;

    /**
     * Stays null until doWork calls setResponse, and also when doWork never calls it.
     */
    private Response mResponse;

    public BaseTask() {

    }

    public BaseTask(int taskId) {
        setTaskId(taskId, null);
    }

    public BaseTask(int taskId, OAuth2AccessToken token) {
        setTaskId(taskId, token);
    }

    /**
     * 设置任务id
     * 
     * @param taskId
     */
    protected void setTaskId(int taskId) {
        // Also resets any earlier token to null.
        setTaskId(taskId, null);
    }

    /**
     * 设置任务id
     * 
     * @param taskId
     */
    protected void setTaskId(int taskId, OAuth2AccessToken token) {
        mTaskId = taskId;
        mToken = token;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public OAuth2AccessToken getToken() {
        return mToken;
    }

    public Response getResponse() {
        return mResponse;
    }

    protected void setResponse(Response response) {
        mResponse = response;
    }

    @Override
    public void run() {
        // No extra handling wraps doWork, so exceptions it throws propagate to the caller of run.
        doWork();
    }

    protected abstract void doWork();
}

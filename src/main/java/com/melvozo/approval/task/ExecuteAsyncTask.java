/*
 * Runs a BaseTask through Android's AsyncTask. onPreExecute passes the task to the listener's
 * onTaskStart on the UI thread, and doInBackground runs it off that thread and returns the task
 * itself. onPostExecute then checks the task's Response for a non-200 status before handing the
 * task to onTaskFinished. The listener is also used as a Context, so it must be an object such as
 * an Activity that implements TaskListener.
 */
package com.melvozo.approval.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvezo.project.R;
import com.melvozo.approval.net.ErrorCode;
import com.melvozo.approval.net.Response;
import com.melvozo.approval.utils.PreferenceUtils;

/**
 * 继承<code>AsyncTask</code>用于简单实现异步获取信息
 * 
 */
public class ExecuteAsyncTask extends AsyncTask<BaseTask, Integer, Object> {

    /**
     * 任务
     */
    private BaseTask mBaseTask;

    /**
     * 监听器
     */
    private TaskListener mListener;

    public interface TaskListener {

        /**
         * Task开始调用， 用于初始化页面数据
         * 
         * @param task
         */
        public void onTaskStart(Object task);

        /**
         * Task结束调用，用于读取获得的数据并更新页面
         * 
         * @param result
         *            请求的结果
         */
        public void onTaskFinished(Object result);
    }

    /**
     * 构造方法
     * 
     * @param baseTask
     * @param listener
     */
    public ExecuteAsyncTask(BaseTask baseTask, TaskListener listener) {
        // The task given here is the one onTaskStart receives, even if execute is later passed a
        // different task.
        mBaseTask = baseTask;
        mListener = listener;
    }

    @Override
    protected Object doInBackground(BaseTask... params) {
        // execute must receive at least one argument, which may be null; with no arguments
        // params[0] throws ArrayIndexOutOfBoundsException.
        if (params[0] != null) {
            mBaseTask = params[0];
        }
        if (mBaseTask != null) {
            mBaseTask.run();
        }
        // Returns the task rather than its response; onPostExecute casts the result back to
        // BaseTask.
        return mBaseTask;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (mListener != null) {
            // A task must come from the constructor or from execute, because the result is cast
            // and dereferenced here.
            BaseTask baseTask = (BaseTask)result;
            Response resp = baseTask.getResponse();
            if (resp != null) {
                if (resp.getStatusCode() != 200) {// 请求失败
                    // Any status other than 200 has its body parsed into an ErrorCode.
                    ErrorCode errorCode = new ErrorCode(resp.asJsonObject());
                    if (errorCode != null) {
                        // Throws ClassCastException unless the listener is also a Context.
                        Context context = (Context)mListener;
                        if (errorCode.getId() == 0) {
                            errorCode.setDesc(context.getString(R.string.mobile_approval_net_work_unreachable));
                        }
                        // An error id of 10104 clears all values stored through PreferenceUtils.
                        if (errorCode.getId() == 10104) {
                            PreferenceUtils.getInstance().clear();
                        }
                    }
                }
            }
            // Called for every completed task that has a listener, whatever the status code.
            mListener.onTaskFinished(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onTaskStart(mBaseTask);
        }
    }
}

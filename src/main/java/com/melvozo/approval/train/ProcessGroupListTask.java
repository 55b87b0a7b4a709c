package com.melvozo.approval.train;

import com.melvozo.approval.api.TaskID;
import com.melvozo.approval.task.BaseTask;

/**
 * Registers the PROCESS_GROUP_LIST_ID task id. doWork does nothing, so getResponse returns null
 * after run.
 */
public class ProcessGroupListTask extends BaseTask{

    private static final String TAG = ProcessGroupListTask.class.getSimpleName();

    private static final String URL = "http://203.0.113.10:9095/flowManagerWeb/";
    public ProcessGroupListTask(){
        setTaskId(TaskID.PROCESS_GROUP_LIST_ID);
    }

    @Override
    protected void doWork() {

    }
}

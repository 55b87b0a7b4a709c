package com.lanvezo.framework.task;

import android.os.AsyncTask;

import com.lanvezo.framework.utils.LogUtil;
import com.lanvezo.framework.utils.SuppressDebugLog;

import java.util.HashMap;

/**
 * Simple AsyncTask event runner that dispatches events with a serialized approach.
 *
 */
@SuppressDebugLog(false)
public abstract class SequentialAsyncTask extends AsyncTask<Void, Void, Void> {

	protected AsyncTasksRunner parent = null;
	/**
	 * Starts true, so tasksContinuable() reports continuable until main() has run and returned
	 * false.
	 */
	private boolean task_execution_result = true;
	private HashMap<String, Object> storedObjects =  new HashMap<String, Object>();
	
	/**
	 * Readable names for main()'s result: true is stored as continuable, false as not.
	 */
	protected boolean CONTINUE_TASKS = true;
	protected boolean BREAK_TASKS = false;

	/**
	 * Runs on the background thread; its result becomes tasksContinuable().
	 */
	protected abstract boolean main();
	
	protected void onPreExecuteHook(){}
	
	/** 
	 * kick off execution from the parent runner
	 */
	public void kickByRunner(AsyncTasksRunner parent) { 
		LogUtil.initAppTag(getClass().getSimpleName());
		// parent must be set before execute(), because onPostExecute calls back into it.
		this.parent = parent;
		this.execute();
		LogUtil.d("开始执行的任务在一个单独的线程……");
	}
	
	/** 
	 * check for false return value of task's execution
	 */
	public boolean tasksContinuable() { 
		return this.task_execution_result; 
	}
	
	/** 
	 * @internal setup for next task execution
	 * @see AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		this.onPreExecuteHook();
	}
	
	/** 
	 * @internal main method for actual logic task
	 * @see AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		this.task_execution_result = this.main();
		LogUtil.d("结束任务执行在一个单独的线程:" + this.task_execution_result);	
		return null;
	}
	
	/** 
	 * @internal indicate main has finished, inform parent to continue
	 */
	@Override
	protected void onPostExecute(Void params) {
		// Runs on the UI thread once main() has returned; parent is set only by kickByRunner.
		parent.onCurrentTaskFinished();
	}
	
	/**
	 * 存储数据
	 * @param key
	 * @param val
	 */
	protected void storeData(String key, Object val){
		storedObjects.put(key, val);
		LogUtil.d("保存:"+ key +"键值对");
	}
	
	
	public HashMap<String, Object> getStoredObjects(){
		// Returns the live map, so callers see and can change stored values.
		return storedObjects;
	}
	
	
	/**
	 * 从Runner 类中取数据
	 * @param key
	 * @return
	 */
	protected Object getDataFromRunner(String key){
		return parent.getDataByKey(key);
	}

}

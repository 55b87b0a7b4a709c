/*
 * Shares app-wide constants (the approval server base address and intent extra keys) plus one
 * static flag that lets one screen tell another to reload its list.
 */
package com.melvozo.approval;

public class Globals {

	public static final boolean DEBUG = false;
	
	public static final String API_URL = "http://203.0.113.10:9095/flowManagerWeb/";
	public static final String EXTRA_TASK_OBJECT = "com.melvozo.approval.intent.extra.TASK";
	public static final String EXTRA_TASK_PROCESS = "com.melvozo.approval.intent.extra.PROCESS";
	public static final String EXTRA_PROCESS_LIST_OBJECT = "com.melvozo.approval.intent.extra.PROCESSLIST";
	
	/**
	 * DesigProcessListActivity sets this to true after a successful take-back. Being static, it
	 * lives for the whole process and stays set until it is cleared.
	 */
	private static boolean isRefreshList = false;
	
	public static boolean isRefreshList() {
		return isRefreshList;
	}
	
	public static void setRefreshList(boolean refreshList) {
		isRefreshList = refreshList;
	}
	
}

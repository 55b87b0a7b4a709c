/*
 * Gson target for a page of TaskTrackJSONBean items. Both fields stay null when absent, and
 * rowcount is not checked against the list's size.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/** One page of a task's track records with the total row count. */
public class TaskTrackListJSONBean {
	@Expose
	private Integer rowcount;

	@Expose
	private List<TaskTrackJSONBean> list;

	public Integer getRowcount() {
		return rowcount;
	}

	public List<TaskTrackJSONBean> getList() {
		return list;
	}
}

/*
 * Gson target for a task page. Both fields stay null when the reply lacks them, and nothing ties
 * rowcount to list's size.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/** One page of tasks with the total row count. */
public class TaskListJSONBean {
	@Expose
	private Integer rowcount;

	@Expose
	private List<TaskJSONBean> list;

	public Integer getRowcount() {
		return rowcount;
	}

	public List<TaskJSONBean> getList() {
		return list;
	}
}

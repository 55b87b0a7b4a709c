/*
 * Serializable record of one handling entry on a task: execution status, completion text and date,
 * remark, and who completed it, linked to its task through taskid. Status and date stay raw
 * strings, so nothing here parses or validates them.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TaskHandleJSONBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible changes; an
	 * incompatible field change needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	
	@Expose
	private Long id;
	
	@Expose
	private String executestatus;
	
	@Expose
	private String completion;
	
	@Expose
	private String compledate;
	
	@Expose
	private String remark;
	
	@Expose
	private String comperson;
	
	@Expose
	private String comloginname;
	
	@Expose
	private Long taskid;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getExecutestatus() {
		return executestatus;
	}

	public void setExecutestatus(String executestatus) {
		this.executestatus = executestatus;
	}

	public String getCompletion() {
		return completion;
	}

	public void setCompletion(String completion) {
		this.completion = completion;
	}

	public String getCompledate() {
		return compledate;
	}

	public void setCompledate(String compledate) {
		this.compledate = compledate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getComperson() {
		return comperson;
	}

	public void setComperson(String comperson) {
		this.comperson = comperson;
	}

	public Long getTaskid() {
		return taskid;
	}

	public void setTaskid(Long taskid) {
		this.taskid = taskid;
	}

	public String getComloginname() {
		return comloginname;
	}

	public void setComloginname(String comloginname) {
		this.comloginname = comloginname;
	}
}

/*
 * Serializable record of one task as exchanged in JSON: its ids, name and content, the people
 * involved (creater, header, executor) with the header's login name, an image reference, and
 * creation, start, expected-end and final-end dates. Everything but the two Long ids is a raw
 * string, so date formats and values arrive unvalidated.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TaskJSONBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both id and taskid are carried; nothing here relates them, so callers must pick the one
	 * their endpoint expects.
	 */
	@Expose
	private Long id;
	
	@Expose
	private String taskcontent;
	
	@Expose
	private String header;
	
	@Expose
	private String taskimage;
	
	@Expose
	private String creater;
	
	@Expose
	private String executor;
	
	@Expose
	private String headerloginname;
	
	@Expose
	private Long taskid;
	
	@Expose
	private String taskname;
	
	@Expose
	private String createtime;
	
	/**
	 * The three dates are plain strings; a check such as start before hopeenddate needs parsing in
	 * the caller.
	 */
	@Expose
	private String startdate;
	
	@Expose
	private String hopeenddate;
	
	@Expose
	private String finalenddate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTaskcontent() {
		return taskcontent;
	}

	public void setTaskcontent(String taskcontent) {
		this.taskcontent = taskcontent;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getTaskimage() {
		return taskimage;
	}

	public void setTaskimage(String taskimage) {
		this.taskimage = taskimage;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getHeaderloginname() {
		return headerloginname;
	}

	public void setHeaderloginname(String headerloginname) {
		this.headerloginname = headerloginname;
	}

	public Long getTaskid() {
		return taskid;
	}

	public void setTaskid(Long taskid) {
		this.taskid = taskid;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getHopeenddate() {
		return hopeenddate;
	}

	public void setHopeenddate(String hopeenddate) {
		this.hopeenddate = hopeenddate;
	}

	public String getFinalenddate() {
		return finalenddate;
	}

	public void setFinalenddate(String finalenddate) {
		this.finalenddate = finalenddate;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}

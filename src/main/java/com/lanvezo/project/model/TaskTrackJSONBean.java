/*
 * Gson-mapped tracking note on a task: the note text, who wrote it by display name and login name,
 * when, and the owning task through taskid. It is not Serializable, unlike the task beans, so it
 * cannot go where a Serializable is required.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

public class TaskTrackJSONBean {
	@Expose
	private String trackloginname;
	
	public String getTrackloginname() {
		return trackloginname;
	}

	public void setTrackloginname(String trackloginname) {
		this.trackloginname = trackloginname;
	}

	@Expose
	private Long id;
	
	@Expose
	private Long taskid;
	
	@Expose
	private String trackinfo;
	
	@Expose
	private String trackuser;
	
	@Expose
	private String createtime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTaskid() {
		return taskid;
	}

	public void setTaskid(Long taskid) {
		this.taskid = taskid;
	}

	public String getTrackinfo() {
		return trackinfo;
	}

	public void setTrackinfo(String trackinfo) {
		this.trackinfo = trackinfo;
	}

	public String getTrackuser() {
		return trackuser;
	}

	public void setTrackuser(String trackuser) {
		this.trackuser = trackuser;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
}

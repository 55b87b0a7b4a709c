/*
 * Read-only report record filled by Gson from exposed fields, Serializable with a fixed
 * serialVersionUID. Apart from the two Long ids, every value arrives as a string, including the
 * flag isSite and the amount fees. Any parsing of those strings into numbers is left to the
 * reader.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** A service report (报事) as the owner and the employees see it. */
public class ReportJSONBean implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private Long id;

	/**
	 * Separate from id; either stays null when the reply omits it.
	 */
	@Expose
	private Long taskId;

	@Expose
	private String code;

	@Expose
	private String content;

	@Expose
	private String expectTime;

	@Expose
	private String createDate;

	/**
	 * The getters getpStatus, gethDate, gettDate and gettName keep the lowercase first letter, the
	 * JavaBeans form for such fields. Gson binds by field, not by getter, so renaming a getter
	 * does not change parsing.
	 */
	@Expose
	private String pStatus;

	@Expose
	private String clientName;

	@Expose
	private String projectName;

	@Expose
	private String hDate;

	@Expose
	private String tDate;

	@Expose
	private String tName;

	/**
	 * A String here but an Integer in the local Report table.
	 */
	@Expose
	private String isSite;

	@Expose
	private String attend;

	@Expose
	private String omissions;

	@Expose
	private String fees;

	@Expose
	private String remark;

	/**
	 * One string, not a list; any splitting into paths is left to the caller.
	 */
	@Expose
	private String images;

	public Long getId() {
		return id;
	}

	public Long getTaskId() {
		return taskId;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getExpectTime() {
		return expectTime;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getpStatus() {
		return pStatus;
	}

	public String getClientName() {
		return clientName;
	}

	public String getProjectName() {
		return projectName;
	}

	public String gethDate() {
		return hDate;
	}

	public String gettDate() {
		return tDate;
	}

	public String gettName() {
		return tName;
	}

	public String getIsSite() {
		return isSite;
	}

	public String getAttend() {
		return attend;
	}

	public String getOmissions() {
		return omissions;
	}

	public String getFees() {
		return fees;
	}

	public String getRemark() {
		return remark;
	}

	public String getImages() {
		return images;
	}
}

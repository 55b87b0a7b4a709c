/*
 * Plain entity that greenDAO maps to the EMPLOYEE_REPORT table, with one field per column in the
 * order EmployeeReportDao binds and reads them. Every field is a boxed type or a String, so any
 * column can hold NULL. A null id lets an insert assign the key, which the DAO then writes back
 * through setId.
 */
package com.lanvezo.project.dao;

/** An employee's report action (type R_ASSIGN or R_HANDLE) queued for upload; uploadState 0 pending, 1 sent, -1 failed. */
public class EmployeeReport {

	/**
	 * Null until the entity is inserted; EmployeeReportDao.updateKeyAfterInsert then sets it to
	 * the new row id.
	 */
	private Long id;
	private Long reportID;
	private Long taskID;
	private String taskName;
	private String executorAccount;
	private String executorName;
	private String attend;
	private String omission;
	/**
	 * Kept as text, so the DAO stores whatever string is set, with no numeric check.
	 */
	private String fee;
	private String imagePath;
	private String comment;
	private String type;
	/**
	 * Boxed, so a row can leave the state unset (NULL) as well as hold a number.
	 */
	private Integer uploadState;
	private String createDate;

	/**
	 * readEntity uses this no-argument constructor and then fills every field through the setters.
	 */
	public EmployeeReport() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getReportID() {
		return reportID;
	}

	public void setReportID(Long reportID) {
		this.reportID = reportID;
	}

	public Long getTaskID() {
		return taskID;
	}

	public void setTaskID(Long taskID) {
		this.taskID = taskID;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getExecutorAccount() {
		return executorAccount;
	}

	public void setExecutorAccount(String executorAccount) {
		this.executorAccount = executorAccount;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}

	public String getAttend() {
		return attend;
	}

	public void setAttend(String attend) {
		this.attend = attend;
	}

	public String getOmission() {
		return omission;
	}

	public void setOmission(String omission) {
		this.omission = omission;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getUploadState() {
		return uploadState;
	}

	public void setUploadState(Integer uploadState) {
		this.uploadState = uploadState;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}

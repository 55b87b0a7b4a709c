/*
 * Plain mutable record of one queued task action, mirrored column for column by EmployeeTaskDao.
 * The DAO binds each getter into an insert or update statement, and fills a blank instance through
 * the setters when it reads a row. Every field is a boxed or reference type, so a SQL NULL
 * round-trips as null. Dates are kept as strings and are never parsed here.
 */
package com.lanvezo.project.dao;

/** An employee's task action (type CREATE, ASSIGN, TRACK or HANDLE) queued for upload; uploadState 0 pending, 1 sent, -1 failed. */
public class EmployeeTask {

	/**
	 * Row key. It is null before insert, and a null id leaves the key unbound so SQLite assigns
	 * one. EmployeeTaskDao.updateKeyAfterInsert then writes the new row id back here.
	 */
	private Long id;
	/**
	 * A second Long stored in TASK_ID, independent of the local row key id.
	 */
	private Long taskID;
	private String taskName;
	private String taskContent;
	/**
	 * beginDate, expectDate, finalDate and createDate are free-form strings; neither this class
	 * nor the DAO checks a format, so any ordering on them is textual.
	 */
	private String beginDate;
	private String expectDate;
	private String finalDate;
	private String executorAccount;
	private String executorName;
	private String imagePath;
	private String type;
	private String status;
	private String completion;
	private String comment;
	private String trackInfo;
	/**
	 * Boxed, so a row without a state reads back as null rather than 0; compare values with
	 * equals.
	 */
	private Integer uploadState;
	private String createDate;

	/**
	 * Needed by EmployeeTaskDao.readEntity, which builds an empty instance and then fills it
	 * column by column.
	 */
	public EmployeeTask() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getTaskContent() {
		return taskContent;
	}

	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(String expectDate) {
		this.expectDate = expectDate;
	}

	public String getFinalDate() {
		return finalDate;
	}

	public void setFinalDate(String finalDate) {
		this.finalDate = finalDate;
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

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompletion() {
		return completion;
	}

	public void setCompletion(String completion) {
		this.completion = completion;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTrackInfo() {
		return trackInfo;
	}

	public void setTrackInfo(String trackInfo) {
		this.trackInfo = trackInfo;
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

/*
 * Represents one approval task parsed from a JSON row whose members mix upper-case names such as
 * TASKID and STATUS with mixed-case ones such as Inc_StartTime and StepCode. constructList reads
 * the array under data and builds one TaskObject per element through the JSON constructor, which
 * copies only the members present and leaves the rest null or 0. Every field also has a setter,
 * and the no-arg constructor lets callers assemble a task by hand. stepLabel and imgUrl are not
 * read from JSON here and change only through their setters.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个任务
 */
public class TaskObject implements Serializable {
	/**
	 * Name of the response member that holds the task array; constructList checks the same literal
	 * before reading it.
	 */
	public static final String KEY_TASK_OBJECTS = "data";
	
	private static final long serialVersionUID = 1L;

	/**
	 * JSON member lookups are case-sensitive, so these constants must match the incoming spelling
	 * exactly, for example TASKID rather than taskId.
	 */
	public static final String KEY_NAME = "PROCESSNAME";
	public static final String KEY_ID = "TASKID";
	public static final String KEY_START_TIME = "TASK_STARTTIME";
	public static final String KEY_END_TIME = "TASK_ENDTIME";
	public static final String KEY_SUMMARY = "SUMMARY";
	public static final String KEY_FLOW_SPEC_ID = "flowSpecId";
	public static final String KEY_STATUS = "STATUS";
	public static final String KEY_INCIDENT = "INCIDENT";
	public static final String KEY_INC_START_TIME = "Inc_StartTime";
	public static final String KEY_INC_END_TIME = "Inc_EndTime";
	
	public static final String KEY_TASK_REAL_NAME = "TaskRealName";
	public static final String KEY_INC_REAL_NAME = "IncRealName";
	public static final String KEY_ASSIGNED_NAME = "AssignedName";
	
	public static final String KEY_IMG_URL = "";
	
	public static final String KEY_STEP_CODE = "StepCode";
	
	private String taskId;
	private String taskName;
	private String startTime;
	private String endTime;
	private String incStartTime;
	private String incEndTime;
	
	private String stepLabel; //流程步骤的内容 如 发起人-提交
	
	private String summary;
	private String flowSpecId;
	/**
	 * Read with getInt from STATUS; stays 0 when the member is absent.
	 */
	private int status;
	/**
	 * 是否是事故 0 非事故 1 事故
	 */
	private int incident;
	/**
	 * 被指派的人名
	 */
	private String assignedName;
	
	/**
	 * 姓名
	 */
	private String taskRealName;
	
	/**
	 * 事故人名
	 */
	private String incRealName;
	/**
	 * 类型封面
	 */
	private String imgUrl;

	/**
	 * 步骤码
	 */
	private int stepCode;
	
	public int getStepCode() {
		return stepCode;
	}

	public void setStepCode(int stepCode) {
		this.stepCode = stepCode;
	}

	public String getAssignedName() {
		return assignedName;
	}

	public void setAssignedName(String assignedName) {
		this.assignedName = assignedName;
	}

	public String getIncRealName() {
		return incRealName;
	}

	public void setIncRealName(String incRealName) {
		this.incRealName = incRealName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStepLabel() {
		return stepLabel;
	}

	public void setStepLabel(String stepLabel) {
		this.stepLabel = stepLabel;
	}

	public int getIncident() {
		return incident;
	}

	public void setIncident(int incident) {
		this.incident = incident;
	}

	public String getIncStartTime() {
		return incStartTime;
	}

	public void setIncStartTime(String incStartTime) {
		this.incStartTime = incStartTime;
	}

	public String getIncEndTime() {
		return incEndTime;
	}

	public void setIncEndTime(String incEndTime) {
		this.incEndTime = incEndTime;
	}

	public String getTaskRealName() {
		return taskRealName;
	}

	public void setTaskRealName(String taskRealName) {
		this.taskRealName = taskRealName;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}



	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFlowSpecId() {
		return flowSpecId;
	}

	public void setFlowSpecId(String flowSpecId) {
		this.flowSpecId = flowSpecId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Leaves every field null or 0 for callers that fill the task through setters.
	 */
	public TaskObject() {

	}

	/**
	 * Members are read in a fixed order inside one try, and a JSONException on any value skips
	 * every later member. For example, if INCIDENT is not numeric, getInt throws, and flowSpecId,
	 * taskRealName, status, incRealName, summary, assignedName and stepCode all keep their
	 * defaults.
	 */
	public TaskObject(JSONObject taskJson) {
		try {
			if (taskJson.has(KEY_ID)) {
				taskId = taskJson.getString(KEY_ID);
			}

			if (taskJson.has(KEY_NAME)) {
				taskName = taskJson.getString(KEY_NAME);
			}

			if (taskJson.has(KEY_START_TIME)) {
				startTime =taskJson.getString(KEY_START_TIME);
			}

			if (taskJson.has(KEY_END_TIME)) {
				endTime = taskJson.getString(KEY_END_TIME);
			}
			
			if (taskJson.has(KEY_INC_START_TIME)) {
				incStartTime = taskJson.getString(KEY_INC_START_TIME);
			}

			if (taskJson.has(KEY_INC_END_TIME)) {
				incEndTime = taskJson.getString(KEY_INC_END_TIME);
			}
		
			if(taskJson.has(KEY_INCIDENT)){
				incident = taskJson.getInt(KEY_INCIDENT);
			}

			if (taskJson.has(KEY_FLOW_SPEC_ID)) {
				flowSpecId = taskJson.getString(KEY_FLOW_SPEC_ID);
			}
			
			if (taskJson.has(KEY_TASK_REAL_NAME)) {
				taskRealName = taskJson.getString(KEY_TASK_REAL_NAME);
			}

			if (taskJson.has(KEY_STATUS)) {
				status = taskJson.getInt(KEY_STATUS);
			}
			
			if(taskJson.has(KEY_INC_REAL_NAME)){
				incRealName = taskJson.getString(KEY_INC_REAL_NAME);
			}
			
			if(taskJson.has(KEY_SUMMARY)){
				summary = taskJson.getString(KEY_SUMMARY);
			}
			
			if(taskJson.has(KEY_ASSIGNED_NAME)){
				assignedName = taskJson.getString(KEY_ASSIGNED_NAME);
			}
			if(taskJson.has(KEY_STEP_CODE)){
				stepCode = taskJson.getInt(KEY_STEP_CODE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: {"data":[{"TASKID":"7"},{"TASKID":"8","STATUS":2}]} yields two tasks, the first
	 * with status 0 and the second with status 2. A missing or null data member gives an empty
	 * list. An element that is not an object throws and ends the loop, keeping the tasks built
	 * before it.
	 */
	public static ArrayList<TaskObject> constructList(JSONObject jo) {
		ArrayList<TaskObject> mArray = new ArrayList<TaskObject>();
		try {
			if (!jo.isNull("data")) {
				JSONArray jArray = jo.getJSONArray(KEY_TASK_OBJECTS);
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new TaskObject(jArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}

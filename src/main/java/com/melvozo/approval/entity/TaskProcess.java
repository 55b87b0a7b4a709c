/*
 * Models one field row of a form (value, mark, read and show flags, field spec, data source, flow
 * id) parsed from JSON, and can also hold a grid of further rows in mTaskProcesses and a task list
 * in mTaskObjects. The two-argument constructList builds a flat list of rows from an array member.
 * The three-argument one builds, for each element of an outer array, a row parsed from that
 * element plus a grid parsed from a nested array of arrays inside it. Parse errors are printed and
 * end the current read instead of being thrown.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个表格里面的列表item
 */
public class TaskProcess implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String KEY_ID = "";
	public static final String KEY_STEP_LOGO = "stepLogo";
	public static final String KEY_FIELD_SPEC_ID = "fieldSpecId";
	public static final String KEY_FIELD_SPEC_NAME = "fieldSpecName";
	public static final String KEY_DATA_SOURCE = "dataSource";
	public static final String KEY_DATA_LOGO = "dataLogo";
	public static final String KEY_IS_SHOW = "isShow";
	public static final String KEY_IS_READ = "isRead";
	public static final String KEY_VALUE = "value";
	public static final String KEY_MARK = "fieldMark";
	public static final String KEY_REMARK = "remark";
	public static final String KEY_FLOW_ID = "flowId";
	public static final String KEY_SHOW_TYPE = "showType";

	private long processId;
	private String processMark;
	private String processValue;
	private int processShowType;
	private int isRead;
	private int isShow;
	/**
	 * No JSON key sets fieldType here; it changes only through its setter.
	 */
	private int fieldType;
	private String fieldSpecName;
	private int fieldSpecId;
	private String dataSource;
	private String dataLogo;
	private String stepLogo;
	private String remark;
	private int flowId;

	/**
	 * Starts as an empty list, so a row whose grid was never set returns an empty list rather than
	 * null. The setter replaces the reference and does not copy the list.
	 */
	public ArrayList<ArrayList<TaskProcess>> mTaskProcesses = new ArrayList<ArrayList<TaskProcess>>();
	/**
	 * No parser in this class fills this list; callers set it through setmTaskObjects.
	 */
	public ArrayList<TaskObject> mTaskObjects = new ArrayList<TaskObject>();

	public ArrayList<TaskObject> getmTaskObjects() {
		return mTaskObjects;
	}

	public void setmTaskObjects(ArrayList<TaskObject> mTaskObjects) {
		this.mTaskObjects = mTaskObjects;
	}

	public ArrayList<ArrayList<TaskProcess>> getmTaskProcesses() {
		return mTaskProcesses;
	}

	public void setmTaskProcesses(ArrayList<ArrayList<TaskProcess>> mTaskProcesses) {
		this.mTaskProcesses = mTaskProcesses;
	}

	public String getDataLogo() {
		return dataLogo;
	}

	public void setDataLogo(String dataLogo) {
		this.dataLogo = dataLogo;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public int getFieldSpecId() {
		return fieldSpecId;
	}

	public void setFieldSpecId(int fieldSpecId) {
		this.fieldSpecId = fieldSpecId;
	}

	public String getFieldSpecName() {
		return fieldSpecName;
	}

	public void setFieldSpecName(String fieldSpecName) {
		this.fieldSpecName = fieldSpecName;
	}

	public int getFieldType() {
		return fieldType;
	}

	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStepLogo() {
		return stepLogo;
	}

	public void setStepLogo(String stepLogo) {
		this.stepLogo = stepLogo;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public String getProcessMark() {
		return processMark;
	}

	public void setProcessMark(String processMark) {
		this.processMark = processMark;
	}

	public String getProcessValue() {
		return processValue;
	}

	public void setProcessValue(String processValue) {
		this.processValue = processValue;
	}

	public int getProcessShowType() {
		return processShowType;
	}

	public void setProcessShowType(int processShowType) {
		this.processShowType = processShowType;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public TaskProcess() {

	}

	/**
	 * Members are read in the listed order inside one try. If, say, isRead is not a number,
	 * everything after it, from isShow through stepLogo, stays 0 or null, while processId and
	 * processMark keep the values already read.
	 */
	public TaskProcess(JSONObject processJson) {
		try {
			if (processJson.has(KEY_ID)) {
				processId = processJson.getLong(KEY_ID);
			}

			if (processJson.has(KEY_MARK)) {
				processMark = processJson.getString(KEY_MARK);
			}

			if (processJson.has(KEY_IS_READ)) {
				isRead = processJson.getInt(KEY_IS_READ);
			}

			if (processJson.has(KEY_IS_SHOW)) {
				isShow = processJson.getInt(KEY_IS_SHOW);
			}

			if (processJson.has(KEY_FIELD_SPEC_NAME)) {
				fieldSpecName = processJson.getString(KEY_FIELD_SPEC_NAME);
			}

			if (processJson.has(KEY_FIELD_SPEC_ID)) {
				fieldSpecId = processJson.getInt(KEY_FIELD_SPEC_ID);
			}

			if (processJson.has(KEY_DATA_LOGO)) {
				dataLogo = processJson.getString(KEY_DATA_LOGO);
			}

			if (processJson.has(KEY_DATA_SOURCE)) {
				dataSource = processJson.getString(KEY_DATA_SOURCE);
			}

			if (processJson.has(KEY_FLOW_ID)) {
				flowId = processJson.getInt(KEY_FLOW_ID);
			}

			if (processJson.has(KEY_REMARK)) {
				remark = processJson.getString(KEY_REMARK);
			}

			if (processJson.has(KEY_SHOW_TYPE)) {
				processShowType = processJson.getInt(KEY_SHOW_TYPE);
			}

			if (processJson.has(KEY_VALUE)) {
				processValue = processJson.getString(KEY_VALUE);
			}

			if (processJson.has(KEY_STEP_LOGO)) {
				stepLogo = processJson.getString(KEY_STEP_LOGO);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flat parse: parent names the array member. A missing or null member gives an empty list, and
	 * a failing element ends the loop with the rows parsed so far.
	 */
	public static ArrayList<TaskProcess> constructList(JSONObject jo, String parent) {
		ArrayList<TaskProcess> mArray = new ArrayList<TaskProcess>();
		try {
			if (!jo.isNull(parent)) {
				JSONArray jArray = jo.getJSONArray(parent);
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new TaskProcess(jArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}

	/**
	 * Example: with jo =
	 * {"rows":[{"fieldMark":"a","cells":[[{"value":"x"},{"value":"y"}],[{"value":"z"}]]}]},
	 * parentObj rows and childObj cells, the result is one TaskProcess with processMark a whose
	 * grid holds two lists, of sizes 2 and 1.
	 */
	public static final ArrayList<TaskProcess> constructList(JSONObject jo, String parentObj, String childObj) {
		ArrayList<TaskProcess> mArray = new ArrayList<TaskProcess>();
		try {
			if (!jo.isNull(parentObj)) {
				JSONArray jArray = jo.getJSONArray(parentObj);
				int size = jArray.length();

				for (int i = 0; i < size; i++) {
					JSONObject job = jArray.getJSONObject(i);

					// A fresh grid is made for each outer element, so elements do not share nested
					// lists.
					ArrayList<ArrayList<TaskProcess>> mTaskProcesses = new ArrayList<ArrayList<TaskProcess>>();

					// An element that lacks the child member still becomes a row, just with an
					// empty grid.
					if (job != null && (!job.isNull(childObj))) {
						JSONArray jsonArray = job.getJSONArray(childObj);

						int length = jsonArray.length();

						for (int j = 0; j < length; j++) {
							ArrayList<TaskProcess> mList = new ArrayList<TaskProcess>();
							// Each entry of the child array must itself be an array of objects.
							// Anything else throws, which ends the whole parse and drops the
							// current outer element and every later one.
							JSONArray array = jsonArray.getJSONArray(j);
							for (int k = 0; k < array.length(); k++) {
								mList.add(new TaskProcess(array.getJSONObject(k)));
							}
							mTaskProcesses.add(mList);
						}
					}

					// The outer element is parsed as a row too, so its own fields, such as mark
					// and value, sit beside the grid on the same object.
					TaskProcess task = new TaskProcess(job);
					task.setmTaskProcesses(mTaskProcesses);

					mArray.add(task);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}

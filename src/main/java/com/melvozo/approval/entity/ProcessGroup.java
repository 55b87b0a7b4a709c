/*
 * Models an approval group (id, name, description) parsed from JSON. constructList turns an array
 * in a response object into a list by passing each element to the JSON constructor. The no-arg
 * constructor leaves every field at its default for callers that fill it through setters.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批分组列表
 */
public class ProcessGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String KEY_GROUP_ID = "";
	public static final String KEY_GROUP_NAME = "";
	public static final String KEY_GROUP_DESC = "";
	public static final String KEY_GROUP_OBJECT = "";

	private long groupId;
	private String groupName;
	private String groupDesc;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public ProcessGroup() {

	}

	/**
	 * One try covers all three reads. If the id cannot be read as a long, the name and description
	 * are skipped too and stay null.
	 */
	public ProcessGroup(JSONObject groupJson) {
		try {
			if (groupJson.has(KEY_GROUP_ID)) {
				groupId = groupJson.getLong(KEY_GROUP_ID);
			}

			if (groupJson.has(KEY_GROUP_NAME)) {
				groupName = groupJson.getString(KEY_GROUP_NAME);
			}

			if (groupJson.has(KEY_GROUP_DESC)) {
				groupDesc = groupJson.getString(KEY_GROUP_DESC);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty list when the data member is absent or JSON null. A JSONException partway
	 * through returns the groups parsed up to that point, and the element that failed is not
	 * added.
	 */
	public static ArrayList<ProcessGroup> constructList(JSONObject jo) {
		ArrayList<ProcessGroup> mArray = new ArrayList<ProcessGroup>();
		try {
			if (!jo.isNull("data")) {
				JSONArray jArray = jo.getJSONArray(KEY_GROUP_OBJECT);
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new ProcessGroup(jArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}

}

/*
 * Represents an approval user (id, login and real names, department, role) read from JSON.
 * constructList turns the array under the data member into Users by passing each element to the
 * JSON constructor, which copies only the members present. JSONExceptions are printed, not thrown,
 * so a bad value leaves that field and every later one at its default.
 */
package com.melvozo.approval.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批用户列表
 */
public class User implements Serializable {
	public static final String KEY_USER_OBJECT = "data";

	private static final long serialVersionUID = 1L;

	public static final String KEY_ID = "userId";
	public static final String KEY_LOGIN_NAME = "loginName";
	public static final String KEY_REAL_NAME = "realName";
	public static final String KEY_DEPT_ID = "deptId";
	public static final String KEY_DEPT_NAME = "deptName";
	public static final String KEY_ROLE_NAME = "roleName";

	private long userId;
	private String loginName;
	private String realName;
	private long deptId;
	private String deptName;
	private String roleName;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Leaves all fields 0 or null for filling through setters.
	 */
	public User() {

	}

	public User(JSONObject userJson) {
		try {
			if (userJson.has(KEY_ID)) {
				userId = userJson.getLong(KEY_ID);
			}

			if (userJson.has(KEY_LOGIN_NAME)) {
				loginName = userJson.getString(KEY_LOGIN_NAME);
			}

			if (userJson.has(KEY_REAL_NAME)) {
				realName = userJson.getString(KEY_REAL_NAME);
			}

			// deptId is read with getInt and widened to long, unlike userId, which is read with
			// getLong.
			if (userJson.has(KEY_DEPT_ID)) {
				deptId = userJson.getInt(KEY_DEPT_ID);
			}

			if (userJson.has(KEY_DEPT_NAME)) {
				deptName = userJson.getString(KEY_DEPT_NAME);
			}

			if (userJson.has(KEY_ROLE_NAME)) {
				roleName = userJson.getString(KEY_ROLE_NAME);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty list when data is missing or JSON null. For example,
	 * {"data":[{"userId":5},{"userId":6}]} yields two Users with ids 5 and 6 and null names. A
	 * non-object element ends the loop, keeping the users built before it.
	 */
	public static ArrayList<User> constructList(JSONObject jo) {
		ArrayList<User> mArray = new ArrayList<User>();
		try {
			if (!jo.isNull(KEY_USER_OBJECT)) {
				JSONArray jArray = jo.getJSONArray(KEY_USER_OBJECT);
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new User(jArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}

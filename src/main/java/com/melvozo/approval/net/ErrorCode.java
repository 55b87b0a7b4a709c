/*
 * Reads two fields from an org.json reply object. optInt and optString give 0 and an empty string
 * for a missing key, so an absent key never throws.
 */
package com.melvozo.approval.net;

import org.json.JSONObject;

/**
 * Error id and description read from a failed reply (keys resultCode / resultMsg); id 0 means no error code.
 */
public class ErrorCode {

	private int mId;
	private String mDesc;

	public ErrorCode(JSONObject json) {
		mId = json.optInt("resultCode");
		mDesc = json.optString("resultMsg");
	}

	public int getId() {
		return mId;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}
}

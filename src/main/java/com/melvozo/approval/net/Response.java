/*
 * Wraps one request's status code and raw body text; asJsonObject parses the body again on each
 * call, so every caller gets its own object.
 */
package com.melvozo.approval.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP status and body text of one request; status 0 means the server could not be reached.
 */
public class Response {

	private final int mStatusCode;
	private final String mBody;

	public Response(int statusCode, String body) {
		mStatusCode = statusCode;
		mBody = body;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * The body as JSON; an empty object when the body is empty or not JSON.
	 */
	public JSONObject asJsonObject() {
		try {
			return new JSONObject(mBody);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	@Override
	public String toString() {
		// Example: status 200 and body {} give "200 {}".
		return mStatusCode + " " + mBody;
	}
}

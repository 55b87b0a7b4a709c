/*
 * Immutable reply built only inside its package by HttpPostRequest.exchange. A failed exchange
 * produces no instance at all, so callers of getResponse must check for null.
 */
package com.lanvezo.framework.net;

/**
 * Status and body of a reply from HttpPostRequest, and a readable error when it carries no data.
 */
public class HttpPostResponse {

	private final int code;
	private final String text;
	private final String errMsg;

	HttpPostResponse(int code, String text, String errMsg) {
		this.code = code;
		this.text = text;
		this.errMsg = errMsg;
	}

	/** The HTTP status. */
	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	/** null when the reply is a 200 with a body. */
	public String getErrMsg() {
		return errMsg;
	}
}

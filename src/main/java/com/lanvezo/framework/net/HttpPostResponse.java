package com.lanvezo.framework.net;

/**
 * Body of a reply from HttpPostRequest, and a readable error when it carries no data.
 */
public class HttpPostResponse {

	private final String text;
	private final String errMsg;

	HttpPostResponse(String text, String errMsg) {
		this.text = text;
		this.errMsg = errMsg;
	}

	public String getText() {
		return text;
	}

	/** null when the reply is a 200 with a body. */
	public String getErrMsg() {
		return errMsg;
	}
}

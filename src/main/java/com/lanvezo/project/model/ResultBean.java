/*
 * Mutable carrier whose data is a plain Object, so each caller casts it to whatever type the
 * producing call stored.
 */
package com.lanvezo.project.model;

/**
 * The uniform return of every *Utility call: status 0 = success, 1 = failure; message holds the
 * error text and data the payload.
 */
public class ResultBean {
	/**
	 * Boxed: a fresh ResultBean has status null, which is neither success nor failure until it is
	 * set.
	 */
	private Integer status;

	private String message;

	private Object data;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}

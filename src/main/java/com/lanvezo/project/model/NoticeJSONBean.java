/*
 * Read-only notice record with six exposed fields and getters only; any field missing from a reply
 * stays null, since only Gson sets them.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

/** A notice or a news item: list row and detail. */
public class NoticeJSONBean {
	@Expose
	private Long id;

	@Expose
	private String title;

	@Expose
	private String createDate;

	@Expose
	private String body;

	@Expose
	private String summary;

	/**
	 * A plain string; nothing here loads or checks it.
	 */
	@Expose
	private String image;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getBody() {
		return body;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}
}

/*
 * Lists the date patterns DateUtils formats with; getValue hands back each constant's
 * SimpleDateFormat pattern.
 */
package com.melvozo.approval.utils;

/**
 * Date formats for {@link DateUtils}.
 */
public enum DateStyle {

	YYYY_MM_DD("yyyy-MM-dd");

	private final String mPattern;

	DateStyle(String pattern) {
		mPattern = pattern;
	}

	public String getValue() {
		return mPattern;
	}
}

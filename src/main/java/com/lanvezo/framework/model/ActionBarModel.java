/*
 * Plain bean passed to ActionBarWidget as JSON via GsonUtil, so its field names are the JSON keys.
 * Unset fields stay null, and Gson leaves them out by default.
 */
package com.lanvezo.framework.model;

/**
 * Data of an action bar: the title, the back button's text and the right button's text.
 * ActionBarWidget shows the back or right button only when its text is not empty.
 */
public class ActionBarModel {
	private String title;
	private String leftTitle;
	private String rightTitle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLeftTitle() {
		return leftTitle;
	}

	public void setLeftTitle(String leftTitle) {
		this.leftTitle = leftTitle;
	}

	public String getRightTitle() {
		return rightTitle;
	}

	public void setRightTitle(String rightTitle) {
		this.rightTitle = rightTitle;
	}
}

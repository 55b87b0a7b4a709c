package com.lanvezo.framework.model;

/**
 * One group of a grouped table list (an entry of GroupListModel): its title and subtitle.
 */
public class GroupTableListModel {
	private String title;
	private String subTitle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
}

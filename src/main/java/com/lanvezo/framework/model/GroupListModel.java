/*
 * Holds a list of GroupTableListModel entries through a plain getter and setter; the list is null
 * until set.
 */
package com.lanvezo.framework.model;

import java.util.ArrayList;

public class GroupListModel {
	private ArrayList<GroupTableListModel> groupList;

	public ArrayList<GroupTableListModel> getGroupList() {
		return groupList;
	}

	public void setGroupList(ArrayList<GroupTableListModel> groupList) {
		this.groupList = groupList;
	}

}

/*
 * Group holder for the contact list: a department id and name plus the contacts appended to it one
 * at a time.
 */
package com.lanvezo.project.model;

import java.util.ArrayList;
import java.util.List;

/** One department with its contacts: a group of the contact list. */
public class ExpandContactBean {
	private Long deptId;

	private String detpName;

	/**
	 * Created empty so addData works at once; getDataList returns this same list, so changes made
	 * through it alter the group.
	 */
	private List<ContactJSONBean> dataList = new ArrayList<ContactJSONBean>();

	/**
	 * deptId has a setter but no getter here.
	 */
	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	public String getDetpName() {
		return detpName;
	}

	public void setDetpName(String detpName) {
		this.detpName = detpName;
	}

	public List<ContactJSONBean> getDataList() {
		return dataList;
	}

	public void addData(ContactJSONBean contact) {
		dataList.add(contact);
	}
}

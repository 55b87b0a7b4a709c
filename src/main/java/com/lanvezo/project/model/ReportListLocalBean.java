/*
 * Pairs a list of Report rows with a totalRows count. They are set separately, and nothing here
 * ties the count to the list's size.
 */
package com.lanvezo.project.model;

import com.lanvezo.project.dao.Report;

import java.util.List;

/** One page of the owner's locally stored reports. */
public class ReportListLocalBean {
	private Integer totalRows;

	private List<Report> dataList;

	public Integer getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}

	public List<Report> getDataList() {
		return dataList;
	}

	public void setDataList(List<Report> dataList) {
		this.dataList = dataList;
	}
}

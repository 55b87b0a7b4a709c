/*
 * Pairs a list of EmployeeReport rows with a totalRows count. The two are set separately, and
 * nothing here keeps totalRows equal to dataList's size.
 */
package com.lanvezo.project.model;

import com.lanvezo.project.dao.EmployeeReport;

import java.util.List;

/** One page of the employee's locally queued report actions. */
public class EmployeeReportListLocalBean {
	private Integer totalRows;

	private List<EmployeeReport> dataList;

	public Integer getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}

	public List<EmployeeReport> getDataList() {
		return dataList;
	}

	public void setDataList(List<EmployeeReport> dataList) {
		this.dataList = dataList;
	}
}

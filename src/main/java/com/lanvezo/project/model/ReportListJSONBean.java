/*
 * Gson-mapped page of report results with the same shape as the notice page: message, total row
 * count and a list of ReportJSONBean rows.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportListJSONBean {
	@Expose
	@SerializedName("Message")
	private String message;

	@Expose
	@SerializedName("TotalRows")
	private Integer totalRows;

	@Expose
	@SerializedName("DataList")
	private List<ReportJSONBean> dataList;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}

	public List<ReportJSONBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<ReportJSONBean> dataList) {
		this.dataList = dataList;
	}
}

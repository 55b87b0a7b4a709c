/*
 * Handles repair reports for two roles: owners list and submit reports keyed by the cached room
 * number, while employees list, assign and finish them under their login name. The server methods
 * post form parameters and fold the reply into a ResultBean: status 1 for any local failure,
 * otherwise 0 or the server's own status. The local methods instead write EmployeeReport rows
 * marked UploadUtility.UN_UPLOAD through the DAO session from DataBaseUtility. They can also page
 * through stored Report and EmployeeReport rows by upload state.
 */
package com.lanvezo.project.utility;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.project.dao.EmployeeReport;
import com.lanvezo.project.dao.EmployeeReportDao;
import com.lanvezo.project.dao.Report;
import com.lanvezo.project.dao.ReportDao;
import com.lanvezo.project.model.EmployeeReportListLocalBean;
import com.lanvezo.project.model.ReportJSONBean;
import com.lanvezo.project.model.ReportListJSONBean;
import com.lanvezo.project.model.ReportListLocalBean;
import com.lanvezo.project.model.ResultBean;

import java.util.Date;
import java.util.List;

public class ReportUtility {
	public static final int OWNER_LOGIN = 0;
	public static final int EMPLOYEE_LOGIN = 1;
	
	/**
	 * Needs an owner login, because the room number comes from OwnerUtility.getRoomNo, which
	 * throws when none is cached; that exception is caught here as status 1. The reply is mapped
	 * directly onto ReportListJSONBean. A non-empty message in it is treated as an error and
	 * returned as status 1, while an empty or absent message means success, with status 0 and the
	 * whole bean as data. Paging and filter values are sent as given, without checks.
	 */
	public static ResultBean listReport(String pageNo, String pageSize, String status, String content){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request.target("http://203.0.113.10:9092/Web.Expense/WS/GetClientServicesOwnerList")
			       .addParam("pageIndex", pageNo)
			       .addParam("pageSize", pageSize)
			       .addParam("content", content)
			       .addParam("status", status)
			       .addParam("roomNum", OwnerUtility.getRoomNo());
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			ReportListJSONBean listBean = 
					GsonUtil.fromJson(jsonData, ReportListJSONBean.class);
			if (listBean == null) {
				result.setStatus(1);
				result.setMessage("公告JSON格式转化错误");
				return result;
			}
			if (!TextUtils.isEmpty(listBean.getMessage())) {
				result.setStatus(1);
				result.setMessage(listBean.getMessage());
			} else {
				result.setStatus(0);
				result.setData(listBean);
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Employee counterpart of listReport. The caller is identified by
	 * EmployeeUtility.getEmployee().getLoginName(), so an employee must be logged in. The list can
	 * be filtered by assignment status and by handling status, which is sent as status. Reply
	 * handling matches listReport: a message means failure, and no message means status 0 with the
	 * ReportListJSONBean as data.
	 */
	public static ResultBean listEmployeeReport(String pageNo, String pageSize, String assignStatus,
			String handleStatus, String content){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request.target("http://203.0.113.10:9092/Web.Expense/WS/GetClientServicesList")
			       .addParam("pageIndex", pageNo)
			       .addParam("pageSize", pageSize)
			       .addParam("content", content)
			       .addParam("status", handleStatus)
			       .addParam("assignStatus", assignStatus)
			       .addParam("loginName", EmployeeUtility.getEmployee().getLoginName());
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			ReportListJSONBean listBean = 
					GsonUtil.fromJson(jsonData, ReportListJSONBean.class);
			if (listBean == null) {
				result.setStatus(1);
				result.setMessage("公告JSON格式转化错误");
				return result;
			}
			if (!TextUtils.isEmpty(listBean.getMessage())) {
				result.setStatus(1);
				result.setMessage(listBean.getMessage());
			} else {
				result.setStatus(0);
				result.setData(listBean);
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Submits a new report. getIsSite is converted with toString, so a null IsSite throws and is
	 * reported as status 1 before any request is sent. The server's status and message are copied
	 * as they are, so a server-side status 1 and a local failure look alike to the caller.
	 */
	public static ResultBean addReport(Report report){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/AddClientServices")
			       .addParam("Content", report.getContent())
			       .addParam("ExpectTime", report.getExpectTime())
			       .addParam("IsSite", report.getIsSite().toString())
			       .addParam("RoomNumber", report.getRoomNumber())
			       .addParam("Images", report.getImagePath());
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			// JsonParser throws on malformed text, and getAsJsonObject throws when the reply is
			// not an object. A reply without status or message gives a null element and then a
			// NullPointerException. All of these end in the catch below as status 1.
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
			Integer status = jsonObject.get("status").getAsInt();
			result.setStatus(status);
			result.setMessage(jsonObject.get("message").getAsString());
			if (status == 1) {//添加失败
				
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Deletes the report with this id on the server; only the server's status and message come
	 * back, with no data.
	 */
	public static ResultBean deleteReport(String id){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/DelClientServices")
				   .addParam("id", id);
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
			Integer status = jsonObject.get("status").getAsInt();
			result.setStatus(status);
			result.setMessage(jsonObject.get("message").getAsString());
			if (status == 1) {
				
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Assigns a task to an executor by account and display name, sent as tLoginName and tName;
	 * returns the server's status and message.
	 */
	public static ResultBean assignReport(String taskID, String executorAccount, String executorName){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/AssignClientServicesUser")
				   .addParam("taskId", taskID)
				   .addParam("tLoginName", executorAccount)
				   .addParam("tName", executorName);
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
			Integer status = jsonObject.get("status").getAsInt();
			result.setStatus(status);
			result.setMessage(jsonObject.get("message").getAsString());
			if (status == 1) {//指派失败
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Sends the same request as the String overload, using fields read from a stored
	 * EmployeeReport. getTaskID must be non-null because it is converted with toString; otherwise
	 * the call ends as status 1 without contacting the server.
	 */
	public static ResultBean assignReport(EmployeeReport report){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/AssignClientServicesUser")
				   .addParam("taskId", report.getTaskID().toString())
				   .addParam("tLoginName", report.getExecutorAccount())
				   .addParam("tName", report.getExecutorName());
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
			Integer status = jsonObject.get("status").getAsInt();
			result.setStatus(status);
			result.setMessage(jsonObject.get("message").getAsString());
			if (status == 1) {//指派失败
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Records the handling of a report on the server. It sends both the report id and its task id,
	 * along with attendance, omissions, fees, image path and remark, all as given.
	 */
	public static ResultBean finishReport(String id, String taskID, String attend, String omission, 
			String fee, String filePath, String comment){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/EditClientServices")
				   .addParam("id", id)
				   .addParam("taskId", taskID)
				   .addParam("attend", attend)
				   .addParam("omissions", omission)
				   .addParam("fees", fee)
				   .addParam("images", filePath)
				   .addParam("remark", comment);
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
			Integer status = jsonObject.get("status").getAsInt();
			result.setStatus(status);
			result.setMessage(jsonObject.get("message").getAsString());
			if (status == 1) {//处理失败
				
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Sends the same fields as the other finishReport, taken from a stored EmployeeReport. Both
	 * getReportID and getTaskID are converted with toString, so if either is null the call ends in
	 * status 1 before any request is made.
	 */
	public static ResultBean finishReport(EmployeeReport report){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/EditClientServices")
				   .addParam("id", report.getReportID().toString())
				   .addParam("taskId", report.getTaskID().toString())
				   .addParam("attend", report.getAttend())
				   .addParam("omissions", report.getOmission())
				   .addParam("fees", report.getFee())
				   .addParam("images", report.getImagePath())
				   .addParam("remark", report.getComment());
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(jsonData).getAsJsonObject();
			Integer status = jsonObject.get("status").getAsInt();
			result.setStatus(status);
			result.setMessage(jsonObject.get("message").getAsString());
			if (status == 1) {//处理失败
				
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Fetches one report's detail, passing type through unchanged. The reply is parsed as a JSON
	 * array of ReportJSONBean, and only its first element is returned as data with status 0. A
	 * null or empty list gives status 1, and a reply that is not an array throws and is caught the
	 * same way.
	 */
	public static ResultBean getReport(String id, String type){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request
				   .target("http://203.0.113.10:9092/Web.Expense/WS/GetClientServicesDetail")
				   .addParam("id", id)
				   .addParam("type", type);
			HttpPostResponse response = request.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
				return result;
			}
			if(TextUtils.isEmpty(response.getText())){
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
				return result;
			}
			String jsonData = response.getText();
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// ReportJSONBean objects rather than generic maps.
			List<ReportJSONBean> listBean = GsonUtil.fromJson(jsonData,new TypeToken<List<ReportJSONBean>>(){}.getType());
			if (listBean != null && listBean.size() != 0) {
				result.setStatus(0);
				result.setData(listBean.get(0));
			} else {
				result.setStatus(1);
				result.setMessage("公告JSON格式转化错误");
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Records an assignment locally instead of calling the server: a new EmployeeReport of type
	 * R_ASSIGN, marked UN_UPLOAD and dated today. The only failure path is the insert itself,
	 * reported as status 1 with the exception message; otherwise the status is 0.
	 */
	public static ResultBean assignLocalReport(Long taskID,
											   String taskName, 
											   String executorAccount, 
											   String executorName){
		ResultBean result = new ResultBean();
		EmployeeReport report = new EmployeeReport();
		report.setTaskID(taskID);
		report.setTaskName(taskName);
		report.setExecutorAccount(executorAccount);
		report.setExecutorName(executorName);
		report.setType("R_ASSIGN");
		report.setUploadState(UploadUtility.UN_UPLOAD);
		// Stores the date only, in yyyy-MM-dd form, so entries created on the same day share one
		// createDate and cannot be ordered by it.
		report.setCreateDate(DateFormat.format("yyyy-MM-dd", new Date()).toString());
		try {
			DataBaseUtility.getDaoSession().getEmployeeReportDao().insert(report);
			result.setStatus(0);
			result.setMessage("指派成功");
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Local version of finishReport: stores the handling as an R_HANDLE EmployeeReport carrying
	 * the report id and task id, marked UN_UPLOAD and dated today. Nothing is sent to the server
	 * here.
	 */
	public static ResultBean finishLocalReport(Long id, Long taskID, String taskName,
			String attend, String omission, String fee, String filePath, String comment) {
		ResultBean result = new ResultBean();
		EmployeeReport report = new EmployeeReport();
		report.setReportID(id);
		report.setTaskID(taskID);
		report.setTaskName(taskName);
		report.setAttend(attend);
		report.setOmission(omission);
		report.setFee(fee);
		report.setImagePath(filePath);
		report.setComment(comment);
		report.setType("R_HANDLE");
		report.setUploadState(UploadUtility.UN_UPLOAD);
		report.setCreateDate(DateFormat.format("yyyy-MM-dd", new Date()).toString());
		try {
			DataBaseUtility.getDaoSession().getEmployeeReportDao().insert(report);
			result.setStatus(0);
			result.setMessage("处理成功");
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Pages stored Report rows by upload state. pageNo is 1-based: pageNo 3 with pageSize 10 gives
	 * offset (3 - 1) * 10 = 20, so rows 21 to 30 of the matching set are returned. A null pageNo
	 * or pageSize fails on unboxing and returns status 1.
	 */
	public static ResultBean listLocalReport(Integer pageNo, Integer pageSize, int uploadState){
		ResultBean result = new ResultBean();
		try {
			int offset = (pageNo - 1) * pageSize;
			List<Report> list = 
					DataBaseUtility.getDaoSession().getReportDao().queryBuilder().where(
							ReportDao.Properties.UploadState.eq(uploadState)).limit(pageSize).offset(offset).list();
			// A second query with the same filter but no limit or offset counts every matching
			// row, giving the total for page calculation.
			Long count = DataBaseUtility.getDaoSession().getReportDao().queryBuilder().where(
							ReportDao.Properties.UploadState.eq(uploadState)).count();
			ReportListLocalBean bean = new ReportListLocalBean();
			bean.setDataList(list);
			// The long count is narrowed through its text form; a count beyond int range would
			// throw NumberFormatException and end as status 1.
			bean.setTotalRows(Integer.valueOf(count.toString()));
			result.setStatus(0);
			result.setData(bean);
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}

	/**
	 * Same paging arithmetic and count query as listLocalReport, applied to EmployeeReport rows
	 * and wrapped in an EmployeeReportListLocalBean.
	 */
	public static ResultBean pageLocalEmployeeReport(Integer pageNo, Integer pageSize, int uploadState){
		ResultBean result = new ResultBean();
		try {
			int offset = (pageNo - 1) * pageSize;
			List<EmployeeReport> list = 
					DataBaseUtility.getDaoSession().getEmployeeReportDao().queryBuilder().where(
							EmployeeReportDao.Properties.UploadState.eq(uploadState)).limit(pageSize).offset(offset).list();
			Long count = DataBaseUtility.getDaoSession().getEmployeeReportDao().queryBuilder().where(
							EmployeeReportDao.Properties.UploadState.eq(uploadState)).count();
			EmployeeReportListLocalBean bean = new EmployeeReportListLocalBean();
			bean.setDataList(list);
			bean.setTotalRows(Integer.valueOf(count.toString()));
			result.setStatus(0);
			result.setData(bean);
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Returns every EmployeeReport with the given upload state, unpaged, as a plain List in data.
	 * No matching rows still gives status 0 with an empty list.
	 */
	public static ResultBean listLocalEmployeeReport(int uploadState){
		ResultBean result = new ResultBean();
		try {
			List<EmployeeReport> list = 
					DataBaseUtility.getDaoSession().getEmployeeReportDao().queryBuilder().where(
							EmployeeReportDao.Properties.UploadState.eq(uploadState)).list();
			result.setStatus(0);
			result.setData(list);
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
}

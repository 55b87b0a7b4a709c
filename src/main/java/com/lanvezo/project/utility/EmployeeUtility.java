/*
 * Keeps the signed-in employee in a static field and wraps the account calls: login fills that
 * field, and changePassword and attendOnline read the login name and real name from it, so login
 * must succeed first. Each call returns a ResultBean whose status is 1 for network, empty-body or
 * parse failures rather than throwing.
 */
package com.lanvezo.project.utility;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.framework.utils.UIUtil;
import com.lanvezo.project.model.ContactJSONBean;
import com.lanvezo.project.model.ResultBean;

import java.util.List;

public class EmployeeUtility {
	/**
	 * Sent as the iswhen parameter of attendOnline to tell the server which kind of attendance
	 * record this is.
	 */
	public static final int SIGN_IN = 1;
	public static final int SIGN_OUT = 2;
	
	/**
	 * Null until a login succeeds; shared by every static call here for the life of the process.
	 */
	private static ContactJSONBean employee;
	
	/**
	 * Persists both values through the application config under the EACCOUNT and EPASSWORD keys.
	 */
	public static void remember(String account, String password){
		SQTApplication.getInstance().editConfig("EACCOUNT", account);
		SQTApplication.getInstance().editConfig("EPASSWORD", password);
	}
	
	/**
	 * With no cached employee it shows a toast and calls exit, then still returns the field, so
	 * callers receive null in that case.
	 */
	public static ContactJSONBean getEmployee() {
		if(employee == null) {
			UIUtil.shortToast(SQTApplication.getInstance().getCurrentActivity(), "登陆超时,请重新登陆");
			SQTApplication.getInstance().exit();
		}
		return employee;
	}
	
	/**
	 * Copies the server's status and message into the result and, for any status other than 1,
	 * caches the first element of data as the employee. An empty body reports the response's own
	 * error message.
	 */
	public static ResultBean login(String account, String password) {
		ResultBean result = new ResultBean();
		
		try {
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9092/Web.Expense/WS/LoginOaUser")
					.addParam("loginName", account)
					.addParam("password", password).getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage(response.getErrMsg());
			} else {
				String jsonData = response.getText();
				JsonParser parser = new JsonParser();
				JsonObject obj = parser.parse(jsonData).getAsJsonObject();
				Integer status = obj.get("status").getAsInt();
				result.setStatus(status);
				result.setMessage(obj.get("message").getAsString());
				// status 1 means failure; anything else carries the employee data
				if(status != 1) {
					// An empty data array throws here, so the result becomes status 1 and the
					// previously cached employee stays as it was.
					employee = GsonUtil.fromJson(obj.get("data").getAsJsonArray().get(0).getAsJsonObject(), ContactJSONBean.class);
				}
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Sends the cached login name with the old and new passwords; the server's status and message
	 * pass through unchanged.
	 */
	public static ResultBean changePassword(String currentPassword, String newPassword) {
		ResultBean result = new ResultBean();
		
		try {
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9092/Web.Expense/WS/EditUserPoassword")
					.addParam("loginName", employee.getLoginName())
					.addParam("password", currentPassword)
					.addParam("newPoassword", newPassword).getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
			} else {
				String jsonData = response.getText();
				JsonParser parser = new JsonParser();
				JsonObject obj = parser.parse(jsonData).getAsJsonObject();
				Integer status = obj.get("status").getAsInt();
				result.setStatus(status);
				result.setMessage(obj.get("message").getAsString());
				if(status == 1) {
				}
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * The body must be a bare JSON array of contacts; any body that parses gives status 0, even an
	 * empty list.
	 */
	public static ResultBean listContact(String name) {
		ResultBean result = new ResultBean();
		try {
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9092/Web.Expense/WS/SearchUserRealName")
					.addParam("name", name).getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
			} else {
				String jsonData = response.getText();
				List<ContactJSONBean> list = GsonUtil.fromJson(jsonData, new TypeToken<List<ContactJSONBean>>() {}.getType());
				result.setStatus(0);
				result.setData(list);
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Maps results.insertcode from the server: 1 becomes status 0, 2 means already signed in
	 * today, anything else a server error.
	 */
	public static ResultBean attendOnline(BDLocation location, int signType) {
		ResultBean result = new ResultBean();
		try {
			// Literal "(null)" pieces are stripped from the address first, so "(null)Main St" is
			// sent as "Main St".
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9094/attendance.aspx")
					.addParam("loginname", employee.getLoginName())
					.addParam("realname", employee.getRealName())
					.addParam("longitude", String.valueOf(location.getLongitude()))
					.addParam("latitude", String.valueOf(location.getLatitude()))
					.addParam("address", location.getAddrStr().replace("(null)", ""))
					.addParam("iswhen", String.valueOf(signType))
					.getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
			} else {
				String jsonData = response.getText();
				JsonParser parser = new JsonParser();
				JsonObject obj = parser.parse(jsonData).getAsJsonObject();
				Integer status = obj.get("results").getAsJsonObject().get("insertcode").getAsInt();
				if(status == 1) {
					result.setStatus(0);
				} else if(status == 2) {
					result.setStatus(1);
					result.setMessage("本日已签到,请勿重复登记");
				} else {
					result.setStatus(1);
					result.setMessage("服务器错误");
				}
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
}

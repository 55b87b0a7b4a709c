/*
 * Wraps the owner-side account calls to the expense web service: password login, key login and
 * password change. Each call posts form parameters and turns the reply into a ResultBean, where
 * status 1 marks failure. A successful login caches the returned room in the static room field.
 * getRoomNo reads that cache, and changePassword and ReportUtility.listReport depend on it, so a
 * login must succeed first. All state is process-wide static, shared by every caller.
 */
package com.lanvezo.project.utility;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvezo.framework.application.SQTApplication;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.project.model.ResultBean;
import com.lanvezo.project.model.RoomJSONBean;

public class OwnerUtility {
	/**
	 * Room returned by the last successful login or loginQR; it stays null until then and is only
	 * ever overwritten by later logins, never cleared here.
	 */
	private static RoomJSONBean room;
	
	/**
	 * Writes the credentials under config keys OACCOUNT and OPASSWORD through the application's
	 * editConfig; it makes no network call and leaves room unchanged.
	 */
	public static void remember(String account, String password){
		SQTApplication.getInstance().editConfig("OACCOUNT", account);
		SQTApplication.getInstance().editConfig("OPASSWORD", password);
	}
	
	public static RoomJSONBean getRoom(){
		return room;
	}
	
	/**
	 * Throws NullPointerException if no login has succeeded yet, because room is then null; inside
	 * changePassword and listReport that exception is caught and reported as status 1.
	 */
	public static String getRoomNo(){
		return OwnerUtility.room.getRoomNum();
	}
	
	/**
	 * Posts the account as rommNum together with the password. A null response, an empty body,
	 * non-object JSON, a missing status or message field, or any other exception all come back as
	 * status 1. In the last case the message is the exception's message, which may be null.
	 */
	public static ResultBean login(String account, String password){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request.target("http://203.0.113.10:9092/Web.Expense/WS/LoginRomm")
			       .addParam("rommNum", account)
			       .addParam("password", password);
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
			// The server's status decides the outcome: any value other than 1 counts as success,
			// and the data object is parsed into a RoomJSONBean and cached. A status-1 reply
			// leaves the previously cached room untouched.
			if (status != 1) {
				OwnerUtility.room = GsonUtil.fromJson(jsonObject.get("data").getAsJsonObject(), RoomJSONBean.class);
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Same flow as login but sends key instead of password; on success it replaces the cached room
	 * in the same way.
	 */
	public static ResultBean loginQR(String account, String key){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request.target("http://203.0.113.10:9092/Web.Expense/WS/LoginRommKey")
			       .addParam("rommNum", account)
			       .addParam("key", key);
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
			if (status != 1) {
				OwnerUtility.room = GsonUtil.fromJson(jsonObject.get("data").getAsJsonObject(), RoomJSONBean.class);
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Identifies the room from the cached login, so it needs a prior successful login. The
	 * server's status and message are passed back unchanged, and no local state changes.
	 */
	public static ResultBean changePassword(String currentPassword, String newPassword){
		ResultBean result = new ResultBean();
		try {
			HttpPostRequest request = new HttpPostRequest();
			request.target("http://203.0.113.10:9092/Web.Expense/WS/EditUserPoassword")
			       .addParam("rommNum", OwnerUtility.getRoomNo())
			       .addParam("password", currentPassword)
			       .addParam("newPassword", newPassword);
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
}

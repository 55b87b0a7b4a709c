/*
 * Looks up a device by its number with one HTTP POST and returns a ResultBean holding status 0
 * with a DeviceJSONBean, or status 1 with a message. Network, empty-body and parse failures all
 * become status 1 instead of exceptions.
 */
package com.lanvezo.project.utility;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.project.model.DeviceJSONBean;
import com.lanvezo.project.model.ResultBean;

public class DeviceUtility {
	public static ResultBean getDeviceInfo(String deviceNo) {
		ResultBean result = new ResultBean();
		try {
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9094/devicecode.aspx")
					.addParam("deviceno", deviceNo).getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
			} else {
				String jsonData = response.getText();
				JsonParser parser = new JsonParser();
				// The device object must sit under a top-level results key; a missing key or a
				// non-object value throws and is caught below as status 1.
				JsonObject listObject = parser.parse(jsonData).getAsJsonObject().get("results").getAsJsonObject();
				DeviceJSONBean device = GsonUtil.fromJson(listObject, DeviceJSONBean.class);
				
				if (device == null) {
					result.setStatus(1);
					result.setMessage("JSON格式转化出错");
				} else {
					result.setStatus(0);
					result.setData(device);
				}
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
}

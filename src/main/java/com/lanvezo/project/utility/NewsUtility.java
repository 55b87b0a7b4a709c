/*
 * Fetches news lists and single news items with HTTP POST and wraps each outcome in a ResultBean:
 * status 0 with data, or 1 with a message. listNews returns the whole NoticeListJSONBean page,
 * getNews the first element of the detail array. It follows NoticeUtility call for call, with
 * different endpoints.
 */
package com.lanvezo.project.utility;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.project.model.NoticeJSONBean;
import com.lanvezo.project.model.NoticeListJSONBean;
import com.lanvezo.project.model.ResultBean;

import java.util.List;

public class NewsUtility {
	/**
	 * pageNo and pageSize go to the server unchecked as pageIndex and pageSize strings, so all
	 * paging is done server-side.
	 */
	public static ResultBean listNews(String pageNo, String pageSize, String title) {
		ResultBean result = new ResultBean();
		try {
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9092/Web.Expense/WS/GetPublicNewsList")
											.addParam("pageIndex", pageNo)
											.addParam("pageSize", pageSize)
											.addParam("title", title).getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
			} else {
				String jsonData = response.getText();
				NoticeListJSONBean listBean = GsonUtil.fromJson(jsonData, NoticeListJSONBean.class);
				// Three outcomes: a null bean is a conversion error, a non-empty Message is status
				// 1 with that text even when rows came back, otherwise the page becomes the data.
				if (listBean == null) {
					result.setStatus(1);
					result.setMessage("公告JSON格式转化错误");
				} else if (!TextUtils.isEmpty(listBean.getMessage())) {
					result.setStatus(1);
					result.setMessage(listBean.getMessage());
				} else {
					result.setStatus(0);
					result.setData(listBean);
				}
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
	
	public static ResultBean getNews(String id) {
		ResultBean result = new ResultBean();
		try {
			HttpPostResponse response = new HttpPostRequest().target("http://203.0.113.1:9092/Web.Expense/WS/GetNewsDetail").addParam("id", id).getResponse();
			if (response == null) {
				result.setStatus(1);
				result.setMessage("服务器没有响应");
			} else if (TextUtils.isEmpty(response.getText())) {
				result.setStatus(1);
				result.setMessage("服务器未返回数据");
			} else {
				String jsonData = response.getText();
				// The detail endpoint answers with an array; only the first item is kept, and an
				// empty array counts as a conversion error.
				List<NoticeJSONBean> listBean = GsonUtil.fromJson(jsonData, new TypeToken<List<NoticeJSONBean>>() {}.getType());
				if (listBean == null || listBean.size() == 0) {
					result.setStatus(1);
					result.setMessage("公告JSON格式转化错误");
				} else {
					result.setStatus(0);
					result.setData(listBean.get(0));
				}
			}
		} catch (Exception e) {
			result.setStatus(1);
			result.setMessage(e.getMessage());
		}
		
		return result;
	}
}

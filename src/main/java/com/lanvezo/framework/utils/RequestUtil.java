package com.lanvezo.framework.utils;

import com.lanvezo.framework.controllers.action.ActionRequest;
import com.lanvezo.framework.model.KeyValueModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestUtil
{
	/**
	 * "a=1&b" gives a="1", b="". A repeated key keeps its last value. For "a=b=c", the "=c" is
	 * dropped.
	 */
	public static ActionRequest parseParams(String params)
	{
		LogUtil.d("parseParams start");
		
		ActionRequest request = null;
		String pKey = null, pValue = null;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		String[] pairs = params.split("&");
		int pSize = pairs.length;
		for (int i = 0; i < pSize; i++)
		{
			String[] pair = pairs[i].split("=");
			pKey = pair[0];
			pValue = "";
			if (pair.length != 1)
			{
				pValue = pair[1];
			}
			paramMap.put(pKey, pValue);
		}
		
		request = ActionRequest.getInstance();
		request.setParams(paramMap);
		
		return request;
	}
	
	// Rebuilds the query: each value of the form "prefix.key" is replaced by the
	// matching model's value, or its default value when the value is empty.
	public static String getParams(String urlString,List<KeyValueModel> keyValueList)
	{
		if (keyValueList == null || keyValueList.size() <= 0)
		{
			return null;
		}
		URI uri = null;
		try { uri = new URI(urlString); } 
		catch (URISyntaxException e1){ e1.printStackTrace(); return null; }
		// Without a query there is nothing to rebuild.
		if (uri.getQuery() == null)
			return urlString;
		// Removing the query leaves the URL ending in "?", and rebuilt pairs are appended after
		// it.
		urlString =urlString.replace(uri.getQuery(), "");
		
		String[] pairs ;
		if (uri.getQuery().contains("&")) {
			pairs = uri.getQuery().split("&");
		}else {
			pairs =new String[]{uri.getQuery()};
		}
		int pSize = pairs.length;
		int kSize = keyValueList.size();
		LogUtil.d("pSize = " + pSize);
		for (int i = 0; i < pSize; i++)
		{
			String[] pair = pairs[i].split("=");
			// A parameter without a value, or a value without a dot, names no model, so like one
			// that matches none it is left out.
			if (pair.length < 2 || pair[1].split("\\.").length < 2)
				continue;
			String pKey = pair[0];
			String pValue = pair[1];
			LogUtil.d("pValue = " + pValue);
			LogUtil.d("tempKey = " + pValue.split("\\.")[1]);
			// Lookup key is the second dot-separated part: "user.id.x" gives "id".
			String tempKey = pValue.split("\\.")[1];
			for (int j = 0; j < kSize; j++)
			{
				// A parameter that matches several models is appended once per match, each pair
				// after an "&".
				if (keyValueList.get(j).getKey().equals(tempKey))
				{
					urlString += urlString.endsWith("?") ? "" : "&";
					urlString += pKey + "=" + (StringUtil.isEmpty(keyValueList.get(j).getValue()) ? keyValueList.get(j).getDefaultValue() : keyValueList.get(j).getValue());
				}
			}
		}
		LogUtil.d("getParams : uRlString = " + urlString);
		return urlString;
	}
}

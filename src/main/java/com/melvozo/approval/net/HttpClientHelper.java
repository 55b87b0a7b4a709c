package com.melvozo.approval.net;

import com.lanvezo.framework.net.HttpPostRequest;
import com.lanvezo.framework.net.HttpPostResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP GET and form POST in UTF-8, over HttpPostRequest.exchange (which applies server.host). Never
 * returns null: an IO failure gives status 0 and an empty body.
 */
public class HttpClientHelper {

	private static final String CHARSET = "UTF-8";

	private static HttpClientHelper sInstance;

	/**
	 * synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized HttpClientHelper getInstance() {
		if (sInstance == null) {
			sInstance = new HttpClientHelper();
		}
		return sInstance;
	}

	/**
	 * Private: instances come only from getInstance.
	 */
	private HttpClientHelper() {
	}

	public Response get(String url) {
		return execute(url, null);
	}

	public Response get(String url, Map<String, String> params) {
		// The separator depends on the URL. For example, "list" with a=1 gives "list?a=1", while
		// "list?p=2" gives "list?p=2&a=1".
		return execute(url + (url.contains("?") ? "&" : "?") + encode(params), null);
	}

	/**
	 * execute receives the encoded form here, where the get overloads pass null.
	 */
	public Response post(String url, Map<String, String> params) {
		return execute(url, encode(params));
	}

	private Response execute(String url, String form) {
		try {
			HttpPostResponse reply = HttpPostRequest.exchange(url, form);
			return new Response(reply.getCode(), reply.getText());
		} catch (IOException e) {
			// No real HTTP reply has code 0, so callers can treat 0 as a transport failure.
			return new Response(0, "");
		}
	}

	/**
	 * key=value pairs joined by '&', URL-encoded in UTF-8; a null value is sent empty.
	 */
	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Puts '&' before every pair except the first.
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				// Both key and value are encoded, so {"q":"a b&c"} yields q=a+b%26c, because
				// URLEncoder writes a space as '+'.
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=').append(URLEncoder.encode(value, CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this only turns the checked exception into an
			// unchecked one.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

package com.melvozo.approval.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP GET and form POST in UTF-8. When the system property server.host is set, it replaces the host
 * of every URL, keeping scheme, port and path. Never returns null: an IO failure gives status 0 and an empty body.
 */
public class HttpClientHelper {

	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private static HttpClientHelper sInstance;

	public static synchronized HttpClientHelper getInstance() {
		if (sInstance == null) {
			sInstance = new HttpClientHelper();
		}
		return sInstance;
	}

	private HttpClientHelper() {
	}

	public Response get(String url) {
		return execute(url, null);
	}

	public Response get(String url, Map<String, String> params) {
		return execute(url + (url.contains("?") ? "&" : "?") + encode(params), null);
	}

	public Response post(String url, Map<String, String> params) {
		return execute(url, encode(params));
	}

	/**
	 * GET when form is null, otherwise POST of the form.
	 */
	private Response execute(String url, String form) {
		HttpURLConnection conn = null;
		try {
			URL target = new URL(url);
			String host = System.getProperty("server.host");
			if (host != null && host.length() > 0) {
				target = new URL(target.getProtocol(), host, target.getPort(), target.getFile());
			}
			conn = (HttpURLConnection) target.openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("Accept-Charset", CHARSET);
			if (form != null) {
				byte[] body = form.getBytes(CHARSET);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			return new Response(status, in == null ? "" : read(in));
		} catch (IOException e) {
			return new Response(0, "");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString(CHARSET);
	}

	/**
	 * key=value pairs joined by '&', URL-encoded in UTF-8; a null value is sent empty.
	 */
	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=').append(URLEncoder.encode(value, CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

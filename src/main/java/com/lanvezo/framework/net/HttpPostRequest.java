/*
 * Collects name/value pairs, URL-encodes them into a form body and sends it through exchange,
 * which also serves plain GETs. exchange writes the body, reads the reply in the charset the
 * server names, and wraps status, text and an error text in an HttpPostResponse. The connection is
 * closed on every path.
 */
package com.lanvezo.framework.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Form POST (application/x-www-form-urlencoded, UTF-8). The system property server.host, when set,
 * replaces the target's host, keeping scheme, port and path.
 */
public class HttpPostRequest {

	private static final String CHARSET = "UTF-8";

	private String url;
	/**
	 * Kept in insertion order; a name added twice is sent twice.
	 */
	private final List<String[]> params = new ArrayList<String[]>();

	public HttpPostRequest target(String url) {
		this.url = url;
		return this;
	}

	/** A null value is sent as empty. */
	public HttpPostRequest addParam(String name, String value) {
		params.add(new String[] { name, value == null ? "" : value });
		return this;
	}

	/** Sends the request; null when the server can't be reached or the exchange fails. */
	public HttpPostResponse getResponse() {
		try {
			StringBuilder body = new StringBuilder();
			for (String[] p : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				// The pairs ("a","x y") and ("b","1&2") give a=x+y&b=1%262.
				body.append(URLEncoder.encode(p[0], CHARSET)).append('=').append(URLEncoder.encode(p[1], CHARSET));
			}
			// A malformed url or an unsupported reply charset is also an IOException, so it too
			// yields null.
			return exchange(url, body.toString());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A GET of url when form is null, else a POST of the form (already encoded); also the approval
	 * module's transport.
	 */
	public static HttpPostResponse exchange(String url, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) targetUrl(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (form != null) {
				byte[] bytes = form.getBytes(CHARSET);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				// The length counts encoded bytes, not characters, and the body is streamed
				// instead of buffered.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}

			int code = conn.getResponseCode();
			// HttpURLConnection throws from getInputStream for 4xx and 5xx, so the error body is
			// read from getErrorStream, which may be null.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : read(in, charsetOf(conn.getContentType()));
			String errMsg = null;
			// Any status other than 200, including other 2xx codes, sets an error message even
			// when a body came back.
			if (code != HttpURLConnection.HTTP_OK) {
				errMsg = "服务器错误:" + code + " " + conn.getResponseMessage();
			} else if (text.length() == 0) {
				errMsg = "服务器未返回数据";
			}
			return new HttpPostResponse(code, text, errMsg);
		} finally {
			conn.disconnect();
		}
	}

	private static URL targetUrl(String url) throws IOException {
		URL u = new URL(url);
		String host = System.getProperty("server.host");
		if (host != null) {
			u = new URL(u.getProtocol(), host, u.getPort(), u.getFile());
		}
		return u;
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					// 'text/html; Charset="utf-8"' matches without regard to case and yields
					// utf-8; without a charset part, UTF-8 is assumed.
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return CHARSET;
	}

	private static String read(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		in.close();
		return new String(buf.toByteArray(), charset);
	}
}

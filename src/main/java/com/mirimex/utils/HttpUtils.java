/*
 * Blocking HTTP client built on HttpURLConnection. httpGet builds a URL-encoded query and httpPost
 * sends a JSON body, and both go through request. request returns the body of a 2xx answer as
 * UTF-8 text, and null for any other status or an IO failure. A null body means GET; any non-null
 * body, even an empty one, means POST.
 */
package com.mirimex.utils;

import android.util.Log;

import com.mirimex.framework.SDKTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpUtils {

	private static final String TAG = "HttpUtils";

	/**
	 * GET with the params in the query. The body of a 2xx answer, else null.
	 */
	public static String httpGet(String url, Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Only the first pair goes without a separator: a=1 then b=2 gives a=1&b=2.
					query.append(query.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		String sep = url.contains("?") ? "&" : "?";
		return request(query.length() == 0 ? url : url + sep + query, null);
	}

	/**
	 * POST of a JSON body. The body of a 2xx answer, else null.
	 */
	public static String httpPost(String url, String json) {
		// A null json becomes an empty body, so request still sends a POST rather than a GET.
		return request(url, json == null ? "" : json);
	}

	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds to connect and ten per read, so a silent server ends in an IOException,
			// which is caught below as null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes("UTF-8"));
				}
			}
			int status = conn.getResponseCode();
			// Integer division keeps only 200 to 299. For example, 204/100 is 2 and passes, while
			// 302/100 is 3 and gives null.
			if (status / 100 != 2) {
				Log.e(TAG, url + " answered " + status);
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				return SDKTools.readText(in);
			}
		} catch (IOException e) {
			Log.e(TAG, url + " failed: " + e);
			return null;
		} finally {
			// The finally block runs on each return path, including the null returns, so the
			// connection is released after each call.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

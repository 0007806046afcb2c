/*
 * Implements RestFullService with HttpURLConnection and reads the whole response into memory as
 * UTF-8 text. Any IOException, including one thrown by getInputStream for an error status, is
 * logged and yields null.
 */
package com.pridanex.model;

import android.util.Log;

import com.pridanex.interfa.RestFullService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request: "GET" appends param to the query string, "POST" sends it as a
 * form-encoded body. Returns the response body, or null when the request fails.
 */
public class RestFullServiceCaller implements RestFullService {

	@Override
	public String URLCaller(String url, String httpType, String param) {
		HttpURLConnection con = null;
		try {
			// Any value other than exactly "POST" is treated as GET.
			boolean post = "POST".equals(httpType);
			if (!post && param != null && param.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + param;
			}
			con = (HttpURLConnection) new URL(url).openConnection();
			// 15-second limits on connecting and on each read keep a stalled server from blocking
			// the worker thread indefinitely.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			if (post) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				// The body is the already URL-encoded param string, sent as UTF-8 bytes.
				out.write(param.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("RestFullServiceCaller", "request failed: " + url, e);
			return null;
		} finally {
			if (con != null) {
				// Runs after success and failure alike and releases the connection.
				con.disconnect();
			}
		}
	}
}

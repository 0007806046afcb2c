package com.lanrano;

import android.util.Log;

import com.pridanex.interfa.RestFullService;
import com.pridanex.model.RestFullServiceCaller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the news backend. method is "GET" (params in the query string) or "POST" (params
 * form-encoded in the body).
 */
public class JSONParser {

	RestFullService service = new RestFullServiceCaller();

	/**
	 * Returns the response parsed as a JSON object, or null when the request fails or the body
	 * is not one.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		String json = makeHttpRequestRetString(url, method, params);
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSONParser", "Error parsing data " + e.toString());
			return null;
		}
	}

	/**
	 * Returns the response body, or null when the request fails.
	 */
	public String makeHttpRequestRetString(String url, String method, List<NameValuePair> params) {
		StringBuilder param = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (param.length() > 0) {
					param.append('&');
				}
				param.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return service.URLCaller(url, method, param.toString());
	}
}

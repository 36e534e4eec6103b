/*
 * Fetches a URL over HttpURLConnection and returns the body as a JSONObject, a JSONArray or plain
 * text. All three public methods share the private request method. It sends a GET, or a UTF-8
 * url-encoded form POST when parameters are given, turns HTTP error statuses into exceptions and
 * reads the whole body into memory. Any exception, including a body that is not valid JSON, is
 * logged through Logcat before the caller gets null.
 */
package com.vs2.ImReady.Utilities;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches the feeds. Every method answers null when the request or the parsing fails.
 */
public class JSONParser {

	/**
	 * Thirty seconds in milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 30000;

	public JSONParser() {
	}

	/**
	 * GET when params is null, otherwise a form POST of the params.
	 */
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			return new JSONObject(request(url, params));
		} catch (Exception e) {
			Logcat.e("JSONParser", "" + e.toString());
		}
		return null;
	}

	public JSONArray getJSONArrayFromUrl(String url) {
		try {
			return new JSONArray(request(url, null));
		} catch (Exception e) {
			Logcat.e("JSONParser", "" + e.toString());
		}
		return null;
	}

	public String getStringFromUrl(String url) {
		try {
			return request(url, null);
		} catch (Exception e) {
			Logcat.e("JSONParser", "" + e.toString());
		}
		return null;
	}

	private String request(String url, List<NameValuePair> params) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : params) {
					// The '&' goes only between pairs, so [a=1, b=2] gives a=1&b=2; an empty,
					// non-null list still sends a POST, with an empty body.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				byte[] body = form.toString().getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			// Statuses of 400 and above are thrown here, so an error page's body is never parsed
			// as a feed.
			if (connection.getResponseCode() >= 400) {
				throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return bytes.toString("UTF-8");
		} finally {
			// Runs on success and on failure alike, so the connection is released either way.
			connection.disconnect();
		}
	}
}

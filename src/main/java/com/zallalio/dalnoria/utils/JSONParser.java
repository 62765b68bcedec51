package com.zallalio.dalnoria.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET, or with POST when there is a form body, and reads the answer as a JSON
 * object.
 */
public class JSONParser {

	/**
	 * Returns the parsed answer, or null when the URL is null, the request fails or the answer
	 * is not a JSON object.
	 */
	public JSONObject getJSONFromUrl(String url) {
		return getJSONFromUrl(url, null);
	}

	/**
	 * Sends the form body (such as a password) with POST, so that it stays out of the address.
	 */
	public JSONObject getJSONFromUrl(String url, String form) {
		if (url == null) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both connecting and reading are limited by the same timeout.
			connection.setConnectTimeout(MyService.MY_SOCKET_TIMEOUT_MS);
			connection.setReadTimeout(MyService.MY_SOCKET_TIMEOUT_MS);
			if (form != null) {
				// Enabling output makes HttpURLConnection send a POST instead of a GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 gives null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// All bytes are collected before decoding, so a multibyte character split across two
			// reads still decodes correctly.
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// The body must be a JSON object. An array or plain text throws and yields null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including failures and early returns.
				connection.disconnect();
			}
		}
	}
}

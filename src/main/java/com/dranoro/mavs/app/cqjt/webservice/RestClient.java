/*
 * Builds one request from parameters kept in insertion order and sends it over HttpURLConnection.
 * It then stores the status code and the body text on the instance. The same maps feed the query
 * string, the url-encoded form and the multipart body, so everything has to be added before
 * Execute. A network failure throws out of Execute, while an HTTP error status leaves response
 * null. The parameters stay on the instance after Execute, so a second call sends them again.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: parameters are added with AddParam (files with AddFile), Execute sends them
 * (GET in the query string, POST as a form, multipart when files are added) and getResponse gives
 * the body as text.
 */
public class RestClient {
	public static boolean DEBUG = false;
	private static final String TAG = "RestClient";
	/**
	 * Used for both the connect and the read timeout, 10 s each.
	 */
	private static final int TIME_OUT_IN_MILLIS = 10000;

	private String url;
	/**
	 * A LinkedHashMap keeps parameters in the order they were added; re-adding a name replaces its
	 * value but keeps its first position.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();
	private Map<String, File> files = new LinkedHashMap<String, File>();
	private int responseCode;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	public void AddParam(String name, String value) {
		// null becomes "", so encode and the multipart writer never meet a null value.
		params.put(name, value == null ? "" : value);
	}

	void AddFile(String name, File file) {
		files.put(name, file);
	}

	/** The body of the answer, or null when the server answered an error status. */
	public String getResponse() {
		return response;
	}

	/** HTTP status of the last Execute. */
	int getResponseCode() {
		return responseCode;
	}

	public void Execute(RequestMethod method) throws Exception {
		// Also built for POST, where it becomes the form body when no files were added.
		String query = encode();
		String address = url;
		if (method == RequestMethod.GET && query.length() > 0) {
			// A url that already contains "?" gets "&" before the parameters, others get "?"; with
			// no parameters nothing is appended.
			address += (url.contains("?") ? "&" : "?") + query;
		}
		if (DEBUG) Log.d(TAG, method + " " + address);
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(TIME_OUT_IN_MILLIS);
		conn.setReadTimeout(TIME_OUT_IN_MILLIS);
		conn.setRequestMethod(method.name());
		// Methods other than GET and POST send no parameters at all.
		if (method == RequestMethod.POST) {
			conn.setDoOutput(true);
			if (files.isEmpty()) {
				// The explicit charset matches the UTF-8 the values were encoded with.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			} else {
				writeMultipart(conn);
			}
		}
		// getResponseCode sends the request if it has not gone out yet and waits for the status
		// line.
		responseCode = conn.getResponseCode();
		// An error status gives no response.
		response = responseCode < 400 ? new String(readAll(conn.getInputStream()), "UTF-8") : null;
		// Runs after the body has been read into memory.
		conn.disconnect();
		if (DEBUG) Log.d(TAG, responseCode + " " + response);
	}

	private String encode() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// '&' goes only between pairs; a=1 and b="x y" give "a=1&b=x+y".
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private void writeMultipart(HttpURLConnection conn) throws Exception {
		// The boundary is four dashes and the current time in ms; it must not appear inside any
		// part's content.
		String boundary = "----" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Text fields are written raw in UTF-8, not URL-encoded, each as its own part.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			// The whole file is read into memory before it is written, and readAll closes the file
			// stream.
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The trailing "--" after the boundary marks the end of the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	/**
	 * Reads in 4 KB chunks until -1, then closes the stream; the response body goes through the
	 * same path.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}
}

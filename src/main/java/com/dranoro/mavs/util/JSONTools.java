/*
 * Static helpers that fetch JSON or text over HTTP and parse it, plus one that reads a JSON object
 * from an app asset. getJSONObject and getJSONArray each build an Apache HttpClient whose connect
 * and read timeouts both equal timeOut. They send GET or POST, throw on any non-2xx status, and
 * pass the body through readInputStream into org.json. The static input field is shared by those
 * two methods and holds the latest response stream between the status check and the read.
 * sendPostMessage instead uses HttpURLConnection with changeInputStream, and mSendPostMessage
 * hands the request to RestClient.
 */
package com.dranoro.mavs.util;

import android.content.Context;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.webservice.RequestMethod;
import com.dranoro.mavs.app.cqjt.webservice.RestClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONTools {

	/**
	 * Written by getJSONObject and getJSONArray just before it is read; being static, every call
	 * of either method overwrites the same field.
	 */
	private static InputStream input;

	/**
	 * REST Methods: GET or POST (form field "json")
	 */
	public static JSONObject getJSONObject(String url, int timeOut,
			String requestMethod, String jsonStr) throws Exception {
		// A new client is made per call, so the timeouts set here affect only this request;
		// timeOut is in milliseconds and bounds both connecting and each wait for data.
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				timeOut);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
		HttpResponse response = null;
		// Any method string other than POST, compared case-insensitively, falls through to GET,
		// null included.
		if ("POST".equalsIgnoreCase(requestMethod)) {
			HttpPost postMethod = new HttpPost(url);
			// A null body becomes an empty string, so the form field is still sent, as json with
			// no value.
			if (jsonStr == null) {
				jsonStr = "";
			}
			List<BasicNameValuePair> basicList = new ArrayList<BasicNameValuePair>();
			basicList.add(new BasicNameValuePair("json", jsonStr));
			// The JSON text travels URL-encoded as UTF-8 inside a form field named json, not as a
			// raw body; getJSONArray differs here.
			HttpEntity reqEntity = new UrlEncodedFormEntity(basicList, HTTP.UTF_8);
			postMethod.setEntity(reqEntity);
			response = client.execute(postMethod);// 执行POST方法
		} else {
			HttpGet getMethod = new HttpGet(url);
			getMethod.setHeader("Content-Type", "text/json");
			response = client.execute(getMethod);
		}
		int responseCode = response.getStatusLine().getStatusCode();
		// Only 2xx statuses read the body; any other status throws a plain Exception with the
		// message ServiceException, which does not carry the status code.
		if (responseCode >= 200 && responseCode < 300) {
			input = response.getEntity().getContent();
		} else {
			throw new Exception("ServiceException");
		}
		// Lines are joined with their line breaks removed; text that is not a single JSON object
		// makes the constructor throw JSONException to the caller.
		String date = readInputStream(input);
		JSONObject json = new JSONObject(date);
		Log.i("+++++++++++++++++++++++++++++++++++++++++++++++++", date);
		return json;
	}

	/**
	 * Plain GET with the client's default timeouts; returns an empty string on any status other
	 * than 200, or on any exception, which is printed and not rethrown.
	 */
	public static String getNeiRong(String download_url) // 访问服务器取数据的函数
	{
		String result = "";

		HttpGet request = new HttpGet(download_url);// 创建Get方法请求对象

		HttpClient httpClient = new DefaultHttpClient(); // 创建HttpClient对象

		try {
			// 得到应答
			HttpResponse httpResponse = httpClient.execute(request);
			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获得响应信息
				result = EntityUtils.toString(httpResponse.getEntity());
				// Drops the final character, so a body of abcd returns abc; an empty 200 body
				// makes substring throw, and the catch below leaves the empty result.
				result = result.substring(0, result.length() - 1);
				System.out.println(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * REST Methods: GET or POST (raw body)
	 */
	public static JSONArray getJSONArray(String url, int timeOut,
			String requestMethod, String jsonStr) throws Exception {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				timeOut);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
		HttpResponse response = null;
		if ("POST".equalsIgnoreCase(requestMethod)) {
			HttpPost postMethod = new HttpPost(url);
			// Unlike getJSONObject, the JSON text here is the raw UTF-8 request body sent with
			// Content-Type text/json.
			postMethod.setHeader("Content-Type", "text/json");
			if (jsonStr == null) {
				jsonStr = "";
			}
			StringEntity entity = new StringEntity(jsonStr, HTTP.UTF_8);
			postMethod.setEntity(entity);
			response = client.execute(postMethod);// 执行POST方法
		} else {
			HttpGet getMethod = new HttpGet(url);
			getMethod.setHeader("Content-Type", "text/json");
			response = client.execute(getMethod);
		}
		int responseCode = response.getStatusLine().getStatusCode();
		if (responseCode >= 200 && responseCode < 300) {
			input = response.getEntity().getContent();
		} else {
			throw new Exception("ServiceException");
		}
		String date = readInputStream(input);
		// The body must be a JSON array; anything else raises JSONException to the caller.
		JSONArray json = new JSONArray(date);
		return json;
	}

	/**
	 * read Stream
	 */
	private static String readInputStream(InputStream input) {
		// Decodes the whole stream as UTF-8 line by line; an IOException mid-read is printed and
		// the text read so far is returned.
		StringBuffer result = new StringBuffer();
		try {
			InputStreamReader streamReader = new InputStreamReader(input, "utf-8");
			BufferedReader reader = new BufferedReader(streamReader);
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				result.append(temp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * Opens a file from the app's assets by name and parses it as one JSON object; a missing file
	 * raises IOException.
	 */
	public static JSONObject getFromAssets(Context context, String fileName)
			throws IOException, JSONException {
		InputStream input = context.getResources().getAssets().open(fileName);
		String result = readInputStream(input);
		JSONObject json = new JSONObject(result);
		return json;
	}

	/*
	 * 把 par 中的参数发送Post 请求结果字符串
	 */
	public static String sendPostMessage(Map<String, String> par,
			String encoding, String path) throws Exception {
		// The URL is parsed before the empty check, so a malformed path throws even when there are
		// no parameters.
		URL url = new URL(path);
		StringBuilder sb = new StringBuilder();
		if (par == null || par.isEmpty()) {
			return "";
		}
		// Builds key=value pairs joined by &, encoding only the values with the given charset;
		// keys go in unchanged. For entries a=1 and b=x y in UTF-8 the body is a=1&b=x+y, ordered
		// as the map iterates.
		for (Entry<String, String> entry : par.entrySet()) {
			sb.append(entry.getKey()).append("=")
					.append(URLEncoder.encode(entry.getValue(), encoding))
					.append("&");
		}
		// Removes the trailing & left by the loop; the empty check above guarantees there is one.
		sb.deleteCharAt(sb.length() - 1);
		Log.i("", sb.toString() + "\r\n url:" + url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Connect timeout is fixed at 3000 ms; no read timeout is set.
		conn.setConnectTimeout(3000);

		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		// getBytes() uses the platform default charset, and Content-Length is taken from the same
		// byte array, so header and body agree.
		byte[] myData = sb.toString().getBytes();

		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", String.valueOf(myData.length));

		OutputStream outStream = conn.getOutputStream();
		outStream.write(myData, 0, myData.length);
		outStream.close();
		// Only status 200 reads the body, decoded with the same encoding used for the values;
		// other statuses return an empty string.
		if (conn.getResponseCode() == 200) {
			return changeInputStream(conn.getInputStream(), encoding);
		}
		return "";
	}

	/*
	 * 把 par 中的参数发送Post 请求结果字符串
	 */
	public static String mSendPostMessage(Map<String, String> par,
			String encoding, String path) throws Exception {
		Params params = Params.create();
		// A null or empty map skips the loop, leaving params with no added entries.
		if (par != null && !par.isEmpty()) {
			for (Entry<String, String> entry : par.entrySet()) {
				params.add(entry.getKey(), entry.getValue());
			}
		}

		// The parameters go into the URL as path followed by the string form of params; RestClient
		// then issues it with method POST, and its response text is returned.
		String mUrl = path + params;
		RestClient client = new RestClient(mUrl);
		client.Execute(RequestMethod.POST);
		String response = client.getResponse();
		return response;
	}

	private static String changeInputStream(InputStream inputStream,
			String encode) throws Exception {
		// Copies the stream in 1024-byte chunks and decodes the whole byte array at once, so a
		// multi-byte character split across chunks still decodes correctly; a null stream returns
		// null.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		String result = null;
		if (inputStream != null) {
			while ((len = inputStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
			result = new String(outStream.toByteArray(), encode);
		}
		return result;
	}
}

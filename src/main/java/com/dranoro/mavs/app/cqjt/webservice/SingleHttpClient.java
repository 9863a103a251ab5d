/*
 * Lazily builds one process-wide HttpClient on a thread-safe connection manager, with http
 * registered on port 80 and https on port 443, and hands that same instance to every caller.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SingleHttpClient {
	private static final String TAG = "SingleHttpClient";
	private static HttpClient httpClient = null;

	private SingleHttpClient() {
	};

	public static synchronized HttpClient get() {
		// get is synchronized, so two threads making the first call together still create only one
		// client.
		if (httpClient == null) {
			Log.i(TAG, "\ufffd\u0625\ufffd Singleton HttpClient...");
			HttpParams httpParameters = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			ConnManagerParams.setTimeout(httpParameters, 1000);
			// Allows 5 s to establish a connection and 10 s of socket inactivity before a read
			// fails; the 1000 ms above bounds the wait for a free pooled connection.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			SchemeRegistry schreg = new SchemeRegistry();
			schreg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schreg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager ccMgr = new ThreadSafeClientConnManager(httpParameters, schreg);
			httpClient = new DefaultHttpClient(ccMgr, httpParameters);
		}
		return httpClient;
	}

}

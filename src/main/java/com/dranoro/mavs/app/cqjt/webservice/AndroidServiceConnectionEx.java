/*
 * Adapts ksoap2's ServiceConnection to Apache HttpClient so that SOAP calls can share one pooled,
 * thread-safe client. The request body is buffered in memory through openOutputStream.
 * openInputStream then posts that buffer and returns the whole response as an in-memory stream, so
 * openOutputStream must be called and written to first. The client and its pool are static and
 * shared by every instance, while each instance owns its own HttpPost and buffer.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.ksoap2.transport.ServiceConnection;

/**
 * 支持多线程的连接
 * 
 */

public class AndroidServiceConnectionEx implements ServiceConnection {
	// 最大连接数
	private final static int MAX_TOTAL_CONNECTIONS = 20;
	// 每个路由最大连接数
	private final static int MAX_CONNECTIONS_PER_HOST = 5;
	// 连接超时时间
	private final static int TIME_OUT_IN_MILLIS = 10000;
	// Socket读取的超时时间
	private final static int SO_TIME_OUT_IN_MILLIS = 10000;

	/**
	 * Created once in the static block and shared by all instances; ThreadSafeClientConnManager
	 * lets several threads execute through it at the same time.
	 */
	private static DefaultHttpClient client;
	private HttpPost postMethod;
	private ByteArrayOutputStream bufferStream;

	static {
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
		ConnPerRoute connPerRoute = new ConnPerRouteBean(MAX_CONNECTIONS_PER_HOST);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT_IN_MILLIS);
		HttpConnectionParams.setSoTimeout(params, SO_TIME_OUT_IN_MILLIS);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only the http scheme is registered, served by PlainSocketFactory with port 80 as its
		// default.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		ThreadSafeClientConnManager connMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		client = new DefaultHttpClient(connMgr, params);
	}

	public AndroidServiceConnectionEx(String url) throws IllegalArgumentException {
		this.postMethod = new HttpPost(url);
	}

	/**
	 * No-op, because the connection is made inside client.execute in openInputStream.
	 */
	public void connect() throws IOException {
	}

	public void disconnect() throws IOException {
	}

	public InputStream getErrorStream() {
		return null;
	}

	public InputStream openInputStream() throws IOException {
		ByteArrayEntity requestEntity = new ByteArrayEntity(this.bufferStream.toByteArray());

		this.postMethod.setEntity(requestEntity);

		// Each call sends the same HttpPost, so headers added through setRequestProperty stay on
		// it and accumulate.
		HttpResponse respose = client.execute(this.postMethod);

		// Reading the entity fully into a byte array consumes it, which frees the pooled
		// connection for reuse. The status code is not checked, so an error response body comes
		// back the same way.
		return new ByteArrayInputStream(EntityUtils.toByteArray(respose.getEntity()));

	}

	public OutputStream openOutputStream() throws IOException {
		this.bufferStream = new ByteArrayOutputStream();
		return this.bufferStream;
	}

	public void setRequestMethod(String requestMethodType) throws IOException {
		// The comparison ignores case, so "post" passes; a null argument throws
		// NullPointerException from toUpperCase.
		if (!requestMethodType.toUpperCase().equals("POST")) {
			throw new IOException("Only POST method is supported");
		}

	}

	public void setRequestProperty(String key, String value) throws IOException {
		this.postMethod.addHeader(key, value);
	}

}

// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served on Maven Central): sends a request over HttpURLConnection on a worker thread and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final int TIMEOUT = 15 * 1000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * This stub returns nothing, where xUtils returns a handler that can cancel the request.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod(method.name());
					HttpEntity entity = null;
					if (params != null) {
						for (NameValuePair h : params.getHeaders()) {
							conn.setRequestProperty(h.getName(), h.getValue());
						}
						entity = params.getEntity();
					}
					if (entity != null) {
						conn.setDoOutput(true);
						if (entity.getContentType() != null) {
							conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
						}
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
						final long length = entity.getContentLength();
						// Progress is reported once, after the whole body is written, with current
						// equal to total; xUtils reports it in steps.
						mainHandler.post(new Runnable() {
							public void run() {
								callBack.onLoading(length, length, true);
							}
						});
					}
					final int code = conn.getResponseCode();
					String reason = conn.getResponseMessage();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
						in.close();
					}
					conn.disconnect();
					if (code < 300) {
						@SuppressWarnings("unchecked")
						final T result = (T) body.toString("UTF-8");
						mainHandler.post(new Runnable() {
							public void run() {
								callBack.onSuccess(new ResponseInfo<T>(result));
							}
						});
					} else {
						fail(callBack, new HttpException(code + " " + reason), reason);
					}
				} catch (IOException e) {
					fail(callBack, new HttpException(e), e.getMessage());
				}
			}
		}.start();
	}

	private void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}

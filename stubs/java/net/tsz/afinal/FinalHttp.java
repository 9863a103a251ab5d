// Stand-in for afinal's FinalHttp (net.tsz.afinal, not served on Maven Central): posts over HttpURLConnection on a worker thread and calls back on the main thread with the reply text.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private static final int TIMEOUT = 10 * 1000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					if (params != null) {
						HttpEntity entity = params.getEntity();
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
					}
					final int code = conn.getResponseCode();
					final String reason = conn.getResponseMessage();
					if (code >= 300) {
						conn.disconnect();
						final IOException e = new IOException(code + " " + reason);
						mainHandler.post(new Runnable() {
							public void run() {
								callBack.onFailure(e, code, reason);
							}
						});
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					final long length = body.size();
					@SuppressWarnings("unchecked")
					final T result = (T) body.toString("UTF-8");
					mainHandler.post(new Runnable() {
						public void run() {
							// Progress comes once, after the whole body is read, not while it
							// downloads.
							callBack.onLoading(length, length);
							callBack.onSuccess(result);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, 0, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}

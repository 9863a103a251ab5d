// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, not served on Maven Central): headers and body of a request; files make the body multipart.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final List<Object[]> fileParams = new ArrayList<Object[]>();
	private HttpEntity bodyEntity;

	public void setHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[] { name, file });
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public List<NameValuePair> getHeaders() {
		return headers;
	}

	/** The entity set by setBodyEntity, else a multipart body when files were added, else a UTF-8 form. */
	public HttpEntity getEntity() throws UnsupportedEncodingException {
		if (bodyEntity != null) {
			return bodyEntity;
		}
		// With no parameters at all this stub still gives an empty form, where xUtils gives null.
		if (fileParams.isEmpty()) {
			return new UrlEncodedFormEntity(bodyParams, "UTF-8");
		}
		Charset utf8 = Charset.forName("UTF-8");
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, utf8);
		for (NameValuePair p : bodyParams) {
			entity.addPart(p.getName(), new StringBody(p.getValue() == null ? "" : p.getValue(), utf8));
		}
		for (Object[] f : fileParams) {
			entity.addPart((String) f[0], new FileBody((File) f[1]));
		}
		return entity;
	}
}

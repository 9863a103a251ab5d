// Stand-in for afinal's AjaxParams (net.tsz.afinal, not served on Maven Central): the fields of a FinalHttp request; a file makes the body multipart.
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		fileParams.put(key, file);
	}

	/** A UTF-8 form, or a multipart body when a file was put. */
	public HttpEntity getEntity() throws UnsupportedEncodingException {
		if (fileParams.isEmpty()) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			return new UrlEncodedFormEntity(list, "UTF-8");
		}
		Charset utf8 = Charset.forName("UTF-8");
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, utf8);
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			entity.addPart(e.getKey(), new StringBody(e.getValue(), utf8));
		}
		for (Map.Entry<String, File> e : fileParams.entrySet()) {
			entity.addPart(e.getKey(), new FileBody(e.getValue()));
		}
		return entity;
	}

	/** key=value pairs joined by '&', files as key=FILE. */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			result.append(result.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		for (String key : fileParams.keySet()) {
			result.append(result.length() > 0 ? "&" : "").append(key).append("=FILE");
		}
		return result.toString();
	}
}

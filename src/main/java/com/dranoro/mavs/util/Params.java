package com.dranoro.mavs.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters written as a query string: toString gives "?a=1&b=2" (values UTF-8 URL
 * encoded), or "" when there are none.
 */
public class Params {
	private final Map<String, String> map = new LinkedHashMap<String, String>();

	public static Params create() {
		return new Params();
	}

	public void add(String key, String value) {
		map.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(sb.length() == 0 ? "?" : "&").append(e.getKey()).append("=");
			try {
				sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				throw new RuntimeException(ex);
			}
		}
		return sb.toString();
	}
}

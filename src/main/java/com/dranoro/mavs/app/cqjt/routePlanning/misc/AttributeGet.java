/*
 * Reads values from a string-keyed attribute map, taken from a MapPointInfo or passed in directly,
 * trying each key as given, then upper-cased, then lower-cased. In getString, a value whose text
 * is "null" counts as missing and yields the default, which is "-" unless another default is
 * passed.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import com.dranoro.mavs.app.cqjt.map.MapPointInfo;

import java.util.Map;

public class AttributeGet {

	Map<String, Object> attributes;

	private AttributeGet(Map<String, Object> map) {
		this.attributes = map;
	}

	public static AttributeGet create(MapPointInfo mapPointInfo) {
		return new AttributeGet(mapPointInfo.getAttributes());
	}

	public static AttributeGet create(Map<String, Object> map) {
		return new AttributeGet(map);
	}

	public String getString(String key) {
		return getString(key, "-");
	}

	public String getString(String key, String defaultValue) {
		Object obj = attributes.get(key);

		if (obj == null) {
			key = String.valueOf(key).toUpperCase();
			obj = attributes.get(key);
		}
		if (obj == null) {
			key = String.valueOf(key).toLowerCase();
			obj = attributes.get(key);
		}

		if ("null".equals(String.valueOf(obj))) {
			obj = null;
		}
		return obj != null ? String.valueOf(obj) : defaultValue;
	}

	public boolean hasValue(String key) {
		boolean result = true;
		Object obj = attributes.get(key);
		// Unlike getString, only the lower-case lookup is tested for "null" text; any value found
		// under the exact or upper-cased key makes the result true.
		if ((obj == null)
				&& attributes.get(String.valueOf(key).toUpperCase()) == null) {
			obj = attributes.get(String.valueOf(key).toLowerCase());
			if (obj == null || "null".equals(String.valueOf(obj))) {
				result = false;
			}
		}
		return result;
	}

}

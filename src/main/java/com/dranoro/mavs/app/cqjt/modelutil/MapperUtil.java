/*
 * Typed reads from a map that setDataMap must supply before any getter is called. Numbers are cast
 * to Number and narrowed, strings are cast directly, and dates are parsed with a format chosen
 * from the first date string this instance sees.
 */
package com.dranoro.mavs.app.cqjt.modelutil;

import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.Date;
import java.util.Map;

public class MapperUtil {
	
	Map<?,?> dataMap;

	public void setDataMap(Map<?, ?> dataMap) {
		this.dataMap = dataMap;
	}
	
	public long getLong(String key) {
		// Throws NullPointerException when the key is absent, and ClassCastException when the
		// value is not a Number.
		return ((Number)dataMap.get(key)).longValue();
	}
	
	public int getInt(String key) {
		return ((Number)dataMap.get(key)).intValue();
	}

	public String getString(String key) {
		return (String) dataMap.get(key);
	}

	public Date getDate(String key) {
		return parseDate((String)dataMap.get(key));
	}
	
	public boolean getBoolean(String key) {
		// String.valueOf turns a missing key into "null", which yields false; "1", "true", "y" and
		// "yes" match in any letter case.
		String s = String.valueOf(dataMap.get(key)).toLowerCase();
		return s.equals("1") || s.equals("true") || s.equals("y") || s.equals("yes");
	}
	
	public String getStringDate(String key) {
		return toSqlitePreferredDateFormat(getString(key));
	}
	
	private String toSqlitePreferredDateFormat(String szDate) {
		if( szDate == null )	{
			return null;
		}
		// For example, yyyy/MM/dd text becomes yyyy-MM-dd.
		return szDate.replace('/', '-');
	}
	
	DateUtil.SuitableDateFormat dateFormat;
	
	protected Date parseDate(String szDate) {
		// The format is detected once and then reused for every later call on this instance.
		if( dateFormat == null ) {
			dateFormat = DateUtil.SuitableDateFormat.createFor(szDate);
		}
		try {
			return dateFormat.parse(szDate);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
}

/*
 * Root of the entities mapped from server data: a subclass fills itself from JSON via mappingFrom
 * and names its identifying columns via getServerPrimaryKey, and the Jackson annotation keeps that
 * key and primaryKey out of JSON. Shared helpers turn server text into dates and booleans.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.debug.Debug;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

@JsonIgnoreProperties
({
  "serverPrimaryKey",
  "primaryKey"
})
public abstract class BaseEntity implements Serializable, EntityMapping
{

	private static final long	serialVersionUID	= 1L;

	protected BaseEntity()
	{
	}

	public Object getPrimaryKey()
	{
		return null;
	}

	public void setPrimaryKey(Object value)
	{
	}

	public abstract PropertyValue[] getServerPrimaryKey();

	public void copyProperty(Object e)
	{
	}

	protected Date parseDate(String date)
	{
		Date d = null;
		// Blank text and the literal "null" (what optString returns for a JSON null) give a null
		// date without calling DateUtil.
		if (hasValue(date) && !"null".equals(date))
		{
			if (!isErrorServerSideDateFormat(date))
			{
				d = DateUtil.parseDate(date);
			}
		}
		return d;
	}

	protected Boolean parseBoolean(String value)
	{
		Boolean bln = null;
		try
		{
			if (value == null)
			{
				bln = false;
			}
			else
			{
				// Upper-casing does not change the result of Boolean.parseBoolean, which ignores
				// case, so after trimming only "1" or any casing of "true" yields true, and "0",
				// "" or "yes" give false.
				value = value.trim().toUpperCase();
				if ("1".equals(value))
				{
					bln = true;
				}
				else
				{
					bln = Boolean.parseBoolean(value);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bln = false;
		}
		return bln.booleanValue();
	}

	protected boolean hasValue(String sz)
	{
		boolean has = (sz != null && sz.trim().length() > 0);
		return has;
	}

	// A lone full-width space (U+3000), which trim() keeps and so passes hasValue, and "--" are
	// matched exactly; a match is logged and yields no date.
	private boolean isErrorServerSideDateFormat(String szDate)
	{
		// 错误的日期格式
		String[] arrErrDate = {
				"\u3000",
				"--"
		};
		boolean blnErr = false;
		for (String s : arrErrDate)
		{
			if (s.equals(szDate))
			{
				blnErr = true;
				break;
			}
		}
		if (blnErr)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(BaseEntity.class.getSimpleName());
			sb.append(".").append("parseDate()");
			sb.append("  :  ");
			sb.append("ErrorServerSideDateFormat : ");
			sb.append("\"").append(szDate).append("\"");
			sb.append("   @ ");
			sb.append(getClass().toString());
			String msg = sb.toString();
			log(msg);
		}

		return blnErr;
	}

	private void log(String msg)
	{
		Debug.d(msg);
	}
}

/*
 * String helpers: regex checks for emails, phone numbers, integers and user names, parsing of
 * "/Date(ms±hhmm)/" style JSON dates into milliseconds or formatted text, currency and integer
 * formatting, a countdown builder, strike-through text and a width count that weighs wide
 * characters as three. The three date parsers repeat the same extract-then-offset steps and differ
 * only in what they return and in how they choose the offset sign.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	private static String REG_EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	private static String REG_CELLPHONE = "^1\\d{10}$";

	/**
	 * Accepts either an area code of 2–4 digits, a dash and 7–9 digits with an optional dash and
	 * extension of up to five digits, e.g. 023-12345678-12, or an 11-digit number starting with 1.
	 */
	private static String REG_TELEPHONE = "(^\\d{2,4}-\\d{7,9}(-\\d{1,5})?$)|(^1\\d{10}$)";
	private static String REG_INTEGER = "\\d+";
	private static String REG_USERNAME = "\\w+";
	private static NumberFormat currentFormat;
	
	static{
		// Created once and reused by every formatMoney call.
		currentFormat=NumberFormat.getCurrencyInstance(Locale.CHINA);
	}

	/**
	 * 判断字符串为null或空
	 * 
	 * @param valueString
	 * @return
	 */
	public static boolean isNullOrEmpty(String valueString) {
		// Whitespace-only strings count as empty.
		return valueString == null || valueString.trim().length() == 0 ? true
				: false;
	}

	/**
	 * 字符串是否有可用值
	 * @return
	 */
	public static boolean hasValue(String text){
		return text!=null && text.trim().length()>0;
	}
	
	// 是否是字母或者数字
	public static boolean isEnglishLetterOrDigit(char ch) {
		// Excluding OTHER_LETTER drops letters without case, such as CJK ideographs, while
		// accented Latin letters still pass.
		return Character.isLetterOrDigit(ch)
				&& Character.getType(ch) != Character.OTHER_LETTER;
	}

	/**
	 * @param valueString
	 *            用户名字符串
	 */
	public static boolean isValidateUserName(String valueString) {
		// There is no null check here; matches needs the whole string to be word characters, so an
		// empty string fails.
		return valueString.matches(REG_USERNAME);
	}

	/**
	 * 判断是否是邮箱
	 * 
	 * @param valueString
	 * @return
	 */
	public static boolean isEmail(String valueString) {
		return isNullOrEmpty(valueString) ? false : valueString
				.matches(REG_EMAIL);
	}

	/**
	 * 是否是手机号码check cell phone number
	 * 
	 * @param valueString
	 * @return
	 */
	public static boolean isCellPhoneNumber(String valueString) {
		return isNullOrEmpty(valueString) ? false : valueString
				.matches(REG_CELLPHONE);
	}

	/**
	 * 验证是否是电话
	 * 
	 * @param valueString
	 * @return
	 */
	public static boolean isTelePhoneNumber(String valueString) {
		return isNullOrEmpty(valueString) ? false : valueString
				.matches(REG_TELEPHONE);
	}

	/**
	 * 是否是整数
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isInteger(String value) {
		String reg = REG_INTEGER;
		return isNullOrEmpty(value) ? false : value.matches(reg);
	}

	/**
	 * 将javascript和.net传递过来的Date转为java中的Date
	 * 
	 * @param jsonString
	 * @return
	 */
	public static long GetDateNumberFromJsonDate(String jsonString) {
		String dateString = null;
		long dateNumber = 0;

		// Group 1 lazily captures everything between "/Date(" and the first ")/", e.g.
		// "1400000000000+0800".
		Pattern pattern = Pattern.compile("\\/Date\\(((.| \\n)*?)\\)\\/");
		Matcher dateMatcher = pattern.matcher(jsonString);
		if (dateMatcher.find()) {
			dateString = dateMatcher.group(1);
		}
		if (dateString != null) {
			String dateNumberString = dateString;
			// 带时区偏移计算
			// 判断是不是带有时区
			int timeZoneMilSeconds = 0;
			Integer timeZoneIndex = null;
			if (dateNumberString.indexOf("+") > -1) {
				timeZoneIndex = dateNumberString.indexOf("+");
				timeZoneMilSeconds = 1;

			}
			// A minus after the first character is taken as the offset sign, and if both signs
			// appear the minus wins.
			if (dateNumberString.lastIndexOf("-") > 0) {
				timeZoneIndex = dateNumberString.lastIndexOf("-");
				timeZoneMilSeconds = -1;
			}
			if (timeZoneIndex != null) {
				// The two digits after the sign are hours and the rest are minutes: "0800" gives
				// (8 + 0/60.0) h = 28800000 ms, so the result is 1400000000000 + 28800000 =
				// 1400028800000.
				timeZoneMilSeconds *= (int) ((Integer.parseInt(dateNumberString
						.substring(timeZoneIndex + 1).substring(0, 2)) + Integer
						.parseInt(dateNumberString.substring(timeZoneIndex + 1)
								.substring(2)) / 60.0) * 60 * 60 * 1000);
				dateNumber = Long.parseLong(dateNumberString.substring(0,
						timeZoneIndex))
						+ timeZoneMilSeconds;
			} else
				dateNumber = Double.valueOf(dateNumberString).longValue();
		}
		// Stays 0 when no /Date(...)/ is found.
		return dateNumber;
	}

	/**
	 * 将javascript和.net传递过来的Date转为java中的Date
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String GetDateStringFromJsonDate(String jsonString) {
		String dateString = null;
		Date dateValue = null;
		Pattern pattern = Pattern.compile("\\/Date\\(((.| \\n)*?)\\)\\/");
		long dateNumber = 0;
		Matcher dateMatcher = pattern.matcher(jsonString);
		if (dateMatcher.find()) {
			dateString = dateMatcher.group(1);
		}
		if (dateString != null) {
			String dateNumberString = dateString;
			// 带时区偏移计算
			// 判断是不是带有时区
			int timeZoneMilSeconds = 0;
			Integer timeZoneIndex = null;
			if (dateNumberString.indexOf("+") > -1) {
				timeZoneIndex = dateNumberString.indexOf("+");
				timeZoneMilSeconds = 1;

			}
			if (dateNumberString.lastIndexOf("-") > 0) {
				timeZoneIndex = dateNumberString.lastIndexOf("-");
				timeZoneMilSeconds = -1;
			}
			if (timeZoneIndex != null) {
				timeZoneMilSeconds *= (int) ((Integer.parseInt(dateNumberString
						.substring(timeZoneIndex + 1).substring(0, 2)) + Integer
						.parseInt(dateNumberString.substring(timeZoneIndex + 1)
								.substring(2)) / 60.0) * 60 * 60 * 1000);
				dateNumber = Long.parseLong(dateNumberString.substring(0,
						timeZoneIndex))
						+ timeZoneMilSeconds;
			} else
				dateNumber = Double.valueOf(dateNumberString).longValue();

			dateValue = new Date(dateNumber);
			// Offsets are handled as in GetDateNumberFromJsonDate, and the millis are then
			// rendered by toGMTString; without a match the method returns null.
			dateString = dateValue.toGMTString();

		}
		return dateString;
	}

	/**
	 * 解析WCF序列化时间格式成格式化时间串
	 * 
	 * @param jsonString
	 *            WCF序列化时间串
	 * @param format
	 *            格式化模式
	 * @return
	 */
	public static String GetFormatDateStringFromJsonDate(String jsonString,
			String format) {
		String dateString = null;
		Date dateValue = null;
		Pattern pattern = Pattern.compile("\\/Date\\(((.| \\n)*?)\\)\\/");
		long dateNumber = 0;
		Matcher dateMatcher = pattern.matcher(jsonString);
		if (dateMatcher.find()) {
			dateString = dateMatcher.group(1);
		}
		if (dateString != null) {
			String dateNumberString = dateString;
			// 带时区偏移计算
			// 判断是不是带有时区
			int timeZoneMilSeconds = 0;
			Integer timeZoneIndex = null;
			// A leading minus marks a negative timestamp and flips the offset sign; the searches
			// below only accept signs after index 1, so that leading minus is never taken as the
			// offset.
			Integer symble = 1;
			if (dateNumberString.startsWith("-")) {
				symble = -1;
			}
			if (dateNumberString.lastIndexOf("+") > 1) {
				timeZoneIndex = dateNumberString.lastIndexOf("+");

				timeZoneMilSeconds = 1 * symble;
			}
			if (dateNumberString.lastIndexOf("-") > 1) {
				timeZoneIndex = dateNumberString.lastIndexOf("-");
				timeZoneMilSeconds = -1 * symble;
			}
			if (timeZoneIndex != null) {
				Long f1 = Long.parseLong(dateNumberString.substring(0,
						timeZoneIndex));
				Integer f2 = Integer.parseInt(dateNumberString.substring(
						timeZoneIndex + 1).substring(0, 2));
				Integer f3 = Integer.parseInt(dateNumberString.substring(
						timeZoneIndex + 1).substring(2));

				// E.g. "-100-0130": the minus at index 4 gives sign -1 × -1 = +1, f1 = -100 and 1
				// h 30 min = 5400000 ms, so dateNumber = 5399900.
				timeZoneMilSeconds *= (int) ((f2 + f3 / 60.0) * 60 * 60 * 1000);
				dateNumber = f1 + timeZoneMilSeconds;
			} else {
				// 不带时区时直接取毫秒数
				dateNumber = Double.valueOf(dateNumberString).longValue();
			}

			dateValue = new Date(dateNumber);
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Formatting in GMT keeps the output from depending on the device time zone.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			dateString = sdf.format(dateValue);
		}
		return dateString;
	}

	/**
	 * 设置文字删除线
	 * 
	 * @param view
	 */
	public static void SetStrikeText(TextView view, String text) {
		SpannableString spannable = new SpannableString(text);
		// The span covers the whole text; the exclusive flags keep it from growing over text
		// inserted at its ends.
		spannable.setSpan(new StrikethroughSpan(), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannable);
	}

	/**
	 * 获取剩余天数
	 * 
	 * @param MilliSeconds
	 * @return
	 */
	public static String GetRemainDateStringFromMill(long MilliSeconds) {
		// Integer division drops the remainder, so anything under 1000 ms counts as zero and
		// returns null.
		long remainseconds = (long) MilliSeconds / 1000;
		String remainText = "";
		if (remainseconds <= 0)
			return null;
		else {
			// E.g. 90061000 ms is 90061 s: 1 day (86400 s), then 1 hour, 1 minute and 1 second
			// from what remains.
			long days = (remainseconds) / (60 * 60 * 24);
			long hours = (remainseconds - days * 24 * 60 * 60) / (60 * 60);
			long minutes = (remainseconds - days * 24 * 60 * 60 - hours * 60 * 60) / (60);

			long seconds = remainseconds - days * 24 * 60 * 60 - hours * 60
					* 60 - minutes * 60;

			// Each number is wrapped in a font-colour tag, so the result is meant for HTML
			// rendering.
			remainText =  "<font color='#f06800'>" + days
					+ "</font>" + "\ufffd@" + "<font color='#f06800'>"
					+ hours + "</font>" + "\ufffd@" + "<font color='#f06800'>"
					+ minutes + "</font>" + "??"
					+ "<font color='#f06800'>" + seconds + "</font>";

		}
		return remainText;
	}

	/**
	 * Formats a value as currency in the Chinese locale; null and blank strings format as zero,
	 * other strings are parsed as doubles, and any other object goes straight to NumberFormat,
	 * which rejects non-numbers with IllegalArgumentException.
	 */
	public static String formatMoney(Object object){
		String formatPrice;
		if(object==null){
			formatPrice=currentFormat.format(0);
		}else if(object instanceof String){
			String valueString=object.toString();
			if(valueString.trim().length()==0){
				formatPrice=currentFormat.format(0);
			}else {
				formatPrice=currentFormat.format(Double.parseDouble(valueString));
			}
		}else {
			formatPrice=currentFormat.format(object);
			// Moves a minus sign found anywhere in the formatted text to the front.
			if(formatPrice.contains("-")){
				formatPrice="-"+formatPrice.replaceFirst("-", "");
			}
		}
		return formatPrice;
	}
	
	/**
	 * Converts through the string form and a double, so "3.9" gives 3 and null gives 0; unparsable
	 * text throws NumberFormatException.
	 */
	public static int formatInt(Object object){
		int valueInteger=0;
		if(object==null){
			valueInteger=0;
		}else {
			valueInteger=Double.valueOf(object.toString()).intValue();
		}
		return valueInteger;
	}
	
	/**
	 * 取得字符串长度,每个中文字符占3个长度,
	 * 英文,其它非中文字占1个长度
	 * 
	 * @param text
	 * @return
	 */
	public static int GetLength(String text) {
		char[] textChar = text.toCharArray();
		Integer lengthInteger = 0;
		for (char ch : textChar) {
			// E.g. "ab中" counts 1 + 1 + 3 = 5.
			lengthInteger += isCnorEn(ch);
		}
		return lengthInteger;
	}

	/**
	 * 取得当前字符长度3:代表中文，1:代表英文
	 */
	protected static int isCnorEn(char ar) {
		int res = 1;
		int b = (int) ar;
		// 0x0391 到 0xffe5 之间的字符按中文计算
		if (b >= 0x0391 && b <= 0xffe5) {
			res = 3;
		}
		return res;
	}

}

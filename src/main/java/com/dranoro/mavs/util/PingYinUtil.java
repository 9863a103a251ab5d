package com.dranoro.mavs.util;

import android.icu.text.Transliterator;

import java.util.regex.Pattern;

/**
 * Pinyin of contact names and the mobile number check of the contact list.
 */
public class PingYinUtil {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static Transliterator toPinyin;

	/**
	 * Lower-case pinyin without tones or spaces, e.g. "张三" gives "zhangsan"; other letters and
	 * digits are kept.
	 */
	public static synchronized String getPingYin(String text) {
		if (toPinyin == null) {
			toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return toPinyin.transliterate(text).replaceAll("\\s+", "");
	}

	/** Mainland mobile number: 11 digits starting with 1, nothing else. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}

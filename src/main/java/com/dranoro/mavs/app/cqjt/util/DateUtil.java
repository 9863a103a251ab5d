/*
 * Formats dates into fixed text layouts and parses date texts. Parsing first picks, through
 * SuitableDateFormat, the first layout in PATTERNS that consumes the whole text. parseDate,
 * parseCalendar and getHaoMiao all take that path, and they turn unreadable input into null or 0
 * instead of throwing. Each format call builds its own SimpleDateFormat with Locale.US, so no
 * formatter is shared between threads. The display texts use Android's DateUtils in the device's
 * language instead.
 */
package com.dranoro.mavs.app.cqjt.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the app: "yyyy-MM-dd HH:mm:ss" for date and time (as stored in the database),
 * "yyyy-MM-dd" for dates and "HH:mm" for times. The to...String methods give null for a null
 * date.
 */
public class DateUtil {
	/**
	 * Mutable public flag, read on each parse failure. When it is true, the failing text is logged
	 * at debug level with its stack trace.
	 */
	public static boolean DEBUG = false;
	private static final String TAG = "DateUtil";

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";
	private static final String HOUR_MINUTE = "HH:mm";

	/** Layouts that server and database dates come in, most detailed first. */
	private static final String[] PATTERNS = { DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", DATE, "yyyy/MM/dd", HOUR_MINUTE };

	private static String format(String pattern, Date date) {
		// Locale.US keeps the digits ASCII whatever the device language is, and a null date gives
		// null instead of an exception.
		return date == null ? null : new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	public static String toDateTimeString(Date date) {
		return format(DATE_TIME, date);
	}

	public static String toDateString(Date date) {
		return format(DATE, date);
	}

	public static String toDateString(Calendar c) {
		return c == null ? null : toDateString(c.getTime());
	}

	public static String toTimeHourMinuteString(Date date) {
		return format(HOUR_MINUTE, date);
	}

	/**
	 * Reads any of the known layouts; null when the text is null or fits none.
	 */
	public static Date parseDate(String text) {
		if (text == null) {
			return null;
		}
		try {
			// The same text chooses the layout, and that layout is non-lenient. If no layout fit,
			// createFor's DATE_TIME fallback throws here and the catch returns null. A month of 13
			// is rejected this way rather than rolled over.
			return SuitableDateFormat.createFor(text).parse(text);
		} catch (ParseException e) {
			if (DEBUG) {
				Log.d(TAG, "parseDate: " + text, e);
			}
			return null;
		}
	}

	/**
	 * Reads a date written by toDateString (or any text parseDate reads); null if it cannot.
	 */
	public static Calendar parseCalendar(String text) {
		Date d = parseDate(text);
		if (d == null) {
			return null;
		}
		// Calendar.getInstance uses the default time zone, which is also the one the
		// SimpleDateFormat parsed with, so the fields match the text.
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	/**
	 * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text (other known layouts are read too); 0 if it
	 * cannot be read.
	 */
	public static long getHaoMiao(String text) {
		Date d = parseDate(text);
		// 0 also stands for an unreadable text, so a caller cannot tell that result apart from the
		// epoch itself.
		return d == null ? 0 : d.getTime();
	}

	/**
	 * Sets the time of day to 00:00:00.000.
	 */
	public static void toDayBegin(Calendar c) {
		// Changes the Calendar in place and leaves its date fields and time zone untouched.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Date in the device's language, with the year.
	 */
	public static String getDateText(Context ctx, Calendar c) {
		return DateUtils.formatDateTime(ctx, c.getTimeInMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
	}

	/**
	 * Date with its weekday in the device's language.
	 */
	public static String getDateWeekDayText(Context ctx, Calendar c) {
		return DateUtils.formatDateTime(ctx, c.getTimeInMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
	}

	/**
	 * The first of the known layouts that reads the whole sample text; used for a series of dates
	 * that share one layout.
	 */
	public static class SuitableDateFormat {
		/**
		 * Non-lenient, so out-of-range fields such as minute 61 fail instead of carrying over into
		 * the hour.
		 */
		private final SimpleDateFormat format;

		private SuitableDateFormat(String pattern) {
			format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
		}

		public static SuitableDateFormat createFor(String sample) {
			// A null sample becomes empty. Empty fits no layout, so it falls through to the
			// DATE_TIME default.
			String s = sample == null ? "" : sample.trim();
			// Layouts are tried in PATTERNS order and the first full match wins. For "12:30", only
			// HOUR_MINUTE consumes all five characters, so the resulting Date is that time on the
			// epoch day in the default time zone.
			for (String pattern : PATTERNS) {
				SuitableDateFormat f = new SuitableDateFormat(pattern);
				ParsePosition pos = new ParsePosition(0);
				// parse(String, ParsePosition) returns null instead of throwing. Comparing the
				// index to the length rejects a layout that reads only the front of the text, such
				// as DATE on a text that also carries a time.
				if (f.format.parse(s, pos) != null && pos.getIndex() == s.length()) {
					return f;
				}
			}
			// Used when nothing fits. Parsing with it then throws ParseException, which parseDate
			// turns into null.
			return new SuitableDateFormat(DATE_TIME);
		}

		public Date parse(String text) throws ParseException {
			// Trims in the same way createFor does, so surrounding spaces never cause a mismatch;
			// a null text throws NullPointerException.
			return format.parse(text.trim());
		}
	}
}

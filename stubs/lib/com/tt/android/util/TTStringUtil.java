// Stands in for TTStringUtil of the com.tt.android utility framework (not served by any registry).
package com.tt.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** String and yyyy-MM-dd date helpers. */
public class TTStringUtil {
	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public TTStringUtil() {
	}

	/** True for null or "" (the text is not trimmed). */
	public static boolean isNullorEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True when the text is one or more digits 0-9. */
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]+");
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat(DATE_TIME).format(new Date());
	}

	/**
	 * Moves a yyyy-MM-dd date: direction 0 = back, 1 = forward; unit 2 = days (the only unit
	 * used); amount = how many units. Returns yyyy-MM-dd.
	 */
	public static String getDate(int direction, String date, int unit, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(getDateFromStr(date));
		c.add(Calendar.DAY_OF_MONTH, direction == 0 ? -amount : amount);
		return new SimpleDateFormat(DATE).format(c.getTime());
	}

	/** Parses yyyy-MM-dd (a one-digit month or day is accepted too). */
	public static Date getDateFromStr(String str) {
		try {
			return new SimpleDateFormat(DATE).parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a yyyy-MM-dd date: " + str, e);
		}
	}

	public static int getYear(Date date) {
		return field(date, Calendar.YEAR);
	}

	/** 0-11, as DatePickerDialog takes it. */
	public static int getMonth(Date date) {
		return field(date, Calendar.MONTH);
	}

	public static int getDay(Date date) {
		return field(date, Calendar.DAY_OF_MONTH);
	}

	/**
	 * 1 when the first date is later, 0 when equal, -1 when earlier. Compares the parsed dates, so
	 * text from DateFormat.format("yyy-MM-dd", ..) (a four-digit year) compares right too.
	 */
	public static int compareDate(String first, String second) {
		return getDateFromStr(first).compareTo(getDateFromStr(second));
	}

	private static int field(Date date, int field) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(field);
	}
}

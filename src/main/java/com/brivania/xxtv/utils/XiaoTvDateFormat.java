/*
 * Converts between dates and strings with SimpleDateFormat in the default locale and time zone,
 * building a new formatter on every call so no formatter is shared between threads; unparsable
 * input becomes an IllegalArgumentException.
 */
package com.brivania.xxtv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式工具
 */
public class XiaoTvDateFormat {

	private static final String DAY_PATTERN = "yyyy-MM-dd";

	/**
	 * pattern为null时使用yyyy-MM-dd
	 */
	public static String dateToStr(Date date, String pattern) {
		return new SimpleDateFormat(pattern == null ? DAY_PATTERN : pattern).format(date);
	}

	/**
	 * 给定日期(yyyy-MM-dd)之后days天的日期
	 */
	public static String getNextDay(String date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(date, DAY_PATTERN));
		// Calendar carries over month and year ends, and a negative days value moves backward.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return dateToStr(calendar.getTime(), DAY_PATTERN);
	}

	/**
	 * "yyyy-MM-dd H:mm:ss"的毫秒数；"24:00:00"是第二天的0点
	 */
	public static long getTimeInMillis(String time) {
		// H accepts one- or two-digit hours.
		return parse(time, "yyyy-MM-dd H:mm:ss").getTime();
	}

	public static String getDate(long millis) {
		// 24-hour clock with seconds; getHM gives only hours and minutes.
		return dateToStr(new Date(millis), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getHM(long millis) {
		return dateToStr(new Date(millis), "HH:mm");
	}

	private static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			// The unparsable text becomes the exception message.
			throw new IllegalArgumentException(text, e);
		}
	}
}

/*
 * Checks whether a string is a valid date for a pattern.
 */
package com.ralmerex.myview.wheelview;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/** date是否整个为pattern格式的有效日期 */
	public static boolean isDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		// Strict parsing refuses month 13; the index check refuses text left after the date.
		return format.parse(date, position) != null && position.getIndex() == date.length();
	}
}

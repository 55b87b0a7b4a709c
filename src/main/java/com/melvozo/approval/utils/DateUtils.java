/*
 * Formats a date by a DateStyle's pattern with a fresh SimpleDateFormat per call, in the Chinese
 * locale.
 */
package com.melvozo.approval.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String dateToString(Date date, DateStyle style) {
		return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(date);
	}
}

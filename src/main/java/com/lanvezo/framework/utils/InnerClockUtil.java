/*
 * Keeps an app clock that can be pinned to a supplied time, and gives date formatting, parsing and
 * arithmetic helpers. setCurrentDateTime records a parsed reference time together with
 * SystemClock.elapsedRealtime(), and getCurrentDate adds the time elapsed since then, falling back
 * to the device clock until a reference is set or after reset(). Several methods share one static
 * SimpleDateFormat, and each applies its own pattern before use because the previous caller may
 * have left a different one. getRandomId builds IDs from the current clock text, the ID's hash and
 * a random number.
 */
package com.lanvezo.framework.utils;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class InnerClockUtil
{


	private static final String TAG = "InnerClock";

	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final int RANDOM_ID_LENGTH = 20;

	/**
	 * Reference time in epoch milliseconds, read only while sStartTime is not -1.
	 */
	private static long sCurrentDateTime;

	/**
	 * -1 means no reference time is set; otherwise it holds the elapsedRealtime value taken when
	 * the reference was set.
	 */
	private static long sStartTime = -1;

	private static SimpleDateFormat sCacheSimpleDateFormater = new SimpleDateFormat();

	private static String sRandomIdDateTime = null;


	/**
	 * Setting date & time using the default pattern
	 * 
	 * @param dateTime
	 */
	public static void setCurrentDateTime(String dateTime) {
		setCurrentDateTime(DEFAULT_DATE_PATTERN, dateTime);
	}


	public static void setCurrentDateTime(String pattern, String dateTime)
	{
		// Only the first successful call takes effect; later calls are ignored until reset()
		// clears the reference.
		if (sStartTime == -1)
		{
			sStartTime = SystemClock.elapsedRealtime();
			try
			{
				sCacheSimpleDateFormater.applyLocalizedPattern(pattern);
				sCurrentDateTime = sCacheSimpleDateFormater.parse(dateTime).getTime();
			}
			catch (ParseException e)
			{
				// On failure no reference time is set, so the device clock stays in use and a later
				// call can still set it.
				sStartTime = -1;
				LogUtil.e( "ParseException:", e);
			}
		}
	}

	/**
	 * After this, getCurrentDate uses the device clock again and the next setCurrentDateTime call
	 * takes effect.
	 */
	public static void reset()
	{
		sStartTime = -1;
	}


	public static Date getCurrentDate()
	{
		Date date;
		if (sStartTime == -1)
		{
			date = new Date();
		}
		else
		{
			// Worked example: with the reference set to 10:00:00 at elapsedRealtime 5000, a call
			// at 65000 gives 10:00:00 plus 60000 ms, which is 10:01:00.
			long nowTime = SystemClock.elapsedRealtime();
			nowTime -= sStartTime;
			nowTime += sCurrentDateTime;

			date = new Date(nowTime);
		}
		return date;
	}


	/**
	 * The returned formatter is the shared one, so any later call into this class may change its
	 * pattern.
	 */
	public static SimpleDateFormat getDefaultDateFormater()
	{
		sCacheSimpleDateFormater.applyLocalizedPattern(DEFAULT_DATE_PATTERN);
		return sCacheSimpleDateFormater;
	}

	public static String getCurrentDateTime()
	{
		return getCurrentDateTime(DEFAULT_DATE_PATTERN);
	}

	public static String getCurrentDateTime(String pattern)
	{
		sCacheSimpleDateFormater.applyLocalizedPattern(pattern);
		return sCacheSimpleDateFormater.format(getCurrentDate());
	}

	public static String DateForString(Date date, String pattern) {
		sCacheSimpleDateFormater.applyLocalizedPattern(pattern);
		return sCacheSimpleDateFormater.format(date);
	}

	/**
	 * @param dateStr
	 * @param datePattern
	 *            要格式化的日期格式
	 * @param showPattern
	 *            要显示的格式
	 * @return null when dateStr does not match datePattern
	 */
	public static String getDateToPatternString(String dateStr,
			String datePattern, String showPattern) {
		// Returns null when dateStr cannot be parsed with datePattern.
		Date date = null;
		try {
			sCacheSimpleDateFormater.applyLocalizedPattern(datePattern);
			date = sCacheSimpleDateFormater.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		sCacheSimpleDateFormater.applyLocalizedPattern(showPattern);
		return sCacheSimpleDateFormater.format(date);
	}

	//int value 为增加的天数，负数表示之前的日期
	public static String getCustomDate(String currentDate,int value)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); //设置日期格式
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(df.parse(currentDate)); //需要将date数据转移到Calender对象中操作
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		// Calendar is lenient by default, so going past the end of a month rolls over: day 30 plus
		// 5 lands in the next month, and negative values move back.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + value);
		return df.format(calendar.getTime());

	}

	/**
	 * 根据自己的ID生成随机Id
	 * @param id
	 * @param isCache
	 * @param randomLength
	 * @return
	 */
	public static final String getRandomId(String id, boolean isCache, int randomLength) {

		// When isCache is true, the first timestamp is reused, so successive IDs share the same
		// date prefix.
		if (sRandomIdDateTime == null || !isCache) {
			sRandomIdDateTime = getCurrentDateTime();
		}
		int hashCode = id.hashCode();
		if (hashCode < 0) {
			hashCode *= -1;
		}
		String hashStr = String.valueOf(hashCode);
		// The value is built from the current clock text, up to two digits of the hash and a
		// random long. With the default pattern this is 19 characters, plus at least one hash
		// digit and one random digit.
		String value = new StringBuilder(sRandomIdDateTime).append(hashStr.substring(0, Math.min(2, hashStr.length()))).append((long)(Math.random() * SystemClock.elapsedRealtime())).toString();
		// Recurses with a fresh random part until the value is long enough; with the default
		// length of 20, the 21 or more characters built above are enough on the first pass.
		return value.length() >= randomLength ? value.substring(0, randomLength) : getRandomId(id, isCache, randomLength);
	}

	public static final String getRandomId(String id) {
		return getRandomId(id, false, RANDOM_ID_LENGTH);
	}

	//timedate  计算时间差
	public static int daysBetween(String timedate) throws ParseException {
		Date smdate = new Date();
		Date bdate = StringToDate(timedate,"yyyy-MM-dd");
		// StringToDate returns null on failure, so that case is rethrown here as a ParseException.
		if (bdate == null)
			throw new ParseException("Unparseable date: \"" + timedate + "\"", 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and re-parsing drop the time of day, so both dates sit at midnight and the
		// difference counts calendar days: a date one day back gives -1.
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	//String->Date
	public static Date StringToDate(String time,String type) {
		// Prints the failure and returns null when the time does not match the type.
		SimpleDateFormat format = new SimpleDateFormat(type);
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}

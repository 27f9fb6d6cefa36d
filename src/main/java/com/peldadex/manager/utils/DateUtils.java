/*
 * Date helpers built on shared SimpleDateFormat instances and Calendar. Timestamps arrive as
 * strings of seconds or milliseconds; timestampToDate turns them into Date, and the format methods
 * render them, returning "" or null instead of throwing on bad input. Day-level comparisons strip
 * the time of day with getCalendarWithoutHms, so only the calendar date counts. getDateMap builds
 * the data for a year-month picker and getWheelDate reads its selection back. All calculations use
 * the device's default time zone and locale.
 */
package com.peldadex.manager.utils;

import android.text.TextUtils;

import com.peldadex.manager.bean.supplier.StockHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日期工具类
 */
public class DateUtils {

	/** 年月日，与服务器交互使用，如 2017-05-01 */
	public static final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	/** 年月日，以"/"分隔，如 2017/05/01（账期时间段以"-"连接两个日期，日期本身不能含"-"） */
	public static final SimpleDateFormat ymdline = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
	/** 年月日，以"."分隔，如 2017.05.01 */
	public static final SimpleDateFormat ymddot = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
	/** 年月，如 2017-05 */
	public static final SimpleDateFormat y_m = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
	/** 月日，如 05-01 */
	public static final SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.getDefault());

	/**
	 * Private; within this class only getHHMM and getStockHistoryTimeString use it.
	 */
	private static final SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());

	/** 时间戳的位数不超过10位时按秒处理，否则按毫秒处理 */
	private static final int SECOND_TIMESTAMP_LENGTH = 10;

	/**
	 * *************************************格式化与解析******************************************************
	 */

	/**
	 * 格式化日期，date为空时返回""
	 */
	public static String formatDate(Date date, SimpleDateFormat format) {
		return date == null ? "" : format.format(date);
	}

	/**
	 * 格式化时间戳，不是时间戳时返回""
	 */
	public static String formatDate(String timestamp, SimpleDateFormat format) {
		return formatDate(timestampToDate(timestamp), format);
	}

	/**
	 * 把from格式的日期字符串转为to格式，解析失败时原样返回
	 */
	public static String formatDate(String dateStr, SimpleDateFormat from, SimpleDateFormat to) {
		Date date = parse2Date(dateStr, from);
		// Text that cannot be parsed, such as "--", comes back unchanged, so callers can pass
		// server text straight through.
		return date == null ? dateStr : to.format(date);
	}

	/**
	 * 解析日期字符串，为空或解析失败时返回null
	 */
	public static Date parse2Date(String dateStr, SimpleDateFormat format) {
		if (TextUtils.isEmpty(dateStr)) {
			return null;
		}
		try {
			// Any parse failure, not only ParseException, maps to null.
			return format.parse(dateStr);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 时间戳（秒或毫秒）转日期，不是时间戳时返回null
	 */
	public static Date timestampToDate(String timestamp) {
		if (TextUtils.isEmpty(timestamp)) {
			return null;
		}
		try {
			String value = timestamp.trim();
			long time = Long.parseLong(value);
			// The length is measured on the trimmed text: "1500000000" has 10 digits and is
			// multiplied by 1000, while a 13-digit value is already in milliseconds and is used as
			// it is.
			if (value.length() <= SECOND_TIMESTAMP_LENGTH) {
				time = time * 1000;
			}
			return new Date(time);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 时间戳对应的Calendar，不是时间戳时为当前时间
	 */
	public static Calendar getDateToCalendar(String timestamp) {
		Date date = timestampToDate(timestamp);
		// A bad timestamp gives the current time rather than null, so callers always get a usable
		// Calendar.
		return dataToCalendar(date == null ? new Date() : date);
	}

	/** 时间戳的时分，如 08:30 */
	public static String getHHMM(String timestamp) {
		return formatDate(timestamp, hhmm);
	}

	/** 时间戳的月日，如 05-01 */
	public static String getMMDD(String timestamp) {
		return formatDate(timestamp, md);
	}

	/**
	 * 进货记录的时间，分为日期和时间两部分：日期为"今天"、"昨天"、"MM-dd"（今年）或"yyyy-MM-dd"，时间为"HH:mm"
	 */
	public static StockHistory.SimpleDisplayTime getStockHistoryTimeString(String timestamp) {
		Date date = timestampToDate(timestamp);
		if (date == null) {
			return new StockHistory.SimpleDisplayTime("", "");
		}
		String prefix;
		// Checks run from newest to oldest: today, then yesterday (now minus one calendar day),
		// then this year shown without the year, else the full date.
		if (isToday(date)) {
			prefix = "今天";
		} else if (isSameDay(date, addDay(new Date(), -1))) {
			prefix = "昨天";
		} else if (isNowYear(date)) {
			prefix = md.format(date);
		} else {
			prefix = ymd.format(date);
		}
		return new StockHistory.SimpleDisplayTime(prefix, hhmm.format(date));
	}

	/**
	 * 当前时间戳（秒）
	 */
	public static String getCurrentTime() {
		// Integer division drops the milliseconds, giving a seconds string that timestampToDate
		// reads back as seconds.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** 当前年份，如 "2017" */
	public static String getCurrentYear() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	/** 当前月份，不补0，如 "5" */
	public static String getCurrentMonth() {
		// Calendar.MONTH counts from 0, hence the +1.
		return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	/**
	 * *************************************计算******************************************************
	 */

	/**
	 * 取日期中的某个字段，如 Calendar.YEAR；月份从0开始
	 */
	public static int getTimeByFiled(Date date, int field) {
		return dataToCalendar(date).get(field);
	}

	public static Calendar dataToCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 复制一个去掉时分秒毫秒的Calendar
	 */
	public static Calendar getCalendarWithoutHms(Calendar calendar) {
		Calendar result = Calendar.getInstance();
		// clear() zeroes every field first, so the result holds only year, month and day at
		// midnight, and its millis compare by date alone.
		result.clear();
		result.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return result;
	}

	/**
	 * 比较两个Calendar，ignoreHms为true时只比较日期
	 */
	public static int compareCalendar(Calendar calendar1, Calendar calendar2, boolean ignoreHms) {
		if (ignoreHms) {
			return getCalendarWithoutHms(calendar1).compareTo(getCalendarWithoutHms(calendar2));
		}
		// The full comparison includes the time down to the millisecond.
		return calendar1.compareTo(calendar2);
	}

	/**
	 * 日期加减天数
	 */
	public static Date addDay(Date date, int days) {
		Calendar calendar = dataToCalendar(date);
		// Calendar.add carries across months and years: one day before the first of a month is the
		// last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * 两个日期相差的天数（只按日期计算），如1号到3号为2
	 */
	public static int betweenDays(Date startDate, Date endDate) {
		long start = getCalendarWithoutHms(dataToCalendar(startDate)).getTimeInMillis();
		// Both ends are cut to midnight before subtracting, so 23:00 to 01:00 the next day counts
		// as 1.
		long end = getCalendarWithoutHms(dataToCalendar(endDate)).getTimeInMillis();
		// 四舍五入，避免夏令时造成的整点误差
		return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
	}

	/**
	 * tarDate是否在开始和结束日期之间（按日期比较，包含两端）
	 */
	public static boolean range(Date startDate, Date endDate, Date tarDate) {
		if (startDate == null || endDate == null || tarDate == null) {
			return false;
		}
		Calendar start = getCalendarWithoutHms(dataToCalendar(startDate));
		Calendar end = getCalendarWithoutHms(dataToCalendar(endDate));
		Calendar tar = getCalendarWithoutHms(dataToCalendar(tarDate));
		// Both ends are included, because equal dates compare as 0.
		return tar.compareTo(start) >= 0 && tar.compareTo(end) <= 0;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar c1 = dataToCalendar(date1);
		Calendar c2 = dataToCalendar(date2);
		// Year plus day-of-year identifies a calendar day; the time of day is ignored.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isSameYear(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		return getTimeByFiled(date1, Calendar.YEAR) == getTimeByFiled(date2, Calendar.YEAR);
	}

	public static boolean isToday(Date date) {
		return isSameDay(date, new Date());
	}

	public static boolean isNowYear(Date date) {
		return isSameYear(date, new Date());
	}

	/** 某年的第一天 */
	public static Date getYearFirst(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, Calendar.JANUARY, 1);
		return calendar.getTime();
	}

	/** 某年的最后一天 */
	public static Date getYearLast(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, Calendar.DECEMBER, 31);
		// This is midnight at the start of the last day, not its end; range compares by date only,
		// so it still includes that whole day.
		return calendar.getTime();
	}

	/**
	 * *************************************年月选择器******************************************************
	 */

	/**
	 * 年月选择器的数据：1970年1月到当前月，key为年份，value为该年可选的月份（不补0）
	 */
	public static Map<String, List<String>> getDateMap() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		Map<String, List<String>> map = new LinkedHashMap<>();
		// LinkedHashMap keeps insertion order, so the years come out ascending.
		for (int index = 1970; index <= year; index++) {
			List<String> monthList = new ArrayList<>();
			// The current year stops at the current month, e.g. when that month is 5 the list is
			// "1" to "5"; earlier years get all twelve.
			int lastMonth = index == year ? month : 12;
			for (int i = 1; i <= lastMonth; i++) {
				monthList.add(String.valueOf(i));
			}
			map.put(String.valueOf(index), monthList);
		}
		return map;
	}

	/**
	 * 年月选择器选中的年、月转为该月第一天
	 */
	public static Date getWheelDate(String year, String month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Picker months are 1-based and Calendar months 0-based; after clear() the result is
		// midnight on the 1st.
		calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
		return calendar.getTime();
	}
}

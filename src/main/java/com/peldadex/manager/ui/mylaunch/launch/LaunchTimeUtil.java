/*
 * Builds date strings of year, month and day joined by "-" without zero padding for today and the
 * next six days. getTimeShowString parses such a string back and adds a label to it: "今天" for
 * today, "明天" for tomorrow, or otherwise a weekday name from string resources. The list from
 * getTimeList is the form getTimeShowString expects.
 */
package com.peldadex.manager.ui.mylaunch.launch;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LaunchTimeUtil {
	
	public static final String SPLIT_STRING = "-";
	
	/**
	 * 获取一周的时间
	 */
	public static List<String> getTimeList() {
		List<String> timeList = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		String time = getTimeStringByCalendar(calendar);
		timeList.add(time);
		
		// Six more days after today gives seven entries; Calendar.add rolls over month and year
		// ends, so after day 31 of a 31-day month comes day 1 of the next month.
		for (int i = 0; i < 6; i++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			time = getTimeStringByCalendar(calendar);
			timeList.add(time);
		}
		
		return timeList;
	}

	private static String getTimeStringByCalendar(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added to make January 1; no padding, so March gives
		// "3", not "03".
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		return year + SPLIT_STRING + month + SPLIT_STRING + day;
	}

	public static String getTimeShowString(String time) {
		// Needs three numeric parts: fewer parts throw ArrayIndexOutOfBoundsException and
		// non-numbers throw NumberFormatException.
		String[] split = time.split(SPLIT_STRING);
		int year = Integer.valueOf(split[0]);
		int month = Integer.valueOf(split[1]);
		int day = Integer.valueOf(split[2]);
		
		Calendar c = Calendar.getInstance();
		// Turns the month back to the zero-based form; c keeps the current time of day, which
		// isSame ignores.
		c.set(year, month - 1, day);
		
		String shoString = null;
		
		Calendar current = Calendar.getInstance();
		current.setTimeInMillis(System.currentTimeMillis());
		
		if (isSame(current, c)) {
			shoString = getTimeStringByCalendar(c) + "(" + "今天" + ")";
		} else {
			// Moves the reference date one day ahead to test whether c is tomorrow.
			current.add(Calendar.DAY_OF_MONTH, 1);
			
			if (isSame(current, c)) {
				shoString = getTimeStringByCalendar(c) + "(" + "明天" + ")";
			} else {
				current.add(Calendar.DAY_OF_MONTH, 1);
				// Any other date, past or later, is labelled with its weekday.
				shoString = getTimeStringByCalendar(c) + "(" + getDayOfWeekString(c.get(Calendar.DAY_OF_WEEK)) + ")";
			}
		}
		return shoString;
	}

	private static String getDayOfWeekString(int day) {
		String string;
		switch (day) {
			case Calendar.SUNDAY :
				string = ResourceUtils.getString(R.string.create_articles_week_sunday);
				break;
			case Calendar.MONDAY :
				string = ResourceUtils.getString(R.string.create_articles_week_monday);
				break;
			case Calendar.TUESDAY :
			string = ResourceUtils.getString(R.string.create_articles_week_tuesday);
				break;
			case Calendar.WEDNESDAY :
				string = ResourceUtils.getString( R.string.create_articles_week_wednesday);
				break;
			case Calendar.THURSDAY :
				string = ResourceUtils.getString( R.string.create_articles_week_thursday);
				break;
			case Calendar.FRIDAY :
				string = ResourceUtils.getString(R.string.create_articles_week_friday);
				break;
			case Calendar.SATURDAY :
				string =  ResourceUtils.getString(R.string.create_articles_week_saturday);
				break;
			default :
				string = ResourceUtils.getString(R.string.create_articles_week_monday);
				break;
		}
		return string;
	}
	
	private static boolean isSame(Calendar c1, Calendar c2) {
		// Compares only year, month and day, so two times on the same date count as the same.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
		&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
		&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}
}

/*
 * Builds and labels the dates offered when launching a request. getTimeList gives today and the
 * next six days as "year-month-day" strings, with a 1-based month and no zero padding.
 * getTimeShowString parses such a string back into a Calendar and appends a label: today,
 * tomorrow, or the weekday name. isSame compares only year, month and day, so time of day never
 * affects the match.
 */
package com.peldadex.manager.ui.home.launch;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LaunchTimeUtil {

    public final static String SPLIT_STRING = "-";

    public static List<String> getTimeList() {
        List<String> timeList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 显示今天的日期
        timeList.add(getTimeStringByCalendar(calendar));
        // 显示明天以后的日期
        for (int i = 0; i < 6; i++) {
            // Adding to DAY_OF_MONTH carries into the month and year, so the last day of a month
            // is followed by the 1st of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            timeList.add(getTimeStringByCalendar(calendar));
        }
        return timeList;
    }

    private static String getTimeStringByCalendar(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so index 2 becomes "3"; with day 5 the string ends in
        // "-3-5".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String time = year + SPLIT_STRING + month + SPLIT_STRING + day;
        return time;
    }

    /**
     * Expects three dash-separated integers in the form made by getTimeList; fewer parts or
     * non-numeric text throw. The month is shifted back to 0-based before Calendar.set, so "-3-5"
     * becomes month index 2, day 5.
     */
    public static String getTimeShowString(String time) {
        String s = "";
        String split[] = time.split(SPLIT_STRING);
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        int day = Integer.valueOf(split[2]);

        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        if (isSame(current, c)) {
            s = getTimeStringByCalendar(c) + "(今天)";
        } else {
            // current moves forward one day, so a second isSame check detects tomorrow.
            current.add(Calendar.DATE, 1);
            if (isSame(current, c)) {
                s = getTimeStringByCalendar(c) + "(明天)";
            } else {
                current.add(Calendar.DATE, 1);
                // Dates that are neither today nor tomorrow, including past dates, are labelled
                // with their weekday.
                s = getTimeStringByCalendar(c) + "(" + getDayOfWeekString(c.get(Calendar.DAY_OF_WEEK)) + ")";
            }
        }
        return s;
    }

    /**
     * Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7, which is the order of these
     * cases.
     */
    private static String getDayOfWeekString(int week) {
        String result;
        switch (week) {
        case 1:
            result = ResourceUtils.getString(R.string.create_articles_week_sunday);
            break;
        case 2:
            result = ResourceUtils.getString(R.string.create_articles_week_monday);
            break;
        case 3:
            result = ResourceUtils.getString(R.string.create_articles_week_tuesday);
            break;
        case 4:
            result = ResourceUtils.getString(R.string.create_articles_week_wednesday);
            break;
        case 5:
            result = ResourceUtils.getString(R.string.create_articles_week_thursday);
            break;
        case 6:
            result = ResourceUtils.getString(R.string.create_articles_week_friday);
            break;
        case 7:
            result = ResourceUtils.getString(R.string.create_articles_week_saturday);
            break;
        default:
            result = ResourceUtils.getString(R.string.create_articles_week_monday);
            break;
        }
        return result;
    }

    private static boolean isSame(Calendar c1, Calendar c2) {
        boolean result = false;
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int day1 = c1.get(Calendar.DAY_OF_MONTH);
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);

        if (year1 == year2 && month1 == month2 && day1 == day2) {
            result = true;
        }

        return result;
    }

}

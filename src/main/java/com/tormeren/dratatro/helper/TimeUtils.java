/*
 * Formats and parses dates: an age from a birth date, timestamps as text, text back to a Date or
 * to Unix seconds, a number tag from the clock, and "…前" labels for how long ago something
 * happened. Each method builds its own SimpleDateFormat, so no formatter is shared between calls,
 * which matters because SimpleDateFormat is not thread-safe. All methods are static and
 * independent, except that getAge hands the parsed year and month to formatAge.
 */
package com.tormeren.dratatro.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具
 */
public final class TimeUtils {

    /**
     * 根据出生年份和月份(0-11)计算年龄
     */
    private static String formatAge(int year, int month) {
        // Months are carried over like a borrow. Born in month 10 of 2015, checked in month 2 of
        // 2017: 2 years and −8 months become 1 year and 4 months, shown as "1岁4个月".
        Calendar c = Calendar.getInstance();
        int tYear = c.get(Calendar.YEAR);
        int tMonth = c.get(Calendar.MONTH); // 0-11
        int years = tYear - year;
        int months = tMonth - month;
        if(months < 0) {
            years--;
            months = 12 + months;
        }
        // When under a year old, only months are shown, so a newborn gets "0个月".
        if(years == 0) {
            // Example: born in month 5 and checked in month 8 of the same year, the result is
            // "3个月".
            return months  + "个月";
        } else {
            if(months == 0) {
                // Example: born in month 3 of 2015 and checked in month 3 of 2017, the result is
                // "2岁".
                return years + "岁";
            } else {
                return years + "岁" + months + "个月";
            }
        }
    }

    /**
     * 生日换算宝宝月龄信息
     *
     * @param birthdate 2017-08-23
     */
    public static String getAge(String birthdate) {
        // Splits on any non-digit, so "2017-08-23" and "2017年08月23日" both work. Only the year and
        // month are used, and the month is moved to 0-11.
        String[] result = birthdate.split("\\D", 0);
        // beforeMonth holds the year and afterMonth the month; a string with fewer than two
        // numbers throws ArrayIndexOutOfBoundsException, and the day is never read.
        int beforeMonth = Integer.valueOf(result[0]);
        int afterMonth = Integer.valueOf(result[1]) - 1;
        return formatAge(beforeMonth, afterMonth);
    }

    /**
     * @return 当前时间 2017-08-23 10:30:23
     */
    public static String now() {
        // HH is the 24-hour clock, so half past three in the afternoon prints as 15:30:00, in the
        // device's time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long timeMillis, String pattern) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // pattern uses SimpleDateFormat syntax; an illegal pattern throws
        // IllegalArgumentException.
        return timeFormat.format(new Date(timeMillis));
    }

    /**
     * 获取指定格式化的时间
     */
    public static Date parseDateTime(String sdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            // Parsing starts at the beginning of the text and may stop before its end, so text
            // after the seconds is ignored; on failure date stays null and null is returned.
            date = sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 把xxxx年xx月xx日 转变成unix时间戳
     */
    public static int parseDate(String birthday) {
        if(TextUtils.isEmpty(birthday))
            return 0;

        long from = 0;
        // "2017年8月23日" becomes "2017-8-23", which yyyy-MM-dd accepts, because single-digit months
        // and days also parse.
        birthday = birthday.replace("年", "-")
                .replace("月", "-")
                .replace("日", "");

        // No Locale is given, so the device's default is used. Input that fails to parse gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The result is midnight of that day in the device's time zone.
            from = sdf.parse(birthday).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds are turned into seconds and cast to int, which overflows for dates past
        // 2038.
        return (int) (from / 1000);
    }

    /**
     * 当前时间 yyyyMMddhhmmssSS 第10位之后的部分
     */
    public static int newTag() {
        // hh is a 12-hour clock. After the 10-character date and hour, what is left is minutes,
        // seconds and SS. For example "20170823103023" plus SS gives "3023" plus SS.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmssSS");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        // Example: 10:30:23.123 formats as "20170823103023123", and substring(10) leaves
        // "3023123", which parses to 3023123; a minute such as 05 loses its leading zero in
        // parseInt.
        str = str.substring(10);
        return Integer.parseInt(str);
    }

    @SuppressLint("SimpleDateFormat") public static String formatRelativeTime(Date from, Date to) {
        if(from == null || to == null) {
            return null;
        }

        // If from is after to, the interval is negative and the result is "刚刚".
        long interval = to.getTime() - from.getTime();
        String formatted;
        // Each branch uses whole-number division, so 119 seconds gives "1分钟前" and 90 minutes gives
        // "1小时前"; the week limit of 604,800,000 ms still fits in an int, so the constant products
        // do not overflow.
        if (interval < 60 * 1000) {
            formatted = "刚刚";
        } else if (interval < 60 * 60 * 1000) {
            formatted = (interval / (60 * 1000)) + "分钟前";
        } else if (interval < 24 * 60 * 60 * 1000) {
            formatted = (interval / (60 * 60 * 1000)) + "小时前";
        } else if (interval < 7 * 24 * 60 * 60 * 1000) {
            formatted = (interval / (24 * 60 * 60 * 1000)) + "天前";
        }else{
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            // Dates older than a week are shown as month and day in UTC+8, whatever the device's
            // time zone.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            formatted =  formatter.format(from);
        }
        return formatted;
    }

}

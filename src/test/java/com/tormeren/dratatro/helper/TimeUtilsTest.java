/*
 * Checks TimeUtils against Calendar-built times in the default time zone: stamps one second apart
 * compare as text in time order, a date survives a round trip through the Chinese date pattern,
 * and birthdays set whole months back give the expected age text.
 */
package com.tormeren.dratatro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The times the play history, favourites and the baby's profile store: the stamps sort as text in
 * the order of time, the birthday text turns into seconds and back, and the age shown from it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void stampsSortAsTextInTheOrderOfTime() {
        // The current stamp must be a zero-padded "yyyy-MM-dd HH:mm:ss" text, which is what makes
        // text order equal time order.
        assertTrue(TimeUtils.now().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Calendar time = Calendar.getInstance();
        // 09:59:59 plus one second carries over into both the minutes and the hour (10:00:00), so
        // the comparison crosses a carry.
        time.set(2019, Calendar.DECEMBER, 31, 9, 59, 59);
        String before = TimeUtils.formatTime(time.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        time.add(Calendar.SECOND, 1);
        String after = TimeUtils.formatTime(time.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        assertTrue(before.compareTo(after) < 0);
        assertTrue(after.compareTo(TimeUtils.now()) < 0);
    }

    /**
     * The day is set to the 1st before going back, so the month subtraction never clamps; the 31st
     * minus one month into a 30-day month would land on the 30th.
     */
    private static String birthday(int monthsAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, -monthsAgo);
        return TimeUtils.formatTime(day.getTimeInMillis(), pattern);
    }

    @Test
    public void birthdayGivesSecondsAndTheAgeInYearsAndMonths() {
        Calendar day = Calendar.getInstance();
        // clear zeroes the time of day, so the value is a whole number of seconds and dividing by
        // 1000 loses nothing.
        day.clear();
        day.set(2017, Calendar.AUGUST, 23);
        long seconds = day.getTimeInMillis() / 1000;
        // parseDate returns seconds, so the formatter is given seconds * 1000 and its output is
        // expected to parse back to the same seconds.
        assertEquals(seconds, TimeUtils.parseDate(TimeUtils.formatTime(seconds * 1000, "yyyy年MM月dd日")));
        // Empty text parses to 0.
        assertEquals(0, TimeUtils.parseDate(""));

        // Under a year only months are shown; exactly 12 months gives years with no month part; 29
        // months is 2 years and 5 months. Both date patterns are accepted.
        assertEquals("3个月", TimeUtils.getAge(birthday(3, "yyyy年MM月dd日")));
        assertEquals("1岁", TimeUtils.getAge(birthday(12, "yyyy-MM-dd")));
        assertEquals("2岁5个月", TimeUtils.getAge(birthday(29, "yyyy-MM-dd")));
    }
}

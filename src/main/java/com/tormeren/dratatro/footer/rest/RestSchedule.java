/*
 * Rest reminder intervals in milliseconds, chosen by index through of(). The declaration order is
 * the index, so reordering the constants changes what stored indexes mean.
 */
package com.tormeren.dratatro.footer.rest;

/**
 * 时间间隔枚举
 */
public enum RestSchedule {

    //无穷大
    INFINITY(Long.MAX_VALUE),
    //10分钟
    MIN10(1000 * 60 * 10),
    //20分钟
    MIN20(1000 * 60 * 20),
    //30分钟
    MIN30(1000 * 60 * 30),
    //40分钟
    MIN40(1000 * 60 * 40),
    //50分钟
    MIN50(1000 * 60 * 50),
    //60分钟
    MIN60(1000 * 60 * 60),;

    /**
     * INFINITY uses Long.MAX_VALUE, so adding it to a timestamp overflows.
     */
    public final long limitMillis;

    RestSchedule(long millis) {
        this.limitMillis = millis;
    }

    /**
     * Any index outside 0..6 maps to INFINITY; for example -1 or 7 returns INFINITY, and 1 returns
     * MIN10.
     */
    public static RestSchedule of(int index) {
        RestSchedule[] intervals = values();
        // For example, index 3 gives MIN30, which is 1000 * 60 * 30 = 1,800,000 ms.
        return index < 0 || index >= intervals.length ? INFINITY : intervals[index];
    }
}

/*
 * Records in a public field the wall-clock milliseconds when each instance was created.
 */
package com.dratatro.common.util2;

public final class TimeHolder {
    //标记对象生成的时间
    public long createdAt = System.currentTimeMillis();
}

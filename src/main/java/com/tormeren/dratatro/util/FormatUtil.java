/*
 * Turns byte counts and read counts into short display strings.
 */
package com.tormeren.dratatro.util;

import com.dratatro.common.util2.ResourceUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class FormatUtil {

    /**
     * Picks the largest unit below the next threshold and formats with two decimals. For example,
     * 1536 becomes 1536/1024 = 1.5, shown as "1.50K". 2 becomes "2.00B". Any value up to 1,
     * including negatives, becomes "0KB".
     */
    public static String formatSize(long paramLong)
    {
        String str;
        if (paramLong <= 1L) {
            str = "0KB";
        }else{
            DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
            if (paramLong < 1024L) {
                str = localDecimalFormat.format(paramLong) + "B";
            } else if (paramLong < 1048576L) {
                str = localDecimalFormat.format(paramLong / 1024.0D) + "K";
            } else if (paramLong < 1073741824L) {
                str = localDecimalFormat.format(paramLong / 1048576.0D) + "M";
            } else {
                str = localDecimalFormat.format(paramLong / 1073741824.0D) + "G";
            }
        }
        return str;
    }

    /**
     * Counts below 10000 are shown whole. Larger counts are divided by 10000 and floored to one
     * decimal, with no grouping separator. For example, 12345 gives 1.2345, shown as "1.2", and
     * 10000 gives "1".
     */
    public static String formatReadCount(long readCount) {
        DecimalFormat numberFormat = new DecimalFormat();
        numberFormat.setMaximumFractionDigits(1); // 保留一位小数
        numberFormat.setGroupingSize(0); // 不使用逗号
        numberFormat.setRoundingMode(RoundingMode.FLOOR); // 向下舍入，不进位
        String c;
        if (readCount < 10000) {
            c = ResourceUtils.getStringWithArgs(R.string.reads_format, String.valueOf(readCount));
        } else {
            c = ResourceUtils.getStringWithArgs(R.string.reads_format_thousands, numberFormat.format(readCount / 10000f));
        }
        return c;
    }
}

/*
 * Turns byte counts and read counts into short display strings.
 */
package com.tormeren.dratatro.helper;

import com.dratatro.common.util.ResourceUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class SizeFormatter {
    public static String formatFileSize( final long size) {
        // A size of 0 or 1, or any negative size, returns "0KB"; only sizes of 2 and up get a
        // unit.
        if (size <= 1) {
            return "0KB";
        }
        String fileSize = "";
        // This pattern always shows two decimals: 500 gives "500.00B", and 1536 gives 1536 / 1024
        // = 1.5, shown as "1.50K". The thresholds are 1024, 1024² and 1024³.
        final DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            fileSize = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSize = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSize = df.format((double) size / 1048576) + "M";
        } else {
            fileSize = df.format((double) size / 1073741824) + "G";
        }
        return fileSize;
    }

    public static String formatReadCount(long readCount) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        // A grouping size of 0 leaves out separators, and FLOOR truncates: 12345 becomes 1.2345
        // and is shown as "1.2", while 30000 is shown as "3" because no fraction digits are
        // forced.
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        if (readCount < 10000) {
            return ResourceUtils.getString2(R.string.reads_format, String.valueOf(readCount));
        } else {
            return ResourceUtils.getString2(R.string.reads_format_thousands, df.format(readCount / 10000f));
        }
    }
}

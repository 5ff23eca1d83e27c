/*
 * Supplies a wheel picker with the consecutive integers from start to end inclusive, formatted
 * with an optional format string; the default constructor gives the ten values 0 to 9.
 */
package com.tormeren.dratatro.adapter;

import com.tormeren.dratatro.ui.widget.WheelView;

public final class NumericWheelAdapter implements WheelView.WheelAdapter {
    private int    start;// 开始值
    private int    end;// 结束值
    private String format;// 格式

    public NumericWheelAdapter() {
        this(0, 9);
    }

    public NumericWheelAdapter(int start, int end) {
        this(start, end, null);
    }

    public NumericWheelAdapter(int start, int end, String format) {
        this.start = start;
        this.end = end;
        this.format = format;
    }

    @Override
    public final String getItemText(int i) {
        // Indexes outside 0..count-1 return null. With start 0, index 3 gives "03" under format
        // "%02d" and "3" without a format.
        if (i >= 0 && i < getItemsCount()) {
            int value = start + i;
            return format != null ? String.format(format, new Object[]{Integer.valueOf(value)}) : Integer.toString(value);
        } else {
            return null;
        }
    }

    @Override
    public final int getItemsCount() {
        return (end - start) + 1;
    }

    @Override
    public final int getMaxTextLength() {
        int length = Integer.toString(Math.max(Math.abs(end), Math.abs(start))).length();
        // Adds one character for the minus sign when start is negative: start -10 and end 5 give
        // "10", length 2, plus 1 for "-10".
        return start < 0 ? length + 1 : length;
    }
}

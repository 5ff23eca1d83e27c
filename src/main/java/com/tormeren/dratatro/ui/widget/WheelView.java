/*
 * Turns NumberPicker into a text wheel. setAdapter copies every text from the WheelAdapter into
 * the picker's displayed values over the range 0 to count - 1. The picker's value therefore
 * doubles as the item position that getCurrentItem and setCurrentItem read and set.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择控件：一列上下滚动的文字，文字由 WheelAdapter 提供，选中项以位置表示
 */
public class WheelView extends NumberPicker {

    /**
     * Kept only so getAdapter can return it; the texts are copied out and never read from it
     * again.
     */
    private WheelAdapter adapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The texts are picked by scrolling only; the input field never takes the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Replaces the items. The current position is kept, or moved to the last item when the new
     * list is shorter (e.g. from day 31 to a 30-day month).
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i);
        }
        // Read before the range changes, while the old value is still valid.
        int current = Math.min(getValue(), count - 1);
        // The old texts are dropped first, because NumberPicker checks them against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(texts);
        // Restores the clamped position once the range and texts are in place.
        setValue(current);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    /**
     * 滚轮数据
     */
    public interface WheelAdapter {
        /**
         * 第 index 项的文字
         */
        String getItemText(int index);

        int getItemsCount();

        /**
         * 最长文字的长度
         */
        int getMaxTextLength();
    }
}

/*
 * Lets the user pick a birth date on three wheels and hands the formatted date to a listener.
 * initView must run before show. It builds the wheels, parks them on today and hooks year and
 * month changes to updateDays, which rebuilds the day wheel for that month's length. The year
 * wheel's index plus firstYear is the year, and the month and day indices are one less than the
 * values shown; getSelectedAge reverses that mapping. OK passes the text to ageSelectedListener
 * and closes, and release closes the window on ON_DESTROY once the popup has been added as an
 * observer of a lifecycle.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tormeren.dratatro.adapter.NumericWheelAdapter;
import com.tormeren.dratatro.ui.widget.WheelView;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 宝宝生日选择弹窗：年、月、日三个滚轮，确定后把“yyyy年MM月dd日”交给 ageSelectedListener
 */
public final class BabyAgeSelectPopuwindow extends PopupWindow implements LifecycleObserver {

    /**
     * 可选的年份：今年以及之前的这么多年
     */
    private static final int YEARS = 10;

    /**
     * Gives the inflater its context and is the anchor that show places the window against.
     */
    private final View parent;
    public OnAgeSelectedListener ageSelectedListener;
    WheelView yearView;
    WheelView monthView;
    WheelView dayView;
    /**
     * Year at index 0 of the year wheel. It is set in initView and read by updateDays and
     * getSelectedAge, so neither of them works before initView.
     */
    private int firstYear;

    public BabyAgeSelectPopuwindow(View parent) {
        super(parent.getContext());
        this.parent = parent;
    }

    /**
     * 加载布局，滚轮初始停在今天；必须在显示之前调用
     */
    public void initView() {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_popupwindow_baby_age, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        yearView = (WheelView) root.findViewById(R.id.year);
        monthView = (WheelView) root.findViewById(R.id.month);
        dayView = (WheelView) root.findViewById(R.id.day);
        root.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.ok).setOnClickListener(this::onConfirmClick);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        firstYear = year - YEARS;
        yearView.setAdapter(new NumericWheelAdapter(firstYear, year));
        monthView.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        // With this year Y the wheel holds Y-10 to Y, eleven entries, so index YEARS is Y itself.
        yearView.setCurrentItem(YEARS);
        // Calendar.MONTH counts from 0, which matches the month wheel, where index 0 shows 01.
        monthView.setCurrentItem(today.get(Calendar.MONTH));
        // The day adapter must exist before its item is set, and its length depends on the year
        // and month chosen just above.
        updateDays();
        dayView.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        // The number of days follows the year and month shown.
        yearView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        monthView.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // Day 1 is always valid, so the month cannot roll over before getActualMaximum reads its
        // length: February of a leap year gives 29, of other years 28.
        month.set(firstYear + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        dayView.setAdapter(new NumericWheelAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    /**
     * 选中的日期，格式与宝宝资料页显示的一致，如“2016年05月20日”
     */
    public String getSelectedAge() {
        // Turns wheel indices back into values: indices 10, 4 and 19 give year firstYear+10, month
        // 05 and day 20.
        return String.format(Locale.CHINA, "%d年%02d月%02d日", firstYear + yearView.getCurrentItem(),
                monthView.getCurrentItem() + 1, dayView.getCurrentItem() + 1);
    }

    private void onConfirmClick(View v) {
        if (ageSelectedListener != null) {
            ageSelectedListener.showBabyAge(getSelectedAge());
        }
        // Closes the window even when no listener is set.
        dismiss();
    }

    public void show() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 页面销毁时关闭，避免弹窗泄漏
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        dismiss();
    }

    public interface OnAgeSelectedListener {
        void showBabyAge(String selectedAge);
    }
}

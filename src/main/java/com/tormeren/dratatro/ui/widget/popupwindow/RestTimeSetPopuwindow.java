/*
 * Full-screen popup listing the rest-time choices through a ListAdapter with a single
 * RestTimeListDelegate. The delegate's selectedPosition marks the chosen row. refresh loads it
 * from preferences, and a tap sets it, saves it and closes the window. Call refresh before
 * showPopup so the saved choice is marked.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratatro.common.adapter.ListAdapter;
import com.tormeren.dratatro.delegate.RestTimeListDelegate;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Arrays;
import java.util.List;

/**
 * 定时休息设置弹窗：列出 R.array.arr_timerest，点选一项后把它的位置保存到
 * sp_settings_timerest（视频播放页据此安排休息），然后关闭
 */
public final class RestTimeSetPopuwindow extends PopupWindow {

    private final View parent;
    /**
     * Shared by refresh and onTimeSelected, which both set selectedPosition and then rebind every
     * row.
     */
    private RestTimeListDelegate timeDelegate;
    ListAdapter<String> adapter;

    public RestTimeSetPopuwindow(View parent) {
        // MATCH_PARENT in both directions covers the whole window, and true makes it focusable.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.rest_time_set_activity, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.parent = parent;
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        ((TextView) root.findViewById(R.id.toolbar_title_text)).setText("设置定时休息");
        root.findViewById(R.id.toolbar_back_image).setOnClickListener(v -> dismiss());

        // What gets saved is an index into this array, so reordering or removing entries changes
        // what existing saved values mean.
        List<String> timeOptions = Arrays.asList(parent.getResources().getStringArray(R.array.arr_timerest));
        timeDelegate = new RestTimeListDelegate(parent.getContext());
        adapter = new ListAdapter<>();
        adapter.addDelegate(timeDelegate);
        adapter.setItems(timeOptions);
        adapter.onItemClickListener = this::onTimeSelected;
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 重新读取已保存的选项（位置，默认 0 即第一项“不限时”）
     */
    public void refresh() {
        timeDelegate.selectedPosition = AppPreferences.getInstance().preferences.getInt("sp_settings_timerest", 0);
        // Rebinds every row so the mark moves to the loaded position.
        adapter.notifyDataSetChanged();
    }

    public void showPopup() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The position, not the duration, is what is stored, as RestTimeSetActivity does.
     */
    private void onTimeSelected(List<String> items, int position, RecyclerView.ViewHolder holder) {
        timeDelegate.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // Saved after the list is updated. dismiss comes last, so the window closes only once the
        // choice is stored.
        AppPreferences.getInstance().putIntValue("sp_settings_timerest", position);
        dismiss();
    }
}

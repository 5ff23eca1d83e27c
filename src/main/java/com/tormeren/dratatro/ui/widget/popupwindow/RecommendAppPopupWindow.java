/*
 * Builds a centred, focusable popup that shows a title and a three-column grid of recommended
 * apps. Everything is wired in the constructor, so show can be called straight away. The grid's
 * adapter gets the parent's context and the app list, and the close icon dismisses the window.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeren.dratatro.adapter.RecommendAppsAdapter;
import com.tormeren.dratatro.footer.RecommendAppEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 启动后弹出的推荐应用窗口：标题加一格格应用，点应用打开它（未安装则打开网页），关闭按钮关掉窗口
 */
public final class RecommendAppPopupWindow extends PopupWindow {

    private final View parent;

    /**
     * parent must sit in an Activity: the app list opens pages with that Activity.
     */
    public RecommendAppPopupWindow(View parent, String title, List<RecommendAppEntity> apps) {
        // The four-argument form sets the content, full width, content height and focusability at
        // once.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_popupwindow_recommend_app, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.parent = parent;
        // Color 0 is fully transparent, so only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        ((TextView) root.findViewById(R.id.tvTitle)).setText(title);
        root.findViewById(R.id.ivclose).setOnClickListener(v -> dismiss());
        RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
        // Three apps per row, so seven apps fill two rows and leave one on a third.
        list.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
        list.setAdapter(new RecommendAppsAdapter(apps, parent.getContext()));
    }

    public void show() {
        // Centred over the window that parent belongs to.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

package com.tormeren.dratatro.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tormeren.dratatro.ui.activity.BaseActivity;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 通用的 HomePage 布局
 */
public interface HomePageLayout {

    /**
     * 获取内容布局ID
     *
     * @return 内容布局ID
     */
    int getContentLayoutId();

    /**
     * 获取指示器布局ID
     *
     * @return 指示器布局ID
     */
    default int getIndicatorLayoutId() {
        return 0;
    }

    default View inflateHomeLayout(LayoutInflater inflater, ViewGroup container) {
        // A layout id of 0 means there is no indicator, and then the layout without an indicator
        // slot is used.
        final boolean hasIndicator = getIndicatorLayoutId() != 0;
        final View layout = inflater.inflate(hasIndicator ? R.layout.app_home_layout : R.layout.app_home_layout_no_indicator, container, false);

        if (hasIndicator) {
            final ViewGroup indicator = layout.findViewById(R.id.indicator);
            // The indicator layout is inflated first, so the callback can set up its views.
            inflater.inflate(getIndicatorLayoutId(), indicator);
            onIndicatorCreated(indicator);
        }

        final ViewStub stub = layout.findViewById(R.id.content);
        stub.setLayoutResource(getContentLayoutId());
        final View content = stub.inflate();
        setContent(content);
        ((BaseActivity) this).setContentView(layout);
        // This runs after setContentView, so the layout is already attached to the activity.
        onContentInflated(layout, content);
        return layout;
    }

    /**
     * 指示器被创建时的回调，在此方法中可以对指示器做一些必要的初始化，如初始化指示器的状态等
     *
     * @param indicator 指示器视图
     */
    default void onIndicatorCreated(ViewGroup indicator) {

    }
    /**
     * 内容被填充时的回调，在此方法中可以对内容视图做一些必要的初始化，如初始化内容的状态等
     *
     * @param layout  整个布局视图
     * @param content 内容视图
     */
    default void onContentInflated(View layout, View content) {

    }

    default void setContent(View content){};
}

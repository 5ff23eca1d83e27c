/*
 * Builds a screen from a shared frame layout: when getHeadLayoutId() is nonzero, a header layout
 * is inflated into the indicator container, and otherwise a frame without one is used. The
 * subclass layout from getLayoutId() replaces the content stub. The optional back image and title
 * are then wired up and views are bound to this fragment. Last, onContentCreated lets subclasses
 * finish setup with every piece already in place.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 带标题Fragment
 */
public abstract class BaseHeadFragment extends BaseLifecycleFragment {

    private ViewGroup indicatorContainer;

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero is what getHeadLayoutId() returns by default, so only subclasses that override it
        // get the indicator frame.
        boolean hasIndicators = getHeadLayoutId() != 0;
        View view = hasIndicators ? inflater.inflate(R.layout.app_home_layout, container, false)
                : inflater.inflate(R.layout.app_home_layout_no_indicator, container, false);

        if (hasIndicators) {
            indicatorContainer = (ViewGroup) view.findViewById(R.id.indicator);
            // Passing the container as root attaches the header layout to it directly.
            inflater.inflate(getHeadLayoutId(), indicatorContainer);
        }
        ViewStub contentStub = (ViewStub) view.findViewById(R.id.content);
        contentStub.setLayoutResource(getLayoutId());
        contentView = contentStub.inflate();
        ImageView back = (ImageView) view.findViewById(R.id.toolbar_back_image);
        if (back != null) {
            back.setOnClickListener(this::onBackClicked);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(getTitleText());
        }
        // Binding runs after both the header and the content are inflated, so fields from either
        // layout can be found.
        ButterKnife.bind(this, view);
        onContentCreated(view, contentView);
        return view;
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    protected abstract int getLayoutId();

    protected int getHeadLayoutId() {
        return 0;
    }

    protected String getTitleText() {
        return "";
    }

    protected void onContentCreated(View headView, View contentView) {

    }
}

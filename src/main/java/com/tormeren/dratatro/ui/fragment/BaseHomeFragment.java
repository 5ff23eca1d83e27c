/*
 * Builds the fragment's root view from one of two shell layouts and optionally fills an indicator
 * slot with a layout the subclass supplies. It then inflates the subclass's content layout into a
 * ViewStub and sets the title and back button. Finally it binds ButterKnife and calls the two-view
 * onViewCreated hook. A loading dialog is created lazily and shared by showLoading and
 * hideLoading.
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

import com.tormeren.dratatro.ui.widget.dialog.LoadingDialog;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * description：首头部的容器Fragment
 */

public abstract class BaseHomeFragment extends BaseRxFragment {
    private ViewGroup indicatorContainer;
    private View contentView;
    /**
     * Created on the first showLoading call and reused after that, so calling hideLoading before
     * any showLoading does nothing.
     */
    private LoadingDialog loadingDialog;
    protected final void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    protected final void hideLoading() {
        if (loadingDialog == null)
            return;
        loadingDialog.dismiss();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //是否需要indicator
        boolean useIndicator = this.getIndicatorLayout() != 0;

        //生成Fragment根布局
        View view;
        // A nonzero getIndicatorLayout selects the shell that has an indicator slot; the default
        // of 0 selects the shell without one.
        if (!useIndicator)
            view = inflater.inflate(R.layout.app_home_layout_no_indicator, container, false);
        else
            view = inflater.inflate(R.layout.app_home_layout, container, false);

        if (useIndicator) {
            indicatorContainer = (ViewGroup) view.findViewById(R.id.indicator);
            // Passing the container as root attaches the indicator layout to it as a child.
            inflater.inflate(getIndicatorLayout(), indicatorContainer);
        }

        // The stub must be given its layout id before inflate; inflate replaces the stub in the
        // tree and returns the content root, which is kept in contentView.
        ViewStub stub = (ViewStub) view.findViewById(R.id.content);
        stub.setLayoutResource(getContentLayoutId());
         contentView = stub.inflate();

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ImageView backImage = (ImageView) view.findViewById(R.id.toolbar_back_image);
        // Each view is wired only if it was found in the inflated shell.
        if (backImage != null) {
            backImage.setOnClickListener(this::onBackClick);
        }
        if (tvTitle != null) {
            tvTitle.setText(this.getTitleText());
        }
        // Binding runs after the stub is inflated, so fields bound to views in the content layout
        // resolve, and the hook below can already use them.
        ButterKnife.bind(this,view);
        this.onViewCreated(view, contentView);
        return view;
    }

    /**
     * Closes the whole hosting activity rather than only this fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    protected abstract int getContentLayoutId();

    protected int getIndicatorLayout() {
        return 0;
    }

    protected void onViewCreated(View root, View contentView) {
    }


    protected String getTitleText() {
        return "";
    }
}

/*
 * Footer row for loading more that shows either a progress view or a hint text, chosen by a
 * LoadState.
 */
package com.tormeren.dratatro.ui.widget.pullrefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.widget.LoadingView;
import com.tormeren.dratatro.state.LoadState;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * App下拉刷新尾部布局
 */

public class PullRefreshFooter extends RelativeLayout {

    @BindView(R.id.footer_progress)
    LoadingView mProgressBar;

    @BindView(R.id.footer_text)
    TextView mHintView;

    public PullRefreshFooter(Context context) {
        super(context);
        // Spans the parent's width and wraps its content's height.
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(context, R.layout.app_refresh_foot_layout, this);
        // Binding must follow inflate, since the bound ids only exist once the layout is attached
        // to this.
        ButterKnife.bind(this);
    }

    /**
     * 显示加载更多的状态
     */
    public void setState(LoadState state) {
        /* 重置初值 */
        mHintView.setVisibility(View.INVISIBLE);
        // Both views are reset to INVISIBLE, keeping their space, so each state starts blank and
        // the footer height stays steady. A null state makes the switch throw.
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.INVISIBLE);

        switch (state) {
            case READY:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.refresh_footer_hint_ready);
                break;
            // LOADING shows only the progress view, with no text.
            case LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                // ERROR shows the error hint text; the progress view stays hidden.
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.refresh_footer_hint_error);
                break;
            case NO_MORE:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.refresh_footer_hint_nomoredata);
                break;
            // Any other LoadState value falls back to the normal hint.
            default:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.refresh_footer_hint_normal);
                break;
        }
    }
}

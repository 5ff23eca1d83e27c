/*
 * Dialog offering four share targets for the current video. Each target button first checks
 * network connectivity, and when offline it shows a toast and stops. Otherwise it reports a
 * one-character target code through reporter and logs an analytics event whose kind depends on
 * isSong. show() fills in the title and description from video and sets isSong.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerShareDialog extends BaseVideoDialog implements LifecycleObserver {

    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvShareMoments)
    TextView tvShareMoments;
    @BindView(R.id.tvShareWx)
    TextView tvShareWx;
    @BindView(R.id.tvShareQQ)
    TextView tvShareQQ;
    @BindView(R.id.tvShareQQzone)
    TextView tvShareQQzone;

    /**
     * Receives one code per button: "4", "3", "1" or "2", in the order the listeners are wired in
     * onCreate.
     */
    public Callback<String> reporter;
    /**
     * Must be set before show(); when it is null, show() leaves the title and description as they
     * were.
     */
    public VideoInfo video;
    /**
     * While true, the buttons log the album-share analytics event, and when false the plain share
     * event; only show() changes it, and only to false.
     */
    boolean isSong = true;

    public VideoPlayerShareDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_video_player_share_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvShareMoments.setOnClickListener(this::onMomentsClick);
        tvShareWx.setOnClickListener(this::onWeChatClick);
        tvShareQQ.setOnClickListener(this::onQqClick);
        tvShareQQzone.setOnClickListener(this::onCloseClick);
    }

    private void onMomentsClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        Callback.report(reporter, "4");
        if (!isSong) {
            AnalyticsFacade.logBbkPlayShareWay(getContext(), "朋友圈");
        } else {
            AnalyticsFacade.logBbkPlayAlbumShareWay(getContext(), "朋友圈");

        }
    }

    private void onWeChatClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        Callback.report(reporter, "3");
        if (!isSong) {
            AnalyticsFacade.logBbkPlayShareWay(getContext(), "微信好友");
        } else {
            AnalyticsFacade.logBbkPlayAlbumShareWay(getContext(), "微信好友");

        }
    }

    private void onQqClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        Callback.report(reporter, "1");
        if (!isSong) {
            AnalyticsFacade.logBbkPlayShareWay(getContext(), "qq好友");
        } else {
            AnalyticsFacade.logBbkPlayAlbumShareWay(getContext(), "qq好友");
        }
    }

    private void onCloseClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        Callback.report(reporter, "2");
        if (!isSong) {
            AnalyticsFacade.logBbkPlayShareWay(getContext(), "qq空间");
        } else {
            AnalyticsFacade.logBbkPlayAlbumShareWay(getContext(), "qq空间");
        }
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it creates the dialog and its bound
        // views, which the text updates below need.
        super.show();
        if (video == null)
            return;
        String name = "歌曲";
        setTitle("专题分享");
        // A regular video gets its own title and the video wording in the description; anything
        // else keeps the topic-share title and the song wording.
        if (video != null && VideoPlayerActivity.isRegularVideo(video)) {
            name = "视频";
            isSong = false;
            setTitle(video.title);
        }
        tvDesc.setText(String.format("把你喜欢的%s分享给其他小伙伴吧", name));

    }
}

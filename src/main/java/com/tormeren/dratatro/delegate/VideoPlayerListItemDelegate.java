/*
 * Binds rows of a video player list in which obj is the whole list of VideoInfo and the position
 * picks the row. A bind without payloads fills the cover, title and border; a bind with payloads
 * only redraws the border, so selection changes can refresh rows without reloading images. The
 * delegate claims every position.
 */
package com.tormeren.dratatro.delegate;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.BaseAdapterDelegate;
import com.dratatro.common.adapter.BaseViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.video.model.VideoInfo;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class VideoPlayerListItemDelegate extends BaseAdapterDelegate {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new VideoPlayerListItemHolder(ViewInflater.inflate(viewGroup, R.layout.app_video_recycler_item));
    }

    @Override
    public final void onBindViewHolder(Object obj, int i, RecyclerView.ViewHolder wVar, List list) {
        List list2 = (List) obj;
        VideoPlayerListItemHolder videoPlayerListItemHolder = (VideoPlayerListItemHolder) wVar;
        // Empty payloads mean a full bind; any payload, whatever its content, is treated as a
        // selection change.
        if (list.isEmpty()) {
            VideoInfo videoInfo = (VideoInfo) list2.get(i);
            ImageLoader.load(videoPlayerListItemHolder.videoIcon, Uri.parse(videoInfo.cover), null);
            videoPlayerListItemHolder.videoTitle.setText(videoInfo.title);
            videoPlayerListItemHolder.videoBorder.setBackgroundResource(
                    !videoInfo.isSelected() ? R.drawable.video_list_bg_normal : R.drawable.video_list_bg_checked);
            return;
        }
        // Partial update: the image and title from the last full bind stay as they are.
        videoPlayerListItemHolder.videoBorder.setBackgroundResource(
                !((VideoInfo) list2.get(i)).isSelected() ? R.drawable.video_list_bg_normal : R.drawable.video_list_bg_checked);
    }

    @Override
    public final boolean isForViewType(Object obj, int i) {
        // Claims every position, so it must be the only delegate in its adapter.
        return true;
    }

    /**
     * ButterKnife fills the three annotated views in the constructor, so they are ready before the
     * first bind.
     */
    static class VideoPlayerListItemHolder extends BaseViewHolder<VideoInfo> {
        @BindView(R.id.video_border)
        View videoBorder;
        @BindView(R.id.video_icon)
        SimpleDraweeView videoIcon;
        @BindView(R.id.video_title)
        TextView videoTitle;

        public VideoPlayerListItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

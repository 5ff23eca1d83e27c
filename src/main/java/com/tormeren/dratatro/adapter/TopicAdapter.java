/*
 * Binds album topic cells, each showing the topic's title, its picture when one is given, and a
 * "new" badge when newFlag is "1".
 */
package com.tormeren.dratatro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.ViewHolderAdapter;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.model.mp3.Mp3Subject;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 专辑话题适配器
 */
public final class TopicAdapter extends ViewHolderAdapter {

    private List<Mp3Subject> items;

    public TopicAdapter(List<Mp3Subject> items) {
        this.items = items;
    }

    public final int getCount() {
        // A null list counts as empty, and getItem then returns null.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final Object getItem(int i) {
        if (items == null) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public final void bindView(ViewHolderAdapter.ViewHolder viewHolder, int i) {
        SimpleDraweeView icon = (SimpleDraweeView) viewHolder.findView(R.id.mp3_index_head_gridview_item_iv);
        ImageView newIcon = (ImageView) viewHolder.findView(R.id.mp3_index_head_gridview_item_new);
        TextView title = (TextView) viewHolder.findView(R.id.mp3_index_head_gridview_item_title);
        Mp3Subject subject = items.get(i);
        // TextUtils.isEmpty is true for null as well as "", so a null title never reaches setText.
        if (TextUtils.isEmpty(subject.title)) {
            title.setText("");
        } else {
            title.setText(subject.title);
        }
        // With no picture url, the image view is not touched and keeps what it already displays.
        if (!TextUtils.isEmpty(subject.pic)) {
            ImageLoader.display(icon, subject.pic);
        }
        // Comparing from the literal means a null newFlag simply hides the badge.
        if ("1".equals(subject.newFlag)) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_mp3_topic;
    }
}

/*
 * Binds a list of videos to a RecyclerView found by the id list among this layout's children,
 * using a ListAdapter with two delegates and a layout manager that scrolls to the top.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.delegate.VideoPlayerListItemDelegate;
import com.tormeren.dratatro.delegate.SimpleListDelegate;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 视频播放列表
 */
public class VideoPlayListLayout extends FrameLayout {

    public ListAdapter<VideoInfo> adapter;
    RecyclerView recyclerView;

    private List<VideoInfo> items;

    public VideoPlayListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The RecyclerView is looked up on every call, so this must run after children with that id
     * exist. Each call builds a new adapter around the given list.
     */
    public final void setItems(List<VideoInfo> items) {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        this.items = items;
        this.adapter = new ListAdapter<>(items);
        this.adapter.addDelegate(new VideoPlayerListItemDelegate());
        this.adapter.addDelegate(new SimpleListDelegate());
        recyclerView.setLayoutManager(new ScrollTopLayoutManager(getContext()));
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new PlayListItemDecoration());
    }

    /**
     * Reads the list through the adapter, so it depends on setItems having run.
     */
    public List<VideoInfo> getItems() {
        return this.adapter.getItems();
    }
}

/*
 * Renders an AudioListResult of type "newest_list" as a block with a play-all button, a playing
 * animation and up to three checkbox rows for the newest audios. The public playing flag, set by
 * the owner, drives the play-all icon and the animation on each bind. The constructor's listener
 * receives either a chosen audio or null for play-all. Taps log analytics, then act on the shared
 * audio play service, show a network toast or invoke the listener.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class NewestAudioDelegate extends AbsListItemAdapterDelegate {
    /**
     * Package-private and set only by the constructor; it is invoked with null for play-all and
     * with the tapped audio for a row.
     */
    Callback<AudioEntity> listener;
    /**
     * Read only during bind and in click handling, so the adapter must rebind this row after a
     * change before the icon and animation update.
     */
    public boolean playing;

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        AudioListResult result = (AudioListResult) obj;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.itemView.setTag(result.type);
        LinearLayout rgContainer = (LinearLayout) holder.findView(R.id.rgAudioContainer);
        ImageView playAllView = (ImageView) holder.findView(R.id.ivPlayAll);
        LoadingView loadingView = (LoadingView) holder.findView(R.id.ivPlaying);

        loadingView.setStartAniAttchWind(false);
        playAllView.setImageResource(playing ?
                R.drawable.app_home_listen_pause_all_icon : R.drawable.app_home_listen_play_all_icon);
        if (playing) {
            loadingView.startAnimation();
        } else {
            loadingView.stopAnimation();
        }
        // Set in both states: a tap while playing pauses.
        playAllView.setOnClickListener(v -> onPlayAllClick(v));
        // At most three entries are shown; existing rows are reused before new ones are inflated
        int i = 0;
        // The cap means five audios produce rows 0, 1 and 2, and the loop ends with i at 3.
        while (i < result.audios.size() && i <= 2) {
            CheckBox rb;
            final AudioEntity audio = result.audios.get(i);
            // Rows missing at index i are inflated once and then reused on later binds; extra rows
            // from an earlier, longer list are removed after the loop.
            if (rgContainer.getChildCount() < i + 1) {
                rb = (CheckBox) ViewInflater.inflate(rgContainer, R.layout.app_home_listen_newst_audio_rb);
                rgContainer.addView(rb);
            } else {
                rb = (CheckBox) rgContainer.getChildAt(i);
            }
            // Copies for the lambda, which needs effectively final values.
            final int finalI = i;
            final CheckBox checkBox = rb;
            rb.setOnClickListener(v -> onNewestItemClick(finalI, checkBox, audio, v));
            rb.setText(audio.icon + "   |   " + audio.title);
            // Cleared first because a reused row may still be checked from the entry it showed
            // before.
            rb.setChecked(false);
            if (audio.isSelected()) {
                rb.setChecked(true);
            }
            i++;
        }
        // With four children left from before and i at 2, this removes two views starting at index
        // 2.
        if (rgContainer.getChildCount() > i) {
            rgContainer.removeViews(i, rgContainer.getChildCount() - i);
        }

    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        ListItem data = (ListItem) obj;
        return (data instanceof AudioListResult)
                && "newest_list".equals(((AudioListResult) data).type);
    }

    public NewestAudioDelegate(Callback<AudioEntity> listener) {
        this.listener = listener;
    }

    private void onPlayAllClick(View v) {
        // The logged label depends on the state before the tap.
        AnalyticsFacade.logBbtPlayAll(AppContext.getContext(), playing ? "全部暂停" : "播放全部");
        if (playing) {
            AudioPlayService2.AudioPlayServiceHolder.getInstance().resumeOrPlay();
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("当前网络不给力，请检查网络设置", 0);
        } else {
            // Null tells the listener that play-all was tapped rather than a single audio.
            Callback.invoke(this.listener, null);
        }
    }

    private void onNewestItemClick(int index, CheckBox checkBox, final AudioEntity audio, View v) {
        AnalyticsFacade.logBbtNewest(AppContext.getContext(), String.valueOf(index));
        // The box is unchecked right after the tap, so its checked state comes only from
        // isSelected on the next bind.
        checkBox.setChecked(false);
        Callback.invoke(this.listener, audio);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_home_listen_newst_item, viewGroup, false));
    }
}

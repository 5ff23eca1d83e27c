/*
 * Renders the "newest_list" HomeBabyListenEntity block: a play-all button with a playing animation
 * and up to three song checkboxes. The public playingAll flag is set from outside and chooses the
 * button icon and whether the LoadingView animates, so a change only shows after the row is
 * rebound. Taps on a song or on play-all end in the playCallback given to the constructor. A song
 * tap passes that song and play-all passes null, while pausing goes straight to the shared
 * MusicPlayer.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.music.service.MusicPlayer;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.model.HomeBabyListenEntity;
import com.tormeren.dratatro.model.SongEntity;
import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class NewestListDelegate extends AbsListItemAdapterDelegate {
	/**
	 * Read on each bind and on each play-all tap. This class never changes it.
	 */
	public boolean playingAll;

	/**
	 * Receives the tapped SongEntity, or null from play-all. It is always passed through
	 * Consumer.acceptIfNonNull rather than called directly.
	 */
	Consumer<SongEntity> playCallback;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CachedViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_home_listen_newst_item, parent, false));
	}

	@Override
	public final boolean isForViewType(Object viewType, List items, int position) {
		SerializableModel data = (SerializableModel) viewType;
		return data instanceof HomeBabyListenEntity
				&& "newest_list".equals(((HomeBabyListenEntity) data).showType);
	}

	@Override
	public final void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
		HomeBabyListenEntity homeBabyListenEntity = (HomeBabyListenEntity) model;
		CachedViewHolder viewHolder = (CachedViewHolder) holder;
		viewHolder.itemView.setTag(homeBabyListenEntity.showType);
		LinearLayout rgAudioContainer = viewHolder.findView(R.id.rgAudioContainer);
		ImageView ivPlayAll = viewHolder.findView(R.id.ivPlayAll);
		LoadingView ivPlaying = viewHolder.findView(R.id.ivPlaying);
		ivPlaying.setStartAniAttchWind(false);
		ivPlayAll.setImageResource(playingAll ? R.drawable.app_home_listen_pause_all_icon : R.drawable.app_home_listen_play_all_icon);
		if (playingAll) {
			ivPlaying.start();
		} else {
			ivPlaying.stop();
		}
		// Set in both states: a tap while playing pauses.
		ivPlayAll.setOnClickListener(this::onPlayAllClick);
		// The loop stops after index 2, so at most three songs are shown. For example, a list of 5
		// binds indices 0, 1 and 2.
		for (int i = 0; i < homeBabyListenEntity.dataList.size(); i++) {
			if (i > 2) {
				break;
			}
			SongEntity songEntity = homeBabyListenEntity.dataList.get(i);
			CheckBox rbAudio;
			// Child boxes are inflated only when missing and reused on later binds. Extra children
			// from an earlier, longer list are removed after the loop.
			if (rgAudioContainer.getChildCount() < i + 1) {
				rbAudio = (CheckBox) ViewInflater.inflate(rgAudioContainer, R.layout.app_home_listen_newst_audio_rb);
				rgAudioContainer.addView(rbAudio);
			} else {
				rbAudio = (CheckBox) rgAudioContainer.getChildAt(i);
			}
			final int index = i;
			final CheckBox clickedBox = rbAudio;
			// index and clickedBox are final copies, so each lambda captures its own iteration's
			// values.
			rbAudio.setOnClickListener(v -> onAudioClick(index, clickedBox, songEntity, v));
			rbAudio.setText(songEntity.icon + "   |   " + songEntity.title);
			// Cleared first because reused boxes keep their old state. A box ends up checked only
			// when its song is downloaded.
			rbAudio.setChecked(false);
			if (songEntity.downloaded) {
				rbAudio.setChecked(true);
			}
		}
		// Continuing the example, if a later bind gets a list of 1 while 3 boxes exist, shown is 1
		// and removeViews drops the 2 boxes from index 1 onward.
		int shown = Math.min(homeBabyListenEntity.dataList.size(), 3);
		if (rgAudioContainer.getChildCount() > shown) {
			rgAudioContainer.removeViews(shown, rgAudioContainer.getChildCount() - shown);
		}
	}

	public NewestListDelegate(Consumer<SongEntity> songCallback) {
		super();
		this.playCallback = songCallback;
	}

	private void onPlayAllClick(View v) {
		// The logged label names the action this tap performs, chosen by playingAll.
		UmengAnalytics.logPlayAllClick(AppContext.getContext(), playingAll ? "全部暂停" : "播放全部");
		if (playingAll) {
			// While playing, the tap toggles the shared player and never reaches the callback.
			MusicPlayer.MusicPlayerHolder.getInstance().togglePlayPause();
			return;
		}
		// Without a connection, a short toast is shown and no playback is requested.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showMessage("当前网络不给力，请检查网络设置", Toast.LENGTH_SHORT);
			return;
		}
		// The callback gets null here, unlike a song tap, which passes its SongEntity.
		Consumer.acceptIfNonNull(playCallback, null);
	}

	private void onAudioClick(int index, CheckBox rbAudio, SongEntity songEntity, View v) {
		// index is 0 to 2 and is logged as a string.
		UmengAnalytics.logAudioClick(AppContext.getContext(), String.valueOf(index));
		// A CheckBox click has already toggled the box, so it is unchecked before the song is
		// handed on.
		rbAudio.setChecked(false);
		Consumer.acceptIfNonNull(playCallback, songEntity);
	}
}

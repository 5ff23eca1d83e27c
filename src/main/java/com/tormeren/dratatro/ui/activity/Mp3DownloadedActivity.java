/*
 * Lists downloaded MP3s from local records and lets the user play from any row or delete rows in
 * edit mode. It also keeps the list in step with download events on the bus. onCreate binds the
 * audio service, builds an adapter with a row delegate and an empty-placeholder delegate, loads
 * records through CategoryLoader and wires click, edit and delete callbacks. Loading, download
 * events and deletion all change the shared mp3Items list and then push it back into the adapter.
 * Whenever that list becomes empty, a single EmptyItem is put in and the edit button is hidden. On
 * destroy, playback stops unless the screen was opened from Mp3Activity.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.AudioPlayService2.AudioPlayServiceHolder;
import com.dratatro.music.service.MusicNotifier;
import com.dratatro.music.service.PlayerListener;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.delegate.DownloadedMp3Delegate;
import com.tormeren.dratatro.delegate.NoDownloadMp3DataDelegate;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerSmall;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public class Mp3DownloadedActivity extends MvpActivity implements ServiceConnection,
		PlayerListener {
	@BindView(R.id.toolbar_back_image)
	ImageView toolbarBackImage;
	@BindView(R.id.toolbar_edit_text)
	TextView toolbarEditText;
	@BindView(R.id.toolbar_title_text)
	TextView toolbarTitleText;
	@BindView(R.id.music_player)
	ViewGroup musicPlayer;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.mToolbar)
	Toolbar mToolbar;

	private DownloadedMp3Delegate downloadedDelegate;
	private AudioPlayService2 audioService;
	private List<ListItem> mp3Items = new ArrayList<>();
	private ListAdapter<ListItem> downloadAdapter;
	private String fromPage;
	private AudioPlayerPlaybackListenerSmall playerListener;
	private CategoryLoader downloadedLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloadedLoader = new CategoryLoader(this);
		setContentView(R.layout.mp3_downloaded_activity);
		// The toolbar tag stores the edit state: "1" means normal and "2" means edit mode;
		// onEditClick reads and flips it.
		mToolbar.setTag("1");
		toolbarEditText.setText("编辑");
		toolbarTitleText.setText("已下载的MP3");
		// A value of "Mp3Activity" stops returnToHome from launching a second home screen and
		// keeps playback running in onDestroy.
		fromPage = getIntent().getStringExtra("key_from");
		playerListener = new AudioPlayerPlaybackListenerSmall(musicPlayer);
		Intent intent = new Intent(this, AudioPlayService.class);
		bindService(intent, this, Context.BIND_AUTO_CREATE);
		// This activity listens for track changes, which drive onTrackChanged; the small bar
		// listener is added separately once the service connects.
		AudioPlayServiceHolder.getInstance().addListener(this);

		audioService = AudioPlayServiceHolder.getInstance();

		// 创建adapter
		downloadedDelegate = new DownloadedMp3Delegate(this);
		downloadAdapter = new ListAdapter<>();
		downloadAdapter.addDelegate(downloadedDelegate);
		NoDownloadMp3DataDelegate mp3DataDelegate = new NoDownloadMp3DataDelegate(this);
		downloadAdapter.addDelegate(mp3DataDelegate);

		recyclerview.setAdapter(downloadAdapter);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));

		mp3DataDelegate.onEmptyClick = this::returnToHome;
		// The loaded records arrive in showDownloaded, which rebuilds mp3Items from scratch.
		downloadedLoader.loadCategoryOne(this::showDownloaded);
		subscribeEvent(AudioDownloadEvent.class, this::onDownloadChanged);
		ViewUtils.setOnClick(this::onBackClick, toolbarBackImage);
		ViewUtils.setOnClick(this::onEditClick, toolbarEditText);
		downloadedDelegate.onDelete = this::deleteAt;
		downloadAdapter.onItemClickListener = this::playFromPosition;
		musicPlayer.setOnClickListener(this::onLoadingClick);
	}

	private void returnToHome() {
		if (!NetworkUtils.isConnected()) {
			DialogFactory.showNetworkDialog(getSupportFragmentManager(), ResourceUtils.getString(R.string.network_unconnected),
					ResourceUtils.getString(R.string.i_see));
		} else {
			// 回到首页
			if (!"Mp3Activity".equals(fromPage)) {
				Navigator.launchActivity(this, Mp3Activity.class);
			}
			finish();
		}
	}

	private void showDownloaded(DownloadMusic[] downloadMusics) {
		// Clearing first means repeated loads replace the rows instead of appending duplicates.
		mp3Items.clear();
		Callback<DownloadMusic> callback = this::addDownloaded;
		for (DownloadMusic downloadMusic : downloadMusics) {
			callback.accept(downloadMusic);
		}
		// With no records, the placeholder row is shown instead and editing is hidden, since there
		// is nothing to delete.
		if (mp3Items.size() <= 0) {
			toolbarEditText.setVisibility(View.GONE);
			mp3Items.add(new EmptyItem());
		}
		downloadAdapter.setItems(mp3Items);
		downloadAdapter.notifyDataSetChanged();
	}

	private void addDownloaded(DownloadMusic downloadMusic) {
		mp3Items.add(downloadMusic.toAudioItem());
	}

	private void onDownloadChanged(AudioDownloadEvent audioDownloadEvent) throws Exception {
		// Only events of type 2 that carry a music record are handled; every other event is
		// ignored.
		if (2 != audioDownloadEvent.type
				|| audioDownloadEvent.music == null) {
			return;
		}
		DownloadMusic downloadMusic = audioDownloadEvent.music;
		boolean exist = false;
		// Duplicates are found by comparing audioId with the record id as a string; for example,
		// id 42 matches audioId "42".
		for (ListItem item : mp3Items) {
			if (item instanceof AudioItem) {
				if (((AudioItem) item).audioId.equals(String.valueOf(downloadMusic.id))) {
					exist = true;
					break;
				}
			}
		}
		if (!exist) {
			// The placeholder is dropped before inserting, so the list never holds both the
			// EmptyItem and real rows.
			if (mp3Items.size() == 1 && mp3Items.get(0) instanceof EmptyItem) {
				mp3Items.remove(0);
			}
			toolbarEditText.setVisibility(View.VISIBLE);
			// New downloads go to the top of the list.
			mp3Items.add(0, audioDownloadEvent.music.toAudioItem());
			downloadAdapter.setItems(mp3Items);
			downloadAdapter.notifyDataSetChanged();
		}
	}

	private void onBackClick(View view) {
		finish();
	}

	private void onEditClick(View view) {
		if ("1".equals(mToolbar.getTag().toString())) {
			AnalyticsFacade.trackMxzXzbj(this);
			mToolbar.setTag("2");
			toolbarEditText.setText("完成");
			downloadedDelegate.editMode = true;
		} else {
			AnalyticsFacade.trackMxzWcbj(this);
			mToolbar.setTag("1");
			toolbarEditText.setText("编辑");
			downloadedDelegate.editMode = false;
		}
		downloadAdapter.notifyDataSetChanged();
	}

	/**
	 * The delete delegate reports the row position boxed, and it is unboxed to an index here.
	 */
	private void deleteAt(Integer integer) {
		bindDeleteAction(integer.intValue());
	}

	private static void collectLocalMusic(List<Audio> consumer, ListItem item) {
		if (item instanceof Audio) {
			consumer.add((Audio) item);
		}
	}

	/**
	 * Builds a rotated playlist so playback starts at the tapped row. With rows A,B,C,D and
	 * position 2, the order becomes C,D,A,B. Items that are not Audio, such as the EmptyItem, are
	 * dropped before the list goes to the service.
	 */
	private void playFromPosition(List items, int position,
								  RecyclerView.ViewHolder viewHolder) {
		ListItem listItem = mp3Items.get(position);
		if (listItem instanceof Audio) {
			Audio audio = (Audio) listItem;
			// A record whose file is gone is removed through the same path as a manual delete,
			// after a toast.
			if (!FileUtils.exists(audio.localPath)) {
				ToastUtils.showToast("本地音乐已被删除了，请重新下载！", android.widget.Toast.LENGTH_LONG);
				bindDeleteAction(position);
			} else {
				AudioPlayService2 instance = audioService;
				List<ListItem> itemList = downloadAdapter.getItems();
				int size = itemList.size();
				List<ListItem> itemsFromPosition = new ArrayList<>(itemList.subList(position, size));
				itemsFromPosition.addAll(itemList.subList(0, position));
				List<Audio> audioList = new ArrayList<>();
				CollectionUtils.forEach(itemsFromPosition,
						(ListItem item) -> collectLocalMusic(audioList, item));
				instance.setPlaylist(audioList);
				Navigator.openOfflineMp3Player(this);
				StatsReporter.reportPlay("audio", audio.title, audio.audioId);
			}
		}
	}

	private void onLoadingClick(View view) {
		Navigator.openOfflineMp3Player(this);
	}

	/**
	 * Casts the row to AudioItem, so it must only be called for real rows, not the placeholder.
	 * The record is deleted through CategoryLoader, and the file and row are removed later, in
	 * onDeleteConfirmed.
	 */
	private AudioItem bindDeleteAction(int integer) {
		AudioItem audioItem = (AudioItem) mp3Items.get(integer);
		CategoryLoader.deleteRecord(audioItem.audioId,
				integer1 -> onDeleteConfirmed(audioItem, integer, integer1));
		return audioItem;
	}

	private void onDeleteConfirmed(AudioItem audioItem, int integer, Integer integer1) {
		// Only a positive count from deleteRecord means success; null or zero leaves the file,
		// list and playlist untouched.
		if (integer1 != null && integer1 > 0) {
			FileUtils.deleteFile(audioItem.localPath);
			// The index is a primitive int, so this removes by position, not by object.
			mp3Items.remove(integer);
			downloadAdapter.removeAt(integer);
			AudioPlayServiceHolder.getInstance().removeAudio(audioItem);
			if (mp3Items.size() <= 0) {
				mp3Items.add(new EmptyItem());
				toolbarEditText.setVisibility(View.GONE);
			}
			downloadAdapter.setItems(mp3Items);
			downloadAdapter.notifyDataSetChanged();
			// Announces the removal with the audioId so other listeners on the bus can update.
			RxBus.post(new AudioDownloadEvent(audioItem.audioId));
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		playerListener.showCurrentMusic();
		AudioPlayServiceHolder.getInstance().addListener(playerListener);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(playerListener);
		AudioPlayServiceHolder.getInstance().removeListener(this);
		unbindService(this);

		// Opened from Mp3Activity, playback is left running for that screen; from anywhere else,
		// leaving this screen stops it and clears the notification.
		if (!"Mp3Activity".equals(fromPage)) {
			AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
			MusicNotifier.MusicNotifierHolder.getInstance().cancel();
		}
	}

	@Override
	public final void onTrackChanged(Audio audio) {
		// Rows are redrawn for the new track, and the track is added to the stored history.
		downloadAdapter.notifyDataSetChanged();
		AppPreferences.getSplashManager().addHistory(audio);
	}
}

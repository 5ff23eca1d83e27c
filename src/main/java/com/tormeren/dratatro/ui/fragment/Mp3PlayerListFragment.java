/*
 * Runs the audio player screen: a list of the player's songs plus controls for download, loop
 * mode, sleep timer, song and album favorites, all working on the shared AudioPlayService2
 * singleton. onCreate reads the arguments into listName, listType, offline and audioEntity.
 * onViewCreated relies on those fields to pick a presenter, whose pages arrive in onDataLoaded and
 * replace or extend the service's playlist. The service calls back through PlayerListener, so row
 * highlights, the title, the download icon and the favorite icons follow the current track. Cache
 * and favorite changes travel as RxBus events, and the listeners registered in onViewCreated are
 * removed again in onDestroy.
 */
package com.tormeren.dratatro.ui.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.util.IterableUtils;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.DensityUtils;
import com.dratatro.common.util.EmptyUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.music.cache.PlaybackCache;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.AudioPlayService2.PlayMode;
import com.dratatro.music.service.PlayerListener;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.widget.VideoController;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.MusicCache;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.repository.ItemLoader;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.delegate.AudioItemDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.footer.event.CacheEvent;
import com.tormeren.dratatro.footer.event.FavoriteChangeEvent;
import com.tormeren.dratatro.footer.event.FavoriteChangedEvent;
import com.tormeren.dratatro.helper.ListHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerBig;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerSmall;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.presenter.Pageable;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3PlaylistFromPlayerPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3TopicPlayListPresenterImpl;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.widget.Mp3DownloadStatuView;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.dialog.AudioSleepTimingChooseDialog;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * As a PlayerListener the service calls onTrackChanged, onPause2 and onStart2 here; as a ListView2
 * the presenter delivers each page to onDataLoaded.
 */
public class Mp3PlayerListFragment extends BasePullRefreshFragment
        implements PlayerListener, ListView2 {

  /**
   * Changed only through updateFavoriteIcon, so it always matches the album icon; the album click
   * handler reads it to choose between delete and save.
   */
  private boolean specialCollected;
  /**
   * Changed only through setSongCollected; the song collect click reads it to choose between
   * deleteItem and saveItem.
   */
  private boolean songCollected;
  private DownloadManager downloadManager;
  private AudioPlayerPlaybackListenerBig bigPlaybackListener;
  private AudioPlayerPlaybackListenerSmall smallPlaybackListener;
  private AudioPlayService2 player;

  /**
   * Handles both the album favorite (loadSettingById, saveSetting) and the per-song records
   * (loadItemById, saveItem, deleteItem).
   */
  private RxDatabaseHelper specialPresenter = new RxDatabaseHelper(this);
  private ItemLoader songCollectPresenter = new ItemLoader(this);
  private CategoryLoader cacheCollectPresenter = new CategoryLoader(this);
  /**
   * When non-null it overrides listName and listType and enables the album favorite button; when
   * null that button is hidden.
   */
  private Audio audioEntity;
  private JustUseWifiDialog justUseWifiDialog;
  private CommonDialog networkDialog;
  /**
   * Its own positive-button lambda refers back to it to dismiss itself, so it is created before
   * that lambda can run.
   */
  CommonDialog mobileNetDialog;
  private String listName;
  /**
   * Empty or null means the list is taken from the player as it stands; non-empty selects the
   * topic presenter and lets the first page replace the player's playlist.
   */
  private String listType;
  /**
   * When true, the network check in loadCover and the download button binding are both skipped.
   */
  private boolean offline;

  @BindView(R.id.fl_player)
  View audioPlayerSmall;

  @BindView(R.id.download_img_btn) Mp3DownloadStatuView downLoadImgBtn;
  @BindView(R.id.loop_mode_img_btn)
  ImageButton loopModeImgBtn;
  @BindView(R.id.video_controller)
  VideoController mController;
  @BindView(R.id.toolbar_layout)
  NrToolbar toolbar;
  @BindView(R.id.iv_audio_collect)
  ImageView ivAudioCollect;

  @BindView(R.id.iv_specical_collect)
  ImageView ivFavoriteSpec;

  @BindView(R.id.tv_list_name)
  TextView listNameTV;

  @BindView(R.id.img_btn_title_left)
  ImageView toolbarBackImage;

  @BindView(R.id.txt_img_btn_title_right)
  ImageView toolbarRightImage;

  @BindView(R.id.tv_title)
  TextView toolbarTitle;

  /**
   * Stays null until onViewCreated, which is why loadMore checks it and why getPresenter can
   * return null earlier.
   */
  private BasePullRefreshPresenter<ListView2> presenter;


  @Override
  protected final int getContentLayoutId() {
    return R.layout.app_fragment_audio_player;
  }

  @Override
  protected final int getIndicatorLayout() {
    return R.layout.app_mp3_titlebar_layout;
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  protected final void initRecyclerView() {
    // Each row click goes to onItemClick; the delegate is tied to the fragment lifecycle through
    // observeLifecycle.
    adapter.addFooter(footer);
    AudioItemDelegate delegate = new AudioItemDelegate(getContext());
    adapter.addDelegate(delegate);
    adapter.addDelegate(new PullRefreshFooterDelegate());
    adapter.onItemClickListener = this::onItemClick;
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    observeLifecycle(delegate);
  }

  /**
   * The adapter position is used directly as an index into player.playlist, so rows must keep the
   * playlist's order. Tapping the third row gives position 2, reports playlist.get(2) and calls
   * playAt(2). The report is skipped for an empty playlist, but playAt still runs.
   */
  private void onItemClick(List list, int position, RecyclerView.ViewHolder holder) {
    if (!CollectionUtils.isEmpty(player.playlist)) {
      Audio audio = player.playlist.get(position);
      StatsReporter.report("audio", audio.title, audio.audioId);
    }
    player.playAt(position);
  }

  @Override
  protected final void onPullRefresh() {
    // It doesn't works.
  }

  @Override
  protected final void loadMore() {
    // Each extra page comes back through onDataLoaded with loadMore true and is appended to
    // player.playlist.
    if (presenter != null) {
      presenter.loadMore();
    }
  }

  @Override
  public final void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    // Both network dialogs are built before the savedState check, so a restored instance also
    // creates them before it finishes the activity.
    networkDialog = new CommonDialog(getContext());
    networkDialog.setCancelable(false);
    CommonDialog unconnectedDialog = networkDialog.setTitleRes(R.string.network_unconnected);
    // Showing this dialog pauses playback; it cannot be cancelled by the user, only by
    // onNetworkChanged once a non-mobile connection returns.
    unconnectedDialog.setOnShowListener(di ->
        AudioPlayService2.AudioPlayServiceHolder.getInstance().pause());
    unconnectedDialog.setPositiveButtonRes(R.string.i_see, click -> {
      Navigator.openPlayHistory(getActivity(), Mp3PlayerListFragment.class.getSimpleName());
      AudioPlayService2 service = AudioPlayService2.AudioPlayServiceHolder
          .getInstance();
      // The service playlist is cleared and refilled from this new list, so it ends up empty
      // before the activity finishes.
      List list = new ArrayList();
      service.playlist.clear();
      service.playlist.addAll(list);
      getActivity().finish();
    }).setOnCancelListener(di ->
        AudioPlayService2.AudioPlayServiceHolder.getInstance().start());
    mobileNetDialog = new CommonDialog(getContext());
    mobileNetDialog.setCanceledOnTouchOutside(false);
    mobileNetDialog.setCancelable(false);
    mobileNetDialog.setOnShowListener(di ->
        AudioPlayService2.AudioPlayServiceHolder.getInstance().pause());
    mobileNetDialog.setTitleRes(R.string.network_mobile).setPositiveButton("继续播放",
        click -> {
          // MyApplication.isAnalyticsEnabled is a static flag, so once it is cleared every later
          // onNetworkChanged on mobile data in this process shows only a toast instead of this
          // dialog.
          MyApplication.isAnalyticsEnabled = false;
          AudioPlayService2.AudioPlayServiceHolder.getInstance().start();
          mobileNetDialog.dismiss();
        }).setNegativeButtonRes(R.string.video_exit, click -> {
          AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
          getActivity().finish();
        });

    // onSaveInstanceState always stores an entry, so a recreated fragment gets a saved bundle and
    // closes the activity here, before the player, arguments and presenter fields are set.
    if (savedState != null) {
      getActivity().finish();
      return;
    }
    justUseWifiDialog = new JustUseWifiDialog(getContext());

    player = AudioPlayService2.AudioPlayServiceHolder.getInstance();

    Bundle args = this.getArguments();
    // With no arguments, audioEntity is null, listName and listType are "" and offline is false. A
    // missing key can still yield null strings, which TextUtils.isEmpty treats as empty.
    audioEntity = args == null ? null : (Audio) args
        .getSerializable("EXTRA_ENTITY");

    listName = args == null ? "" : args.getString("key_name");
    offline = args != null && args.getBoolean("key_offline");
    listType = args == null ? "" : args.getString("key_type");
    // An album entity wins over the plain arguments: its title becomes the list name and its item
    // id becomes the list type.
    if (audioEntity != null) {
      listName = audioEntity.title;
      listType = audioEntity.getItemId();
      StatsReporter.report("a_spec", audioEntity.title,
          audioEntity.getItemId());
    }

    // A topic list is about to be loaded into the player, so any playback already running is
    // stopped; onDataLoaded later replaces the playlist.
    if (!TextUtils.isEmpty(listType) && player.getPlaylistSize() > 0) {
      player.stop();
    }

    if (!offline) {
      loadCover(player.getCurrentAudio());
    }
    // The initial favorite states come from the first playlist entry, not the current track;
    // onTrackChanged refreshes them on each track switch.
    if (!CollectionUtils.isEmpty(player.playlist)) {
      Audio audio = player.playlist.get(0);
      collectSong(audio);
      updateSpecialState(audio);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // The dummy key makes the saved bundle non-null, which onCreate uses as its signal to finish.
    outState.putInt("out", 0);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected final void onViewCreated(View rootView, View contentView) {
    super.onViewCreated(rootView, contentView);

    // All three listeners added here must stay paired with the removeListener calls in onDestroy,
    // or the service keeps calling into a destroyed fragment's views.
    bigPlaybackListener = new AudioPlayerPlaybackListenerBig(mController);
    bigPlaybackListener.toolbar = toolbar;
    smallPlaybackListener = new AudioPlayerPlaybackListenerSmall(audioPlayerSmall);
    final AudioPlayService2 musicService = AudioPlayService2.AudioPlayServiceHolder.getInstance();
    smallPlaybackListener.showCurrentMusic();
    musicService.addListener(bigPlaybackListener);
    musicService.addListener(smallPlaybackListener);
    musicService.addListener(this);
    mRefreshLayout.setEnabled(false);

    // A missing or empty list name falls back to a fixed default title.
    if (!TextUtils.isEmpty(listName)) {
      listNameTV.setText(listName);
    } else {
      listNameTV.setText("播放列表");
    }
    downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;
    if (!offline) {
      ViewUtils.bindClick(btnView -> {
        AnalyticsFacade.logBbtPlayDownload(this.getContext(), "播放区域");
        final Audio audioSong = musicService.getCurrentAudio();
        if (audioSong != null) {
          final DownloadManager dm = DownloadManager.DownloadManagerHolder.INSTANCE;
          final DownloadHandle handle = downloadManager
              .obtainTask(audioSong.audioUrl, CacheUtils.getAudioCachePath(audioSong.audioUrl));
          // Only statuses -1 and 0 start a download; -2, 1, 2, 3, 6 and 11 return at once, and any
          // other status is ignored. The same groups are mapped to icons in setDownloadStatus.
          switch (handle.getStatus()) {
            case -2:
            case 1:
            case 2:
            case 3:
            case 6:
            case 11:
              return;
            case -1:
            case 0:
              if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
                return;
              }
              // The preference defaults to true. The confirmation dialog appears only when it is
              // false, the network is mobile and MyApplication.isPushEnabled is set. Confirming
              // clears that flag, so later downloads in this process skip the dialog.
              boolean should = AppPreferences
                  .getBoolean("download_use_mobile_net", true);
              if (!should && NetworkUtils.isMobileNetwork(getContext()) && MyApplication.isPushEnabled) {
                CommonDialog cacheConfirmDailog = new CommonDialog(getContext())
                    .setContent(ResourceUtils.getString(R.string.network_useing_mobile1));
                cacheConfirmDailog.setCancelable(false);
                CommonDialog confirmDialog = cacheConfirmDailog.setPositiveButton("继续缓存", click -> {
                  click.dismiss();
                  // The record starts with state 0 and the handle's md5. handle.start runs without
                  // waiting for the insert callback, which then posts AudioDownloadEvent(1) and a
                  // CacheEvent. setTagObject links the record to the handle id, and the button
                  // shows status 3 at once.
                  DownloadMusic dMusic = DownloadMusic.fromMusic(audioSong);
                  dMusic.state = 0;
                  dMusic.md5 = handle.getMd5();
                  cacheCollectPresenter.loadRecord(dMusic, insertId -> {
                    onCacheConfirmed(dMusic, audioSong, insertId);
                  });
                  handle.start();
                  ToastUtils.showToast("已加入缓存", Toast.LENGTH_SHORT);
                  dm.setTagObject(handle.getId(), dMusic);
                  setDownloadStatus(3);
                  MyApplication.isPushEnabled = false;
                }).setNegativeButton("取消", Mp3PlayerListFragment::dismissDialog2);
                confirmDialog.backCallback = Mp3PlayerListFragment::dismissDialog;
                confirmDialog.show();
                return;
              } else {
                // Same steps as the confirmed path, without asking first.
                DownloadMusic dMusic = DownloadMusic.fromMusic(audioSong);
                dMusic.state = 0;
                dMusic.md5 = handle.getMd5();
                cacheCollectPresenter.loadRecord(dMusic, insertId -> {
                  onCacheAdded(dMusic, audioSong, insertId);
                });
                handle.start();
                ToastUtils.showToast("已加入缓存", Toast.LENGTH_SHORT);
                dm.setTagObject(handle.getId(), dMusic);
                setDownloadStatus(3);
              }
              return;
            default:
              return;
          }
        }
      }, downLoadImgBtn);
    }
    updateLoopModeIcon(musicService.playMode);
    // With an empty playModes list the mode is forced to ORDER_LOOP. Otherwise the shared list is
    // rotated left by one and its head becomes the mode, so [ORDER_LOOP, SINGLE_LOOP] becomes
    // [SINGLE_LOOP, ORDER_LOOP] and the mode becomes SINGLE_LOOP. The next click switches back to
    // ORDER_LOOP.
    loopModeImgBtn.setOnClickListener(v -> {
      if (EmptyUtils.isEmpty(musicService.playModes)) {
        musicService.playMode = PlayMode.ORDER_LOOP;
      } else {
        Collections.rotate(musicService.playModes, -1);
        musicService.playMode = musicService.playModes.get(0);
      }

      PlayMode playMode = musicService.playMode;
      ToastUtils.showToast(playMode.label, Toast.LENGTH_SHORT);
      updateLoopModeIcon(playMode);
      // Only the two loop modes are logged; any other mode still shows its label toast.
      switch (playMode) {
        case ORDER_LOOP:
          AnalyticsFacade.logBbtPlayOrder(this.getContext(), "顺序播放");
          break;
        case SINGLE_LOOP:
          AnalyticsFacade.logBbtPlayOrder(this.getContext(), "单曲循环");
          break;
      }
    });

    updateDownloadStatus(musicService.getCurrentAudio());

    toolbarRightImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.alarm_clock_icon));
    ViewUtils.bindClick(v -> {
      getActivity().finish();
      AnalyticsFacade.trackBbtPlayReturn(this.getContext());
    }, toolbarBackImage);

    ViewUtils.bindClick(v -> {
      AnalyticsFacade.trackBbtPlayRest(this.getContext());
      AudioSleepTimingChooseDialog.newInstance().show
          (getChildFragmentManager(), Mp3PlayerListFragment.class.getSimpleName());
    }, toolbarRightImage);

    // Without an album entity the button is hidden; otherwise the stored favorite state is loaded
    // into onFavoriteChanged.
    if (audioEntity == null) {
      ivFavoriteSpec.setVisibility(View.GONE);
    } else {
      specialPresenter.loadSettingById(audioEntity.getItemId(), this::onFavoriteChanged);
    }

    ViewUtils.bindClick(v -> {
      AnalyticsFacade.trackBbtPlayCollectAlbum(this.getContext());
      MusicSummary dummy = MusicSummary.fromAudio(audioEntity);
      // The toast and FavoriteChangedEvent are sent right away, before the database callback runs;
      // the icon and specialCollected change only inside onSpecialRemoved or onSpecialAdded.
      if (specialCollected) {
        RxDatabaseHelper.deleteSetting(dummy, this::onSpecialRemoved);
        ToastUtils.showToast(
            ResourceUtils.getString(R.string.delete_special, audioEntity.title), Toast.LENGTH_SHORT);
        RxBus.post(new FavoriteChangedEvent(2));
      } else {
        specialPresenter.saveSetting(dummy, this::onSpecialAdded);
        ToastUtils.showToast(
            ResourceUtils.getString(R.string.add_special, audioEntity.title), Toast.LENGTH_SHORT);
        RxBus.post(new FavoriteChangedEvent(1));
      }
    }, ivFavoriteSpec);

    // The handler does nothing, but setting a listener makes the mini player clickable, so taps
    // stop at it.
    audioPlayerSmall.setOnClickListener(Mp3PlayerListFragment::onBackClick);

    // Without a list type the title comes from the current audio and the presenter reads the
    // existing player playlist. With a type, the topic presenter is used and the list gets 50dp of
    // bottom padding.
    if (TextUtils.isEmpty(listType)) {
      Audio audio = player.getCurrentAudio();
      toolbarTitle.setText(audio == null ? "" : audio.title);
      presenter = new Mp3PlaylistFromPlayerPresenterImpl();
    } else {
      mRefreshLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(50));
      presenter = new Mp3TopicPlayListPresenterImpl(listType);
    }
    // attach must come before refresh so the first page can reach onDataLoaded.
    presenter.attach(this);
    presenter.refresh();

    // If the event concerns the current track, the download icon is refreshed. Then every adapter
    // item equal to the event's audio is mapped to a row index and rebound with payload 2.
    // blockingSubscribe runs synchronously, indexOf returns the first equal index, and errors are
    // only logged.
    subscribeEvent(CacheEvent.class,
        (CacheEvent o) -> {
          if (o.audio != null && o.audio.equals(musicService.getCurrentAudio())) {
            updateDownloadStatus(o.audio);
          }
          List<ListItem> list = adapter.getItems();
          Observable
              .<ListItem>fromIterable(list)
              .filter(o1 -> o1.equals(o.audio))
              .map(list::indexOf)
              .filter(integer -> integer >= 0)
              .blockingSubscribe(this::playSongAt, LogUtils::printStackTrace);
        });
    subscribeEvent(AudioDownloadEvent.class,
        event -> {
          // A type-2 event for the current track, matched by comparing the numeric id as a string
          // with audioId, sets the button to status -3.
          if (event.type == 2
              && event.music != null
              && musicService.getCurrentAudio() != null
              && String.valueOf(event.music.id)
              .equals(musicService.getCurrentAudio()
                  .audioId)) {
            setDownloadStatus(-3);
          }
        });



    ViewUtils.bindClick(v -> {
      AnalyticsFacade.trackBbtPlayCollect(this.getContext());
      Audio audioSong = musicService.getCurrentAudio();
      // Without a current track the click does nothing. Deleting or saving depends on
      // songCollected, and a saved record is stamped with lastOpenTime first.
      if (audioSong == null) {
        return;
      }
      MusicRecord record = MusicRecord.fromAudio(audioSong);
      if (songCollected) {
        specialPresenter.deleteItem(record, this::onDeleteSongDone);
      } else {
        record.lastOpenTime = TimeUtils.now();
        specialPresenter.saveItem(record, l -> {
          onCollectSongDone(audioSong, l);
        });
      }
    }, ivAudioCollect);

  }

  private void playSongAt(Integer position) {
    // Payload 2 asks for a partial rebind of that row instead of a full one.
    adapter.notifyItemChanged(position, 2);
  }

  /**
   * Runs after the insert completes. It flips the icon, reports a collect stat and posts
   * FavoriteChangeEvent(1).
   */
  private void onCollectSongDone(Audio audioSong, long insertId) {
    setSongCollected(true);
    ToastUtils.showToast(ResourceUtils.getString(R.string.add_special, audioSong.title), Toast.LENGTH_SHORT);
    StatsReporter.report("audio", audioSong.title,
        audioSong.audioId, "", "collect");
    RxBus.post(new FavoriteChangeEvent(1));
  }

  private void onDeleteSongDone(Integer deleteCount) {
    setSongCollected(false);
    ToastUtils.showToast(ResourceUtils.getString(R.string.delete_special), Toast.LENGTH_SHORT);
    RxBus.post(new FavoriteChangeEvent(2));
  }

  /**
   * The loaded id is compared as a string with the album's item id. A null id becomes "null" and
   * leaves the icon unfilled.
   */
  private void onFavoriteChanged(Long id, String title) {
    if (audioEntity.getItemId().equals(String.valueOf(id))) {
      updateFavoriteIcon(true);
    } else {
      updateFavoriteIcon(false);
    }
  }

  private void onSpecialRemoved(Integer count) {
    updateFavoriteIcon(false);
  }

  private void onSpecialAdded(long insertId) {
    updateFavoriteIcon(true);
  }

  /**
   * specialCollected and the album icon are changed together here, so they never disagree.
   */
  private void updateFavoriteIcon(boolean yes) {
    specialCollected = yes;
    ivFavoriteSpec.setImageResource(
        yes ? R.drawable.app_aplayer_special_collected : R.drawable.app_aplayer_special_collect);
  }

  /**
   * The CacheEvent posted here is also received by this fragment's own subscriber, which refreshes
   * the download icon and matching rows.
   */
  private static void onCacheAdded(DownloadMusic data, Audio audio, long insertId) {
    RxBus.post(new AudioDownloadEvent(1, data));
    RxBus.post(new CacheEvent(audio));
  }

  private static void onCacheConfirmed(DownloadMusic data, Audio audio, long insertId) {
    RxBus.post(new AudioDownloadEvent(1, data));
    RxBus.post(new CacheEvent(audio));
  }

  private static void dismissDialog(CommonDialog dialog) {
    dialog.dismiss();
  }

  private static void dismissDialog2(CommonDialog dialog) {
    dialog.dismiss();
  }

  /**
   * Only the two loop modes change the icon; any other mode leaves the previous image.
   */
  private void updateLoopModeIcon(PlayMode mode) {
    switch (mode) {
      case ORDER_LOOP:
        loopModeImgBtn.setImageResource(R.drawable.mp3_play_loop);
        break;
      case SINGLE_LOOP:
        loopModeImgBtn.setImageResource(R.drawable.mp3_play_one);
        break;
    }
  }

  /**
   * The status is read synchronously from the download manager. Only for -3 a lookup by audioId
   * follows, and if it finds no offline record the button drops to 0. The keyword check ignores a
   * late reply for a different track.
   */
  private void updateDownloadStatus(Audio audioSong) {
    if (audioSong == null) {
      return;
    }
    final String filePath = CacheUtils.getAudioCachePath(audioSong.audioUrl);
    DownloadManager dm = DownloadManager.DownloadManagerHolder.INSTANCE;
    int status = dm.getStatus(audioSong.audioUrl, filePath);
    setDownloadStatus(status);
    if (status == -3) {
      CategoryLoader.loadByKeyword(audioSong.audioId,
          (offlineCount, keyword) -> {
            if (offlineCount == 0 && keyword.equals(audioSong.audioId)) {
              setDownloadStatus(0);
            }
          });
    }
  }

  /**
   * Download-manager statuses are mapped to button states: -3 and -2 pass through, -1 and 0 both
   * become 4368, and 1, 2, 3, 6 and 11 all become 3. Any other status leaves the button as it is.
   */
  private void setDownloadStatus(int status) {
    switch (status) {
      case -3:
        downLoadImgBtn.setDownloadStatus(-3);
        return;
      case -2:
        downLoadImgBtn.setDownloadStatus(-2);
        return;
      case -1:
      case 0:
        downLoadImgBtn.setDownloadStatus(4368);
        return;
      case 1:
      case 2:
      case 3:
      case 6:
      case 11:
        downLoadImgBtn.setDownloadStatus(3);
        return;
      default:
        return;
    }
  }

  @Override
  public final void onDataLoaded(boolean loadMore, List<? extends ListItem> data) {
    super.onDataLoaded(loadMore, data);
    if (!ListHelper.isNotEmpty(data)) {
      return;
    }
    List<Audio> songs = new ArrayList<>();
    IterableUtils.forEach(data, item -> addIfAudio(songs, (ListItem) item));
    if (!loadMore) {
      if (!TextUtils.isEmpty(listType)) {
        player.setPlaylist(songs);
        if (!CollectionUtils.isEmpty(player.playlist)) {
          Audio audio = player.playlist.get(0);
          collectSong(audio);
          updateSpecialState(audio);
        }
      }
    } else {
      player.playlist.addAll(songs);
    }
  }

  private static void addIfAudio(List<Audio> songs, ListItem item) {
    if (item instanceof Audio) {
      songs.add((Audio) item);
    }
  }

  private void collectSong(Audio audio) {
    // A MusicCache is built from the audio and handed to the loader; no callback is passed here.
    MusicCache dummy = MusicCache.fromAudio(audio);
    songCollectPresenter.loadItem(dummy);
  }

  @Override
  public final void onTrackChanged(Audio audio) {
    // The previous and current positions are both rebound so the highlight moves from the old row
    // to the new one, before the title, download icon, network check and favorite states are
    // updated for the new track.
    playPosition(PlaybackCache.getAudio("previous_pos"));
    playPosition(PlaybackCache.getAudio("current_pos"));

    toolbarTitle.setText(audio.title);
    updateDownloadStatus(audio);
    loadCover(audio);
    updateSpecialState(audio);
    collectSong(audio);
  }

  private void updateSpecialState(Audio audio) {
    String itemId = audio.audioId;
    // The record is looked up by audioId, and itemId is captured so onSpecialStatus can compare it
    // with the id that comes back.
    specialPresenter.loadItemById(itemId,
        (idl, idx) -> onSpecialStatus(itemId, idl, idx));
  }

  private void onSpecialStatus(String target, Long id, String idx) {
    // The song counts as collected only when the returned id, turned into a string, equals the
    // requested audioId; a null id gives "null" and so false.
    setSongCollected(target.equals(String.valueOf(id)));
  }

  private void setSongCollected(boolean yes) {
    this.songCollected = yes;
    if (!yes) {
      ivAudioCollect.setImageResource(R.drawable.app_mp3_player_collect);
    } else {
      ivAudioCollect.setImageResource(R.drawable.app_mp3_player_collected);
    }
  }

  @Override
  public void onPause2() {
    // Pausing and starting only rebind the current row, since the track itself has not changed.
    playPosition(PlaybackCache.getAudio("current_pos"));
  }

  @Override
  public final void onStart2(int position) {
    playPosition(PlaybackCache.getAudio("current_pos"));
  }

  private void loadCover(Audio audio) {
    // A null audio is ignored, and a track with a localPath needs no network, so the network check
    // runs only for tracks without one.
    if (audio != null) {
      if (audio.localPath == null) {
        onNetworkChanged(NetworkUtils.getActiveNetworkInfo());
      }
    }
  }

  private void playPosition(int position) {
    // A valid index rebinds one row with payload 1; anything else redraws everything. For example,
    // -1 triggers notifyDataSetChanged, while 3 with 10 items rebinds row 3.
    if (isValidPosition(position)) {
      adapter.notifyItemChanged(position, 1);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  private boolean isValidPosition(int position) {
    return position >= 0 && adapter.getItemCount() > position;
  }

  @Override
  public final Pageable getPresenter() {
    return presenter;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Removes exactly the three listeners added in onViewCreated.
    AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(bigPlaybackListener);
    AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(smallPlaybackListener);
    AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(this);

  }

  private void onNetworkChanged(NetworkInfo currentNetwork) {
    // On connected mobile data nothing happens if "play_use_mobile_net" (default false) is on;
    // otherwise the static flag picks a toast or the pausing dialog. With no network or no
    // connection, networkDialog is shown. On any other connected network, an open networkDialog is
    // cancelled, which resumes playback through its cancel listener.
    if (currentNetwork != null && currentNetwork.isConnected()
        && currentNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
      boolean should = AppPreferences.getBoolean("play_use_mobile_net", false);
      if (should) {
        return;
      }
      if (!MyApplication.isAnalyticsEnabled) {
        ToastUtils.showToast("当前为流量播放哦！", Toast.LENGTH_LONG);
      } else {
        mobileNetDialog.show();
      }
    } else if (currentNetwork == null || !currentNetwork.isConnected()) {
      networkDialog.show();
      return;
    } else {
      if (networkDialog.isShowing()) {
        networkDialog.cancel();
      }
      return;
    }
  }

  /**
   * Puts first at index 0, followed by every other Audio item whose audioId differs. From [A, B,
   * C] with first B the result is [B, A, C]; every copy of first's id is dropped before first is
   * inserted once. first must be non-null with a non-null audioId.
   */
  public static List<Audio> addSongTo(List<? extends ListItem> from, Audio first) {
    List<Audio> newSongs = new ArrayList<>();
    IterableUtils.forEach(from, item -> addIfNotSame(first, newSongs, (ListItem) item));
    newSongs.add(0, first);
    return newSongs;
  }

  private static void addIfNotSame(Audio first, List<Audio> newSongs, ListItem item) {
    if (item instanceof Audio) {
      Audio audioSong = (Audio) item;
      if (!first.audioId.equals(audioSong.audioId)) {
        newSongs.add(audioSong);
      }
    }
  }

  /**
   * An empty handler, used only so the mini player view takes clicks.
   */
  private static void onBackClick(View view) {}
}

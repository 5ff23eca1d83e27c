/*
 * Plays a list of videos on a SurfaceView through a PlayerWrapper, using a local or cached file
 * when one exists and streaming otherwise, with a prompt on mobile data and an error layout when
 * offline. The list comes either from the launching intent or, for album entries, from
 * VideoSpecialDetailPresenterImpl through onDataLoaded. Both paths pass through setupPlaylist,
 * which fills the shared PlaybackState and starts the rest timer. Most play requests go through
 * playIndex, which picks the source and checks the network, then playAt and startPlayback rebuild
 * and prepare the player. onPrepared, onCompletion and the surface callbacks drive playback from
 * there. Lazily built dialogs pause the video while shown, and isDialogShowing blocks autoplay in
 * several callbacks.
 */
package com.tormeren.dratatro.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.PlayerWrapper;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.PlaybackState;
import com.dratatro.video.VideoCallback;
import com.dratatro.video.model.VideoInfo;
import com.dratatro.video.util.VideoUtils;
import com.dratatro.video.widget.VideoController;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.xmyj_4399.nursery_rhyme.R;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.repository.RxHistoryHelper;
import com.tormeren.dratatro.footer.ArticleEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.NetworkEvent;
import com.tormeren.dratatro.footer.event.ScreenEvent;
import com.tormeren.dratatro.footer.rest.RestSchedule;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.ShareHelper;
import com.tormeren.dratatro.listener.LocalVideoInteraction;
import com.tormeren.dratatro.listener.PlayerInteraction;
import com.tormeren.dratatro.listener.TouchGestureListener;
import com.tormeren.dratatro.listener.VideoPlayerInteraction;
import com.tormeren.dratatro.mvp.presenter.impl.VideoSpecialDetailPresenterImpl;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.persistence.preferences.FlagStore;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.widget.LockOverlay;
import com.tormeren.dratatro.ui.widget.VideoPlayListLayout;
import com.tormeren.dratatro.ui.widget.VideoPlayerRestingTip;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.ui.widget.dialog.VideoPlayerDownloadDialog;
import com.tormeren.dratatro.ui.widget.dialog.VideoPlayerShareDialog;
import com.tormeren.dratatro.ui.widget.dialog.VideoPlayerSpecialDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends BasePlayerActivity implements SharedPreferences
        .OnSharedPreferenceChangeListener, VideoCallback,
        TouchGestureListener, ListView2 {


    /**
     * 播放器
     */
    private PlayerWrapper player = new PlayerWrapper();

    /**
     * Holds the current index, the list count and the play modes. playIndex, currentVideoOfPlayer
     * and configureDialog index videoList with this index without a range check, so it must stay
     * within the list.
     */
    private PlaybackState playbackState = new PlaybackState();
    /**
     * Created in initPlaybackState, so it stays null until setupPlaylist has run; onLockClick
     * attaches it to the decor view.
     */
    private LockOverlay lockView;
    /**
     * 播放列表
     */
    private ArrayList<VideoInfo> videoList;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. startPlayback does nothing while it
     * is null, and the resume paths check it before touching the player.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Position in ms to seek to on the next onPrepared. It is filled from the saved instance state
     * or from surfaceDestroyed, and reset to 0 once used, so a later prepare starts from the
     * beginning.
     */
    private int savedProgress;

    /**
     * 标记视频是否准备完成
     */
    private boolean prepared = false;
    /**
     * 是否需要滚动
     */
    private boolean needScroll = true;
    /**
     * Counts failed setup attempts inside startPlayback, which gives up once the count passes 3; a
     * successful setup sets it back to 0.
     */
    private int retryCount;
    /**
     * 为 true 时, 下一次 surfaceCreated 不开始播放
     */
    private boolean skipNextSurface = false;

    /**
     * True until the first onPrepared, which shows the controller instead of only refreshing it.
     */
    private boolean firstPrepare = true;
    /**
     * Subscription to the rest timer interval; it is replaced on every startRestTimer and disposed
     * in onDestroy.
     */
    private io.reactivex.disposables.Disposable restDisposable;
    /**
     * Makes sure markRestAccepted is posted only once per activity; startRestTimer does not reset
     * it.
     */
    private boolean restTipShown;
    // true: 表示从播放列表中选择的视频
    private boolean fromPlaylist = false;
    /**
     * 启动时传入的视频
     */
    private VideoInfo currentVideo;
    /**
     * Source picked by playIndex: the local path first, then the cache path, then the remote url.
     * playAt hands it to startPlayback, so playIndex must have set it before any playAt call.
     */
    private String currentUrl;
    /**
     * Created only for album entries. onReloadClick reloads through it while the album list is
     * still empty, and onResume attaches the view again.
     */
    private VideoSpecialDetailPresenterImpl specialPresenter;
    /**
     * true: 分享当前播放的视频
     * false: 分享启动时传入的视频
     */
    private boolean fromSpecial;

    /**
     * Written by onRestTick on an io scheduler thread, hence atomic; startRestTimer sets it back
     * to 0.
     */
    private AtomicLong playedMillis = new AtomicLong();
    /**
     * Built from the rest preference; onRestTick posts showRestTip once playedMillis passes its
     * limitMillis.
     */
    private RestSchedule restSchedule;

    /**
     * Made on the thread that creates the activity, so postDelayed moves rest-timer work off the
     * io thread onto that thread; onDestroy empties its queue.
     */
    private Handler handler = new Handler();
    private Runnable scrollTask = () -> scrollToCurrent();
    /**
     * Chosen by createInteraction from showStar and entryType; playAt calls its onVideoChanged
     * before each new playback.
     */
    private PlayerInteraction interaction;

    /**
     * 导航进入当前播放栏的模式
     */
    private int entryType;
    /**
     * Read from EXTRA_SHOW_STAR with a default of true. When true, createInteraction ignores
     * entryType.
     */
    private boolean showStar;
    private RxHistoryHelper downloadHelper;
    /**
     * Flag store taken in initPlaybackState; markRestAccepted writes to it.
     */
    private FlagStore cacheStore;
    /**
     * 播放控制器可见性变换回调
     */
    private VideoController.VisibilityListener visibilityListener = (controller, visible, flag) ->
            onControllerVisibility(controller, visible, flag);
    /**
     * 缓冲进度
     */
    private int bufferPercent;
    /**
     * Value of sp_settings_timerest, default 0. A change seen by onSharedPreferenceChanged updates
     * only this field; restSchedule is rebuilt from the preference on the next startRestTimer.
     */
    private int restInterval;
    /**
     * Maps {@see DialogType} to {@see Dialog}.Owner Activity is set to `this` before showing
     */
    private HashMap<DialogType, Dialog> dialogs = new HashMap<>();
    /**
     * Made once by createDialog and reused afterwards; it keeps the videoList reference it was
     * given when created.
     */
    private VideoPlayerDownloadDialog downloadDialog;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.linVideoList)
    LinearLayout linVideoList;
    @BindView(R.id.rlPlayerContainer)
    RelativeLayout rlPlayerContainer;
    @BindView(R.id.video_surface)
    SurfaceView videoView;
    @BindView(R.id.ivMycache)
    ImageView ivMycache;
    @BindView(R.id.ivReload)
    ImageView ivReload;

    @BindView(R.id.include_top_bar)
    View topBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.include_controller)
    VideoController controller;

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.video_player_loop)
    ImageButton loop;
    @BindView(R.id.tvListTitle)
    TextView tvListTitle;
    //锁屏
    @BindView(R.id.video_player_btnLock)
    View lock;
    @BindView(R.id.playListLayout)
    VideoPlayListLayout playListLayout;
    @BindView(R.id.vPlayerBorder)
    View vPlayerBorder;
    @BindView(R.id.video_player_btnShare)
    View share;
    @BindView(R.id.netErrorLayout)
    View netErrorLayout;
    @BindView(R.id.media_pause)
    View pause;
    /**
     * Rest tip view. showRestTip uses its visibility to avoid showing and pausing twice.
     */
    @BindView(R.id.videoSleeping)
    VideoPlayerRestingTip videoRestSleeping;
    @BindView(R.id.video_player_download)
    ImageButton download;
    /**
     * Its padding is cleared in onTitleBarUpdate.
     */
    @BindView(R.id.media_progress)
    SeekBar progressBar;
    @BindView(R.id.video_player_progress_text)
    TextView progressText;

    /**
     * Returns false for the two album type strings and true for any other type. Null is included,
     * because equals is called on the literal. For example, a type of "video" makes both flags
     * false, so the method returns true. False sends onCreate down the presenter path.
     */
    public static boolean isRegularVideo(VideoInfo video) {
        boolean is2 = "v_spec_video".equals(video.getType());
        boolean noEndTime = "v_spec".equals(video.getType());

        return !is2 && !noEndTime;
    }

    /**
     * Callback from the album presenter with the album contents; it rebuilds the playlist and
     * starts at the target video.
     */
    @Override
    public final void onDataLoaded(boolean successful, List<? extends ListItem> o) {
        final List<ListItem> items = (List<ListItem>) o;

        // An empty album result cannot be played, so the activity closes.
        if (CollectionUtils.isEmpty(items)) {
            ToastUtils.show("无法播放当前视频", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // Rebuilt from scratch with only the VideoInfo items, so indexes refer to this filtered
        // list.
        videoList = new ArrayList<>();

        int index = 0; // 播放index
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) item;
                videoList.add(video);
                // The start index is the last VideoInfo whose id equals currentVideo.targetId, and
                // it stays 0 with no match or an empty targetId. For example, items [header, v1,
                // v2] with targetId equal to v2.id give videoList [v1, v2] and index 1.
                if (!TextUtils.isEmpty(currentVideo.targetId) &&
                        video.id.equals(currentVideo.targetId)) {

                    index = videoList.size() - 1;
                }
            }
        }
        setupPlaylist();
        // With a dialog open, nothing starts here and the computed index is not stored;
        // playbackState keeps the index set by initPlaybackState.
        if (isDialogShowing()) {
            return;
        }

        playIndex(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and the launching intent must carry them.
        Bundle bundle = getIntent().getExtras();
        downloadHelper = new RxHistoryHelper(this);

        this.currentVideo = (VideoInfo) bundle.getSerializable("EXTRA_ENTITY");
        this.videoList = (ArrayList<VideoInfo>) bundle.getSerializable("EXTRA_LIST");
        this.entryType = bundle.getInt("EXTRA_TYPE", 0);
        this.showStar = bundle.getBoolean("EXTRA_SHOW_STAR", true);

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the position saved in onSaveInstanceState; onPrepared seeks to it.
            savedProgress = savedInstanceState.getInt("video_progress", 0);
        }
        if (this.currentVideo == null) {
            ToastUtils.show("无法播放当前视频", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // Album entries have no list yet: the loading layout shows while the presenter loads, and
        // onDataLoaded later builds the playlist.
        if (!isRegularVideo(this.currentVideo)) {
            // 当前视频来自视频专辑,需要获取该专辑包含的视频列表
            specialPresenter = new VideoSpecialDetailPresenterImpl(this
                    .currentVideo.getSpecialId());

            specialPresenter.attachView(this);

            loadingLayout.setVisibility(View.VISIBLE);
            specialPresenter.loadData();
            StatsReporter.report("v_spec",
                    this.currentVideo.title, this.currentVideo.getSpecialId());
        } else {
            StatsReporter.report("video",
                    this.currentVideo.title, this.currentVideo.id);

            // A regular entry needs a non-empty list. A toast appears only when the list is
            // absent, and an empty list closes silently.
            if (null == videoList || videoList.isEmpty()) {
                if (videoList == null) {
                    ToastUtils.show("无法播放当前视频", Toast.LENGTH_SHORT);
                }
                finish();
                return;
            }
            // 初始化播放列表
            setupPlaylist();
        }

        // In single mode the network is checked now, and playCurrent runs only through
        // onTrackChanged. For album entries videoList is still null here, so playIndex returns at
        // its empty check.
        if (isSingleMode()) {
            showNetworkErrorIfNeeded();
            // triggerEvent is false, so a connected network does not click the reload button at
            // start-up.
            onTrackChanged(false, NetworkUtils.getActiveNetworkInfo(), this::playCurrent);
            // 若显示网络提示,需要跳过第一次surfaceCreated
            Dialog promptCacheDialog = getDialog(DialogType
                    .NETWORK_MOBILE);
            if (promptCacheDialog != null && promptCacheDialog.isShowing()) {
                skipNextSurface = true;
            }
            registerBusEvents();
        } else {
            // Outside single mode playback is asked for at once. startPlayback returns until a
            // surface exists, and surfaceCreated then calls playIndex again.
            playIndex(playbackState.index);
        }

        // surfaceCreated is where playback really begins for most launches.
        videoView.getHolder().addCallback(this);
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.setOnTouchListener((v, event) -> onTouchEvent2(v, event));
        // startPlayback sets these same listeners again after each player.init().
        player.onPreparedListener = this;
        player.setOnSeekCompleteListener(this);
        player.onCompletionListener = this;
        player.onErrorListener = this;
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        //控制器的超时设置，即10s
        controller.setTimeOut(10000);
        // The controller reads the buffer level through getBufferPercent, which onBufferingUpdate
        // keeps current.
        controller.attachPlayer(player, this::getBufferPercent);

        controller.setPlayPauseIcons(R.drawable.play_pause, R.drawable.play_start);
        controller.setOnVisibilityChangedListener(visibilityListener);
        controller.clickListeners.add(this::onPlayPauseClick);
        //（1）滚动条位置； （2）总进度
        controller.setOnProgressChangedListener((controller, progress, max) ->
                updateProgressText(controller, progress, max));

        // Regular videos show a fixed list title. Album entries show the album title with an
        // arrow, and tapping it opens the album detail dialog.
        if (isRegularVideo(this.currentVideo)) {
            tvListTitle.setText("播放列表");
        } else {  //并非单独的视频types
            tvListTitle.setText(this.currentVideo.title);
            Drawable rightDrawable =
                    ContextCompat.getDrawable(getBaseContext(), R
                            .drawable.app_video_player_top_next);

            tvListTitle.setCompoundDrawablesWithIntrinsicBounds
                    (null, null, rightDrawable, null);
            //点击，页面显示 观看系列
            ViewUtils.setOnClick(this::showSpecialDetail,
                    tvListTitle);
        }

        tvBack.setOnClickListener(this::onBackClick);
        ViewUtils.setOnClick(this::onShareClick, this.share);
        ViewUtils.setOnClick(this::onDownloadClick, this.download);
        ivMycache.setOnClickListener(this::onCacheClick);
        ivReload.setOnClickListener(this::onReloadClick);
    }

    private void onBackClick(View view) {
        finish();
        AnalyticsFacade.trackBbkPlayReturn(this);
    }

    /**
     * fromSpecial set to true makes configureDialog share the video now playing instead of the
     * launch entity.
     */
    private void onShareClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string
                    .network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }
        AnalyticsFacade.trackBbkPlayShare(this);
        fromSpecial = true;
        showDialog(VideoPlayerActivity.DialogType.SHARED);
    }


    private void onDownloadClick(View view) {
        // Without a network, only single mode blocks the download dialog.
        if (isSingleMode() && !NetworkUtils.isConnected()) {
            // 单曲模式 & 网络未连接
            ToastUtils.show(R.string
                    .network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }
        AnalyticsFacade.trackBbkPlayBulkDownload(this);
        showDialog(VideoPlayerActivity.DialogType.DOWNLOAD);
    }

    /**
     * Opens the cache screen and closes the player.
     */
    private void onCacheClick(View view) {
        Navigator.openCache(this, "type_video");
        finish();
    }

    /**
     * Reached by a user tap or by onTrackChanged when the network returns. An album with no list
     * yet reloads the list; otherwise the current index goes through playIndex, which checks the
     * network type again.
     */
    private void onReloadClick(View view) {
        if (!NetworkUtils.isConnected()) {
            // not connected
            ToastUtils.show(R.string
                    .network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }
        this.netErrorLayout.setVisibility(View.GONE);
        if (!isRegularVideo(this.currentVideo) && CollectionUtils.isEmpty(videoList)) {
            // 重新加载视频
            loadingLayout.setVisibility(View.VISIBLE);
            specialPresenter.loadData();
            return;
        }
        playIndex(playbackState.index);
    }

    /**
     * Order matters: initPlaybackState creates lockView and the interaction, and bindListeners
     * then registers on lockView. The rest timer starts last, once a list exists.
     */
    private void setupPlaylist() {
        playListLayout.setItems(videoList);
        initPlaybackState();
        bindListeners();
        startRestTimer();
    }

    private void showSpecialDetail(View view) {
        this.showDialog(DialogType.SPECIAL_DETAIL);
        AnalyticsFacade.trackBbkPlayAlbum(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Position in ms under "video_progress", read back in onCreate.
        outState.putInt("video_progress", player.getCurrentPosition());
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    /**
     * Reattaches the presenter and resumes playback, except while a dialog is open or before the
     * list exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != specialPresenter) {
            specialPresenter.attachView(this);
        }
        if (isDialogShowing()) {
            return;
        }
        if (CollectionUtils.isEmpty(videoList)) {
            return;
        }
        player.start();
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    private long lastBackTime = 0;

    /**
     * Two presses within 2000 ms leave the player. For example, a press at 0 ms shows the toast, a
     * press at 1500 ms exits, and a press at 2500 ms shows the toast again and starts a new
     * window. If MainActivity.instance is null, the main page opens first.
     */
    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        if (currTime - lastBackTime < 2000L) {
            //主页面不存在时, 先打开主页面
            if (MainActivity.instance == null) {
                Navigator.startActivity(this,
                        MainActivity.class);
            }
            finish();
        } else {
            int resId = R.string

                    .double_click_exit_player;
            lastBackTime = currTime;
            ToastUtils.show(resId, Toast
                    .LENGTH_SHORT);
        }
    }


    private void initPlaybackState() {
        // indexOf relies on VideoInfo equality; a miss returns -1, which is clamped to 0.
        int index = Math.max(videoList.indexOf(currentVideo), 0);
        playbackState.index = index;
        playbackState.setCount(videoList.size());
        // Only order loop and single loop are given, and onLoopClick moves between them.
        playbackState.setModes(PlaybackState.PlayMode.ORDER_LOOP, PlaybackState.PlayMode.SINGLE_LOOP);

        this.lockView = new LockOverlay(this);
        this.interaction = createInteraction();
        this.cacheStore = FlagStore.Holder.get();
    }


    /**
     * Takes every touch on the surface and passes it to the base class gestureDetector, which
     * leads to onSingleTapConfirmed or onDoubleTap.
     */
    private boolean onTouchEvent2(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private Integer getBufferPercent() {
        return bufferPercent;
    }

    /**
     * The analytics label reflects the state before the click. Unless the player reports one of
     * the two states checked below, the click restarts the current index through playIndex.
     */
    private void onPlayPauseClick(View view) {
        if (player.isPlaying()) {
            AnalyticsFacade.logBbkPlayPlay(this, "暂停播放");
        } else {
            //如果没有播放的话，则开启播放
            AnalyticsFacade.logBbkPlayPlay(this, "开始播放");
        }
        if (!player.isInState(176) && !player.isInState(184)) {
            playIndex(playbackState.index);
        }
    }

    /**
     * Writes "current/total" using the controller's time formatting.
     */
    private void updateProgressText(VideoController controller, int i, int j) {
        //i：播放的进度时间；j：视频的总时间
        if (controller != null && progressText != null) {
            progressText.setText(ResourceUtils.format("%s/%s", new Object[]{controller.formatTime(i), controller.formatTime(j)}));
        }
    }

    private void playCurrent() {
        playIndex(playbackState.index);
    }


    /**
     * triggerEvent is true, so a reconnect clicks reload and playback recovers.
     */
    private void onNetworkChanged(NetworkEvent event) throws Exception {
        onTrackChanged(true, event.networkInfo, null);
    }

    /**
     * The old NetworkEvent subscription is dropped first, so repeated calls from playIndex keep a
     * single network handler.
     */
    private void registerBusEvents() {
        disposeEvent(NetworkEvent.class);
        subscribeEvent(NetworkEvent.class, this::onNetworkChanged);
        subscribeEvent(ScreenEvent.class, this::onScreenEvent);
    }

    /**
     * Reports screen off and on to analytics only.
     */
    private void onScreenEvent(ScreenEvent event) throws
            Exception {
        if (event.isScreenOff()) {
            AnalyticsFacade.logBbkPlayScreen(this, "锁屏");
        } else {
            AnalyticsFacade.logBbkPlayScreen(this, "解锁");
        }
    }

    /**
     * Reads the preference, rebuilds the schedule, replaces any running subscription, resets the
     * counter, then ticks every 500 ms on the io scheduler. Only ticks while the player is playing
     * get through the filter.
     */
    private void startRestTimer() {
        restInterval = AppPreferences.getPreferences().getInt("sp_settings_timerest", 0);
        restSchedule = RestSchedule.of(restInterval);
        if (null != restDisposable && !restDisposable.isDisposed()) {
            restDisposable.dispose();
        }
        playedMillis.set(0);
        this.restDisposable = Observable.interval(progressPeriod, progressUnit, io.reactivex.schedulers.Schedulers.io())
                .filter(l -> this.isPlaying((Long) l)).subscribe(l -> this
                                .onRestTick((Long) l),
                        LogUtils::printStackTrace);
    }

    /**
     * 仅在播放中计时
     */
    private boolean isPlaying(Long ignore) throws Exception {
        // Runs on the io thread as the tick filter; the Long argument is ignored.
        return player != null && player.isPlaying();
    }

    /**
     * 休息计时的时间单位
     */
    private static final TimeUnit progressUnit = TimeUnit.MILLISECONDS;

    /**
     * Tick period of the rest timer, matching the 500 ms that onRestTick adds per tick.
     */
    private static final long progressPeriod = 500L;

    /**
     * 累计播放时间, 超过设定时长时显示休息提示
     */
    private void onRestTick(Long timeTick) throws
            Exception {
        // Each tick adds a fixed 500 ms, matching progressPeriod, instead of measuring real time.
        playedMillis.addAndGet(500);
        // Once past the limit, every later tick posts showRestTip, and showRestTip returns early
        // while the tip is visible. For example, a limitMillis of 600000 is first passed on
        // playing tick 1201 (600500 ms).
        if (playedMillis.get() > restSchedule.limitMillis) {
            postDelayed(this::showRestTip);
        }
        // 2分钟后
        if (!restTipShown && playedMillis.get() >=
                120000L) {
            postDelayed(this::markRestAccepted);
            restTipShown = true;
        }
    }


    @Override
    public final void onTitleBarUpdate(View vFavourite, View
            share) {
        super.onTitleBarUpdate(vFavourite, share);
        // Clears the progress bar padding after the base class has laid out the title bar.
        progressBar.setPadding(0, 0, 0, 0);
    }


    /**
     * Runs on every setupPlaylist. The preference listener registered here is removed in
     * onDestroy.
     */
    private void bindListeners() {
        playListLayout.adapter.onItemClickListener = (adapter, v, position) ->
                onPlaylistItemClick(adapter, v, position);
        lock.setOnClickListener(this::onLockClick);
        lockView.setOnUnlocked(this::onUnlocked);
        loop.setOnClickListener(this::onLoopClick);
        AppPreferences.getPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The int parameter v carries the clicked position. fromPlaylist makes onPrepared show the
     * controller for the chosen video.
     */
    private void onPlaylistItemClick(List adapter, int v, RecyclerView.ViewHolder position) {
        int position2 = v;
        if (!CollectionUtils.isEmpty(videoList)) {
            VideoInfo entity = videoList.get(position2);
            StatsReporter.report("video", entity.title, entity.id);
        }
        this.fromPlaylist = true;
        this.playIndex(position2);
    }

    /**
     * Hides the controller and puts the overlay on the decor view; this needs the decor to be a
     * ViewGroup. The overlay is reset before it is added, and then message 0 is sent to the
     * overlay's own handler.
     */
    private void onLockClick(View view) {
        AnalyticsFacade.trackBfySuoping(this);
        controller.hide();
        final LockOverlay lockOverlay = lockView;

        View root = getWindow().getDecorView();
        if (!(root instanceof ViewGroup)) {
            return;
        }

        lockOverlay.reset();
        ((ViewGroup) root).addView(lockOverlay);
        lockOverlay.hintView.setVisibility(View.GONE);
        lockOverlay.handler.sendEmptyMessage(0);
    }

    private void onUnlocked() {
        AnalyticsFacade.trackBfyJiesuo(this);
        controller.show();
    }

    /**
     * getMode resolves the incremented modeIndex against the modes set in initPlaybackState; the
     * icon and toast follow the mode it returns.
     */
    private void onLoopClick(View view) {
        playbackState.modeIndex++;
        PlaybackState.PlayMode mode = playbackState.getMode();
        if (mode == PlaybackState.PlayMode.SINGLE_LOOP) {
            AnalyticsFacade.logBbkPlayOrder(loop.getContext(), "单曲循环");
            loop.setBackgroundResource(R.drawable.play_circle);
        } else {
            AnalyticsFacade.logBbkPlayOrder(loop.getContext(), "顺序播放");
            loop.setBackgroundResource(R.drawable.play_all);
        }
        ToastUtils.show(mode.label, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only the rest interval key matters, and only restInterval is updated.
        if ("sp_settings_timerest".equals(key)) {
            restInterval = sharedPreferences.getInt(key, 0);
        }
    }

    /**
     * Passes the larger and smaller screen sides whatever the orientation; a 1080x1920 screen
     * gives 1920 and 1080.
     */
    private void adjustVideoSize() {
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int maxDimen = Math.max(outMetrics.heightPixels,
                outMetrics.widthPixels);
        int minDimen = Math.min(outMetrics.heightPixels,
                outMetrics.widthPixels);
        VideoUtils.resizeSurface(videoView, player
                .mediaPlayer, maxDimen, minDimen);
    }

    /**
     * Runs on the handler thread after postDelayed. The visibility check stops repeated posts from
     * pausing again, and the player is paused only while a surface exists.
     */
    private void showRestTip() {
        VideoPlayerRestingTip restingLayout = videoRestSleeping;
        if (restingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (surfaceHolder != null) {
            player.pause();
        }
        // Dismissing the tip calls resumeAfterRest.
        restingLayout.onRestFinished = this::resumeAfterRest;
        restingLayout.setVisibility(View.VISIBLE);
    }

    private void resumeAfterRest() {
        // Restarting the timer sets playedMillis back to 0, so the next tip needs a full interval
        // of playing again.
        startRestTimer();
        ensureImmersive();
        // The rest paused the video; it goes on where it stopped, unless the screen has gone.
        if (surfaceHolder != null) {
            player.start();
        }
    }

    private void markRestAccepted() {
        // Writes the flag to the store obtained in initPlaybackState, using the application
        // context.
        final FlagStore cacheStore = this.cacheStore;
        cacheStore.put(MyApplication.getAppContext(),
                "web_yztm", Boolean.TRUE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Read by the controller through getBufferPercent; startPlayback resets it to 0 for each
        // new video.
        bufferPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // newPlayItem may change playbackState.index; playIndex then stores the chosen index.
        playIndex(newPlayItem(playbackState));
    }

    /**
     * 根据播放模式选择下一个播放的视频
     */
    private int newPlayItem(PlaybackState state) {
        // In ORDER_LOOP the index moves forward and wraps: with count 5, index 4 becomes 5 and
        // then 0. RANDOM picks from 0 to count-1. Any other mode, such as SINGLE_LOOP, replays the
        // same index.
        int index = 0;
        switch (state.getMode()) {
            case ORDER_LOOP:
                state.index++;
                if (state.index >= state.count) {
                    state.index = 0;
                }
                index = state.index;
                break;
            case RANDOM:
                index = state.random.nextInt(state.count);
                break;
            default:
                index = state.index;
                break;
        }
        return index;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Single mode offline shows the error layout and stops here. Returning true in every case
        // marks the error as handled, so MediaPlayer does not also call onCompletion.
        if (showNetworkErrorIfNeeded()) {
            return true;
        }
        if (VideoUtils.isMediaError(what)) {
            LogUtils.errorFormat("VideoPlayer", "Error (%d,%d)", what, extra);
        } else {
            LogUtils.errorFormat("VideoPlayer", "error occur: what=%d, extra=%d", what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The loading layout appears at buffering start unless the network error layout was shown
        // instead; any other info code hides it.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (!showNetworkErrorIfNeeded()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared becomes true here and nowhere else, and the dismiss handlers use it to choose
        // between resuming and playAt.
        loadingLayout.setVisibility(View.GONE);
        prepared = true;

        if (firstPrepare || fromPlaylist) {
            controller.show();
            firstPrepare = false;
        } else {
            controller.refresh();
        }
        fromPlaylist = false;

        // The seek happens before start; onSeekComplete then starts or pauses depending on whether
        // a dialog is open.
        if (savedProgress > 0) {
            player.seekTo(savedProgress);
            savedProgress = 0;
        }

        // No autoplay behind a dialog or while finishing; the dialog's dismiss handler resumes
        // instead.
        if (isDialogShowing() || isFinishing()) {
            return; // no autoplay
        }
        player.start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (isDialogShowing()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Resizes the surface whenever the video reports new dimensions.
        adjustVideoSize();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before playIndex so that startPlayback can proceed.
        this.surfaceHolder = holder;
        if (skipNextSurface) {
            skipNextSurface = false;
            return;
        }
        // Starts or restarts the current index each time a surface appears; savedProgress brings
        // back the old position.
        playIndex(playbackState.index);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        adjustVideoSize();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so startPlayback refuses to run. The position is saved for the next
        // onPrepared after a new surface.
        surfaceHolder = null;
        savedProgress = player.getCurrentPosition();
        player.pause();
    }

    @Override
    protected final View getGestureView() {
        return videoView;
    }

    /**
     * A confirmed single tap shows or hides the controller.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        VideoController mediaController = controller;
        if (null != mediaController) {
            mediaController.toggle();
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap acts as a click on the pause button.
        pause.performClick();
        return false;
    }

    /**
     * 播放指定index
     */
    private void playIndex(int index) {
        // The index is stored before any check, so later retries use it. The source is the local
        // path, then the cache path, then the remote url.
        if (CollectionUtils.isEmpty(videoList)) {
            return;
        }
        playbackState.index = index;
        // index must be within videoList, or get throws.
        VideoInfo originVid = videoList.get(index);
        currentUrl = originVid.localPath;
        // 判断cacheFile是否存在, 有利于正在下载缓存情况下播放
        if (!FileUtils.exists2(this.currentUrl)) {
            this.currentUrl = CacheUtils.getVideoCachePath(originVid.url);
        }
        // 本地播放
        if (FileUtils.exists2(this.currentUrl)) {
            // 本地播放
            disposeEvent(NetworkEvent.class);
            playAt(index);
            return;
        }
        //若本地找不到，则直接选择网络地址
        currentUrl = originVid.url;

        registerBusEvents();
        final NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
        // With no active network, a prepared player is paused and the error layout shown; playback
        // waits for reload.
        if (networkInfo == null) {
            if (this.surfaceHolder != null && prepared) {
                player.pause();
            }
            netErrorLayout.setVisibility(View.VISIBLE);
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // showDialog for this type calls playAt first. It then returns when mobile playback is
            // allowed in preferences, shows a toast when isAnalyticsEnabled is false, and
            // otherwise shows the prompt.
            showDialog(DialogType.NETWORK_MOBILE_PREPLAYING);
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            playAt(index);
        }
    }

    /**
     * 播放指定索引视频
     *
     * @param index 播放列表的index
     */
    private void playAt(int index) {
        // Highlights the entry, notifies the interaction, then starts playback with currentUrl
        // from the last playIndex.
        if (CollectionUtils.isEmpty(videoList)) {
            return;
        }
        VideoInfo entity = videoList.get(index);

        highlightItem(entity);
        interaction.onVideoChanged();
        startPlayback(currentUrl, entity);
    }

    /**
     * 开始播放指定视频
     */
    private void startPlayback(String url, VideoInfo video) {
        // The loop retries the setup after each exception. Starting from 0, four failures in a row
        // give counts 1, 2 and 3, which retry, and 4, which logs and returns.
        do {
            // prepared stays false until onPrepared, so dismiss handlers treat the player as not
            // ready.
            prepared = false;
            if (surfaceHolder == null) {
                return;
            }
            try {
                // The player is stopped, released and initialised again, so every listener is
                // attached once more.
                player.stop();
                player.release();
                player.init();
                player.onPreparedListener = this;
                player.setOnSeekCompleteListener(this);
                player.onCompletionListener = this;
                player.onErrorListener = this;
                player.setOnVideoSizeChangedListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnInfoListener(this);
                bufferPercent = 0;
                player.setDataSource(url);
                player.setDisplay(surfaceHolder);
                player.configure();
                // Preparation is asynchronous and continues in onPrepared.
                player.prepareAsync();
                retryCount = 0;
                loadingLayout.setVisibility(View.VISIBLE);
                // The black loading layout stays until onPrepared or onInfo hides it.
                loadingLayout.setBackgroundColor(Color.BLACK);
            } catch (Exception e) {
                retryCount++;
                if (retryCount <= 3) {
                    Log.e("VideoPlayer", "播放异常. 重试: " + retryCount + ", 视频: " + url, e);
                    continue;
                }
                Log.e("VideoPlayer", "播放异常.视频: ".concat(String.valueOf(url)),
                        e);
                return;
            }
            // History is recorded only for entry types 0 and 2, and only after setup succeeded;
            // break leaves the retry loop.
            if (entryType == 0 ||
                    entryType == 2) {
                RxHistoryHelper.addHistory(video);
            }
            break;
        } while (true);
    }

    /**
     * 高亮显示当前播放的条目
     */
    private void highlightItem(VideoInfo video) {
        // Sets the title, selects the entry with the same id and scrolls to it, and clears any
        // other selected entry. notifyItemChanged carries a boolean payload, so only changed rows
        // update.
        if (video == null) {
            return;
        }
        tvTitle.setText(video.title);
        List<VideoInfo> list = this.playListLayout.getItems();
        for (int i = 0; i < list.size(); i++) {
            VideoInfo entity = list.get(i);
            if (video.id.equals(entity.id)) {
                entity.setSelected(true);
                this.playListLayout.adapter.notifyItemChanged(i, true);
                //滚动到 i 条目
                mRecyclerView.smoothScrollToPosition(i);
            } else if (entity.isSelected()) {
                entity.setSelected(false);
                this.playListLayout.adapter.notifyItemChanged(i, false);
            }
        }
    }

    /**
     * 滚动到当前正在播放视频
     */
    private void scrollToCurrent() {
        // Jumps once to the current index, guarded by needScroll, and does nothing while
        // finishing.
        if (isFinishing()) {
            return;
        }
        if (needScroll) {
            mRecyclerView.scrollToPosition(playbackState.index);
            needScroll = false;
        }
    }

    private void onControllerVisibility(VideoController controller, boolean shown, int visibility) {
        // Only when the list is idle, no dialog is open and video is playing does the controller's
        // visibility spread to the top bar, list and border. Showing also reveals the lock and
        // sets 20dp/10dp container margins. Otherwise the controller is forced to stay shown.
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !isDialogShowing()
                && player.isPlaying()) {
            AnalyticsFacade.logBbkPlayScreen(this, "全屏");
            topBar.setVisibility(visibility);
            linVideoList.setVisibility(visibility);
            vPlayerBorder.setVisibility(visibility);

            if (shown) {
                lock.setVisibility(View.VISIBLE);
                ViewInflater.setMargins(rlPlayerContainer, DensityUtils.dp2px(this, 20.0f), DensityUtils.dp2px(this, 10.0f));
            } else {
                lock.setVisibility(View.GONE);
                ViewInflater.setMargins(rlPlayerContainer, 0, 0);
            }
        } else {
            this.controller.show();
        }
    }

    private void postDelayed(Runnable runnable) {
        // Math.max(0, 0) is 0, so the runnable runs on the handler thread at its next turn.
        handler.postDelayed(runnable, Math.max(0, 0));
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the rest timer, drop the network subscription, release the player
        // and unregister the preference listener. Clearing the handler queue stops a posted rest
        // tip from running after destruction.
        if (null != restDisposable && !restDisposable.isDisposed()) {
            restDisposable.dispose();
        }
        disposeEvent(NetworkEvent.class);
        player.release();
        AppPreferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        AnalyticsFacade.trackFanHuiBf(this);
    }

    private PlayerInteraction createInteraction() {
        // With showStar the interaction reads the current video from the player list. Otherwise
        // entryType 0 uses the list accessor, 1 and 2 use the local interaction on the decor view,
        // and any other value gets an empty PlayerInteraction that relies on its default methods.
        if (showStar) {
            return new VideoPlayerInteraction(this, topBar, this::currentVideoOfPlayer);
        } else {
            switch (entryType) {
                case 0:
                    return new VideoPlayerInteraction(this, topBar, this::currentVideoOfList);
                case 1:
                case 2:
                    View root = getWindow().getDecorView();
                    return new LocalVideoInteraction(root);
                default:
                    return new PlayerInteraction() {
                    };
            }
        }
    }

    private VideoInfo currentVideoOfPlayer() {
        // Returns the video at playbackState.index and throws if that index is out of range.
        return videoList.get(playbackState.index);
    }

    private VideoInfo currentVideoOfList() {
        return videoList.get(playbackState.index);
    }

    /**
     * 是否已显示网络提示
     */
    private boolean showNetworkErrorIfNeeded() {
        // Returns true only in single mode with no connected network, after showing the error
        // layout; onError and onInfo then skip their own handling.
        if (!isSingleMode()) {
            return false;
        }
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            netErrorLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private String currentPlayUrl() {
        // Gives the local or cache path of the current item, or "" with no list. It never falls
        // back to the remote url, because onTrackChanged uses it only to ask whether a file is on
        // disk.
        VideoInfo entity = CollectionUtils.isEmpty(videoList) ? null : videoList.get(playbackState.index);
        if (entity == null) {
            return "";
        }
        String url = entity.localPath;
        if (TextUtils.isEmpty(url)) {
            url = CacheUtils.getVideoCachePath(entity.url);
        }
        return url;
    }

    private void onTrackChanged(boolean triggerEvent, final NetworkInfo networkInfo, final Runnable onConsumed) {
        // Acts only when network info is present and the current item is not on disk. A connected
        // network hides the error layout, and for bus events it also clicks reload.
        if (networkInfo != null && !FileUtils.exists2(this.currentPlayUrl())) {
            if (networkInfo.isConnected()) {
                this.netErrorLayout.setVisibility(View.GONE);
                if (triggerEvent) {
                    //触发重新加载按钮
                    ivReload.performClick();
                }
            }
            // Wi-Fi closes any open dialog. Mobile data shows the mobile prompt unless the
            // pre-play prompt is already up, and any other case runs onConsumed.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && this.isDialogShowing()) {
                this.cancelOtherDialogs(null);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                VideoPlayerActivity.DialogType dialog = DialogType.NETWORK_MOBILE_PREPLAYING;
                // getDialog creates the dialog if needed, so this check is mostly about whether
                // the pre-play prompt is showing.
                final Dialog dialog2 = this.getDialog(dialog);
                if (dialog2 != null && !dialog2.isShowing()) {
                    this.showDialog(DialogType.NETWORK_MOBILE);
                }
            } else if (onConsumed != null) {
                onConsumed.run();
            }
        }
    }

    private void configureDialog(VideoPlayerActivity.DialogType type, final Dialog dialog) {
        // Owner set each time the dialog is shown; only the share dialog gets content.
        dialog.setOwnerActivity(this);
        if (type == VideoPlayerActivity.DialogType.SHARED) {
            VideoInfo video;
            //使用[分享]按钮 分享时,为fromSpecial = true
            if (this.fromSpecial) {
                video = this.videoList.get(this.playbackState.index);
            } else {
                video = this.currentVideo;
            }
            //配置分享内容
            ArticleEntity item = new ArticleEntity();
            item.url = video.shareUrl;
            item.content = video.shareDesp;
            item.title = video.shareTitle;
            item.pic = video.sharePic;

            VideoPlayerShareDialog dialog2 = (VideoPlayerShareDialog) dialog;
            dialog2.video = video;
            // The share helper calls back to close the dialog when sharing ends.
            ShareHelper.attachVideoShare(dialog2,
                    item, d -> dismissDialog(dialog, d));
        }
    }

    private static void dismissDialog(Dialog dialog, VideoPlayerShareDialog shareDialog) {
        dialog.dismiss();
    }

    private Dialog getDialog(DialogType type) {
        // Dialogs are built on first use and cached per type. A type that createDialog cannot
        // build is not cached and is tried again next time.
        Dialog dialog = dialogs.get(type);
        if (dialog == null) {
            dialog = createDialog(type);
            if (dialog == null) {
                return null;
            }
            dialogs.put(type, dialog);
        }
        return dialog;
    }

    private void showDialog(DialogType type) {
        // list is empty
        if (CollectionUtils.isEmpty(videoList)) {
            return;
        }
        if (type == DialogType.NETWORK_MOBILE || type == DialogType.NETWORK_MOBILE_PREPLAYING) {
            boolean allowMobile = AppPreferences.getBoolean("play_use_mobile_net", false);
            //播放视频
            playAt(playbackState.index);
            if (allowMobile) {
                return;
            }
            if (!MyApplication.isAnalyticsEnabled) {
                ToastUtils.show("当前为流量播放哦！", Toast.LENGTH_LONG);
                return;
            }
        }

        // Other dialogs are cancelled first, so only one is visible at a time; cancelling fires
        // their cancel listeners.
        cancelOtherDialogs(type);

        Dialog dialog = getDialog(type);
        // Configuration runs only when the dialog is about to be shown.
        if (dialog != null && !dialog.isShowing()) {
            configureDialog(type, dialog);
            dialog.show();
        }
    }

    /**
     * cancel all dialogs but 'except'
     */
    private void cancelOtherDialogs(DialogType except) {
        // A null except cancels every showing dialog.
        final Set<Map.Entry<DialogType, Dialog>> entrySet = dialogs.entrySet();
        for (Map.Entry<DialogType, Dialog> entry : entrySet) {
            if (entry.getKey() != except) {
                Dialog dialog = entry.getValue();
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }
    }

    private Dialog createDialog(DialogType type) {
        switch (type) {
            // Not cancelable by the user. onMobileShow saves the position and pauses, continue
            // resumes, exit closes the activity.
            case NETWORK_MOBILE:
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setCancelable(false);
                dialog.setOnShowListener((d) -> onMobileShow(dialog, (DialogInterface) d));
                CommonDialog commonDialog = dialog
                        .setTitleRes(R.string.network_mobile)
                        .setPositiveButtonRes(R.string.video_continue, (d) -> onMobileContinue(dialog, d))
                        .setNegativeButtonRes(R.string.video_exit, (d) -> onMobileExit(d));
                commonDialog.setOnCancelListener((d) -> onMobileCancel(dialog, (DialogInterface) d));
                commonDialog.setOnDismissListener((d) -> onMobileDismiss((DialogInterface) d));
                return dialog;
            case NETWORK_MOBILE_PREPLAYING:
                // Builds a fresh NETWORK_MOBILE dialog instead of the cached one, replaces its
                // positive button and cancel listener, and keeps its show and dismiss listeners.
                CommonDialog cdialog = ((CommonDialog) createDialog(DialogType.NETWORK_MOBILE))
                        .setPositiveButtonRes(R.string.video_continue, (d) -> onPreplayContinue(d));
                cdialog.setOnCancelListener((d) -> onPreplayCancel((DialogInterface) d));
                return cdialog;
            case SHARED:
                // Showing pauses playback; dismissing resumes it.
                VideoPlayerShareDialog dialog2 = new VideoPlayerShareDialog(this);
                dialog2.setOwnerActivity(this);
                dialog2.setOnShowListener((d) -> onShareShow((DialogInterface) d));
                dialog2.setOnDismissListener((d) -> onShareDismiss((DialogInterface) d));
                return dialog2;
            case DOWNLOAD:
                // A single download dialog is kept and fed audio count events from the bus.
                if (downloadDialog == null) {
                    downloadDialog = new VideoPlayerDownloadDialog(this);
                    addLifecycleObserver(downloadDialog);
                    subscribeEvent(AudioCountEvent.class, downloadDialog.countConsumer);
                    downloadDialog.videoList = videoList;
                    downloadDialog.setOnShowListener((d) -> onDownloadShow((DialogInterface) d));
                    downloadDialog.setOnDismissListener((d) -> onDownloadDismiss((DialogInterface) d));
                }
                return downloadDialog;
            case SPECIAL_DETAIL:
                // Built from the launch entity, so it describes the album the activity was opened
                // with.
                final VideoPlayerSpecialDialog dialog3 = new VideoPlayerSpecialDialog(this);
                addLifecycleObserver(dialog3);
                final VideoInfo special = currentVideo;
                dialog3.setSpecial(special);
                dialog3.downloadListener = (v) -> onSpecialDownload(dialog3, v);
                dialog3.shareListener = (a) -> onSpecialShare(dialog3, a);
                dialog3.setOnShowListener((d) -> onSpecialShow((DialogInterface) d));
                dialog3.setOnDismissListener((d) -> onSpecialDismiss((DialogInterface) d));
                return dialog3;
        }
        return null;
    }

    private void onMobileShow(CommonDialog dialog, DialogInterface d) {
        // The position is saved only when there is a prepared player on a live surface. Otherwise
        // savedPosition stays unset and continue falls back to playIndex.
        if (surfaceHolder != null && prepared) {
            //保存当前进度并暂停
            dialog.savedPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    /**
     * Clearing isAnalyticsEnabled makes later mobile prompts in showDialog a toast. A saved
     * position is resumed by seeking, and onSeekComplete restarts playback; otherwise the current
     * index is played again.
     */
    private void onMobileContinue(CommonDialog dialog, CommonDialog d) {
        MyApplication.isAnalyticsEnabled = false;
        if (surfaceHolder == null) {
            return;
        }
        if (prepared && dialog.savedPosition instanceof Integer) {
            player.seekTo((Integer) dialog.savedPosition);
        } else {
            playIndex(playbackState.index);
        }
        dialog.dismiss();
        controller.refresh();
    }

    /**
     * 移动网络下点击"退出"按钮后, finish
     */
    private void onMobileExit(CommonDialog d) {
        finish();
    }

    /**
     * Runs when the prompt is cancelled, such as by cancelOtherDialogs. It resumes like continue,
     * but uses playAt and so skips playIndex's network check.
     */
    private void onMobileCancel(CommonDialog dialog, DialogInterface d) {
        MyApplication.isAnalyticsEnabled = false;
        if (surfaceHolder == null) {
            return;
        }
        if (prepared && dialog.savedPosition instanceof Integer) {
            player.seekTo((Integer) dialog.savedPosition);
        } else {
            playAt(playbackState.index);
        }
        ensureImmersive();
        controller.refresh();
    }

    /**
     * Restores immersive mode and refreshes the controller after any close.
     */
    private void onMobileDismiss(DialogInterface d) {
        ensureImmersive();
        controller.refresh();
    }

    /**
     * Playback had not started yet, so the current index starts from the beginning.
     */
    private void onPreplayContinue(CommonDialog dialog) {
        MyApplication.isAnalyticsEnabled = false;
        playAt(playbackState.index);
        dialog.dismiss();
        controller.refresh();
    }

    /**
     * Cancelling the pre-play prompt acts as a tap on its positive button.
     */
    private static void onPreplayCancel(DialogInterface d) {
        ((CommonDialog) d).positiveButton.performClick();
    }

    private void onShareShow(DialogInterface d) {
        player.pause();
    }

    /**
     * Offline in single mode nothing resumes. Otherwise a prepared player in the checked state
     * starts again, another prepared player seeks to its own position so onSeekComplete resumes,
     * and an unprepared one is started by playAt.
     */
    private void onShareDismiss(DialogInterface d) {
        if (isSingleMode() && !NetworkUtils.isConnected()) {
            // 单曲模式 & 网络未连接
            return;
        }
        if (prepared) {
            if (player.isInState(184)) {
                player.start();
            } else {
                player.seekTo(player.getCurrentPosition());
            }
        } else {
            playAt(playbackState.index);
        }
        ensureImmersive();
        controller.refresh();
    }

    private void onDownloadShow(DialogInterface d) {
        player.pause();
    }

    /**
     * Same resume rule as onShareDismiss.
     */
    private void onDownloadDismiss(DialogInterface d) {
        if (isSingleMode() && !NetworkUtils.isConnected()) {
            // 单曲模式 & 网络未连接
            return;
        }
        if (prepared) {
            if (player.isInState(184)) {
                player.start();
            } else {
                player.seekTo(player.getCurrentPosition());
            }
        } else {
            playAt(playbackState.index);
        }
        ensureImmersive();
        controller.refresh();
    }

    /**
     * Reuses the download button's click handler, which opens the download dialog.
     */
    private void onSpecialDownload(VideoPlayerSpecialDialog d, Object a) {
        download.performClick();
        d.dismiss();
    }

    private void onSpecialShare(VideoPlayerSpecialDialog d, Object a) {
        // The share dialog then shares the launch entity through configureDialog.
        this.fromSpecial = false; //从视频专辑点击进来的, false
        showDialog(DialogType.SHARED);
        d.dismiss();
    }

    private void onSpecialShow(DialogInterface d) {
        player.pause();
    }

    /**
     * Same resume rule as onShareDismiss, ending with controller.reset.
     */
    private void onSpecialDismiss(DialogInterface d) {
        if (isSingleMode() && !NetworkUtils.isConnected()) {
            // 单曲模式 & 网络未连接
            return;
        }
        if (prepared) {
            if (player.isInState(184)) {
                player.start();
            } else {
                player.seekTo(player.getCurrentPosition());
            }
        } else {
            playAt(playbackState.index);
        }
        ensureImmersive();
        controller.reset();
    }

    /**
     * Keys of the dialogs map; each value has its own branch in createDialog.
     */
    enum DialogType {
        NETWORK_MOBILE, NETWORK_MOBILE_PREPLAYING, SHARED, DOWNLOAD,
        SPECIAL_DETAIL
    }


    /**
     * True when any cached dialog is showing; playback callbacks use it to avoid starting behind a
     * dialog.
     */
    private boolean isDialogShowing() {
        for (Map.Entry<DialogType, Dialog> entry : dialogs.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isShowing()) {
                return true;
            }
        }
        return false;
    }

    // single mode
    private boolean isSingleMode() {
        // entryType 0 is also the default when EXTRA_TYPE is missing.
        return entryType == 0;
    }


    final public void applyBrightness() {
    }

    @Override
    final public int getLayoutId() {
        // Layout that supplies every view bound above.
        return R.layout.app_activity_video_player2;
    }

    final public void onViewReady() {

    }
}

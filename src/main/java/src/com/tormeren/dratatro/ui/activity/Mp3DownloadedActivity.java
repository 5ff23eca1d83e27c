/*
 * Lists downloaded audio records in a RecyclerView, showing one EmptyEntity placeholder when there
 * are none, and lets the user play, edit and delete them. The items list is filled from
 * AudioCacheController, extended by ActionCommand download events from the bus, and shrunk by
 * deletes. Each change is pushed to the adapter with setItems and a full refresh. A delete removes
 * the stored record first; only when the callback reports a count above zero does it remove the
 * file, the list entry and the player entry, then post an ActionCommand with the id. The key_from
 * extra decides whether going back starts Mp3Activity and whether leaving stops playback.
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

import com.dratatro.common.adapter.ArrayListAdapter;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.rx.RxBus;
import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.util.IterableUtils;
import com.dratatro.common.util.function.ItemConsumer;
import com.dratatro.common.util2.FileUtils;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ResourceUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.music.model.AudioTrack;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.MusicPlayer;
import com.dratatro.music.service.NotificationController;
import com.dratatro.music.service.PlaybackListener;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.entity.AudioDownloadEntity;
import com.tormeren.dratatro.data.store.AudioCacheController;
import com.tormeren.dratatro.delegate.DownloadedMp3Delegate;
import com.tormeren.dratatro.delegate.NoDownloadMp3DataDelegate;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerSmall;
import com.tormeren.dratatro.model.EmptyEntity;
import com.tormeren.dratatro.model.MusicItem;
import com.tormeren.dratatro.event.ActionCommand;
import com.tormeren.dratatro.api.StatisticsApi;
import com.tormeren.dratatro.persistence.prefs.PrefHelper;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.tormeren.dratatro.util.PageRouter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mp3下载完成列表
 */
public class Mp3DownloadedActivity extends BaseActivity implements ServiceConnection, PlaybackListener
{
    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBackImage;

    @BindView(R.id.toolbar_right_text)
    TextView toolbarEditText;

    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.music_player)
    ViewGroup musicPlayer;

    /**
     * Backing list for the adapter; it holds either records or a single EmptyEntity.
     */
    private List<SerializableModel> items = new ArrayList<>();

    private ArrayListAdapter<SerializableModel> adapter;

    private DownloadedMp3Delegate downloadedDelegate;

    private AudioPlayerPlaybackListenerSmall playerListener;

    private AudioCacheController presenter;

    /**
     * The shared player singleton, cached in onCreate and used in onItemPlay to replace the
     * playlist.
     */
    private MusicPlayer musicService;

    /**
     * Value of the key_from extra. When the extra is absent it is null, which counts as not coming
     * from Mp3Activity.
     */
    private String fromPage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        presenter = new AudioCacheController(this);

        setContentView(R.layout.mp3_downloaded_activity);
        // The toolbar tag holds the edit state: "1" means normal and "2" means editing.
        // onEditClick reads it to choose the next state.
        mToolbar.setTag("1");
        toolbarEditText.setText("编辑");
        toolbarTitleText.setText("已下载的MP3");

        fromPage = getIntent().getStringExtra("key_from");

        playerListener = new AudioPlayerPlaybackListenerSmall(musicPlayer);
        bindService(new Intent(this, AudioPlayService.class), this, Context.BIND_AUTO_CREATE);
        // The activity registers itself at once so it receives onSongChanged, while playerListener
        // waits for the service connection. onDestroy removes both.
        MusicPlayer.MusicPlayerHolder.getInstance().addListener((PlaybackListener) this);
        musicService = MusicPlayer.MusicPlayerHolder.getInstance();

        downloadedDelegate = new DownloadedMp3Delegate(this);
        adapter = new ArrayListAdapter<>();
        adapter.addDelegate(downloadedDelegate);
        NoDownloadMp3DataDelegate noDownloadMp3DataDelegate = new NoDownloadMp3DataDelegate(this);
        // Both delegates go into the same adapter. The second one supplies the callback wired
        // below to onBackPressedAction.
        adapter.addDelegate(noDownloadMp3DataDelegate);

        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        noDownloadMp3DataDelegate.listener = this::onBackPressedAction;

        // The loaded array arrives in showDownloadedList, which replaces the whole list.
        presenter.loadDownloadedList(this::showDownloadedList);

        // Download events from the bus arrive in onDownloadEvent for as long as the subscription
        // lasts.
        subscribe(ActionCommand.class, this::onDownloadEvent);
        ViewClicks.throttleClick(this::onBackClick, toolbarBackImage);
        ViewClicks.throttleClick(this::onEditClick, toolbarEditText);

        // In edit mode, the delegate reports an index to delete; a normal click plays from that
        // row instead.
        downloadedDelegate.onDeleteListener = this::onItemSelected;
        adapter.onItemClickListener = this::onItemPlay;
        musicPlayer.setOnClickListener(this::onMusicPlayerClick);
    }

    private void onBackPressedAction()
    {
        // Offline, the dialog is shown and the activity stays open.
        if (!NetworkUtils.isConnected())
        {
            DialogFactory.showNetworkDialog(getSupportFragmentManager(), ResourceUtils.getString2(R.string.network_unconnected), ResourceUtils.getString2(R.string.i_see));
            return;
        }

        // When opened from Mp3Activity, finishing simply returns there; otherwise Mp3Activity is
        // started first.
        if (!"Mp3Activity".equals(fromPage))
        {
            PageRouter.startActivity(this, Mp3Activity.class);
        }
        finish();
    }

    private void showDownloadedList(final AudioDownloadEntity[] items)
    {
        // Clearing first makes a reload replace the list rather than append to it. An empty array
        // leaves only the placeholder and hides the edit button.
        this.items.clear();
        ItemConsumer<AudioDownloadEntity> consumer = this::addDownloadedItem;
        for (AudioDownloadEntity item : items)
        {
            consumer.accept(item);
        }
        if (this.items.size() <= 0)
        {
            toolbarEditText.setVisibility(View.GONE);
            this.items.add(new EmptyEntity());
        }
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    private void addDownloadedItem(AudioDownloadEntity item)
    {
        this.items.add(item.toRecord());
    }

    private void onDownloadEvent(ActionCommand command) throws Exception
    {
        // Only action 2 with a non-null payload changes the list; every other command is ignored
        // here.
        if (command.action == 2)
        {
            if (command.payload != null)
            {
                AudioDownloadEntity downloadEntity = command.payload;
                boolean isContains = false;
                for (SerializableModel model : items)
                {
                    if (model instanceof MusicItem)
                    {
                        // Duplicates are found by comparing the record's string id with the
                        // numeric audioId as text, so audioId 42 matches id "42". Only MusicItem
                        // entries are compared.
                        if (((MusicItem) model).id.equals(String.valueOf(downloadEntity.audioId)))
                        {
                            isContains = true;
                            break;
                        }
                    }
                }

                if (!isContains)
                {
                    // The placeholder is dropped only when it is the sole entry. The new record
                    // then goes to the top, at index 0, and the edit button becomes visible again.
                    if (items.size() == 1 && items.get(0) instanceof EmptyEntity)
                    {
                        items.remove(0);
                    }
                    toolbarEditText.setVisibility(View.VISIBLE);
                    items.add(0, command.payload.toRecord());

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        playerListener.init();
        MusicPlayer.MusicPlayerHolder.getInstance().addListener(playerListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MusicPlayer.MusicPlayerHolder.getInstance().removeListener(playerListener);
        MusicPlayer.MusicPlayerHolder.getInstance().removeListener(this);
        unbindService(this);

        // When opened from Mp3Activity, playback and its notification keep running; for any other
        // source, including a missing extra, both are stopped.
        if (!"Mp3Activity".equals(fromPage))
        {
            MusicPlayer.MusicPlayerHolder.getInstance().stop();
            NotificationController.NotificationControllerHolder.getInstance().cancelNotification();
        }
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onEditClick(View view)
    {
        // Any tag other than "1" is treated as editing and switches back to normal. The full
        // refresh below lets the delegate redraw every row with the new editMode.
        if ("1".equals(mToolbar.getTag().toString()))
        {
            UmengAnalytics.logDownloadedEditClick(this);
            mToolbar.setTag("2");
            toolbarEditText.setText("完成");
            downloadedDelegate.editMode = true;
        }
        else
        {
            UmengAnalytics.logDownloadedEditDoneClick(this);
            mToolbar.setTag("1");
            toolbarEditText.setText("编辑");
            downloadedDelegate.editMode = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemSelected(Integer index)
    {
        confirmDelete(index);
    }

    private void onItemPlay(List<SerializableModel> items, int position, RecyclerView.ViewHolder holder)
    {
        // The clicked entry is read from this.items by position, while the playlist below is built
        // from adapter.getItems().
        SerializableModel model = this.items.get(position);
        if (model instanceof AudioTrack)
        {
            AudioTrack item = (AudioTrack) model;
            if (FileUtils.exists(item.filePath))
            {
                MusicPlayer musicPlayer = musicService;
                List<SerializableModel> playList = adapter.getItems();
                int size = playList.size();
                // play from the clicked item to the end, then wrap around to the start
                List<SerializableModel> reordered = new ArrayList<>(playList.subList(position, size));
                // With five entries and position 2, reordered becomes [2, 3, 4, 0, 1].
                reordered.addAll(playList.subList(0, position));

                List<AudioTrack> tracks = new ArrayList<>();
                // Non-track entries, such as the placeholder, are filtered out, so the playlist
                // can be shorter than the list.
                IterableUtils.forEach(reordered, entry -> addIfAudioTrack(tracks, entry));
                musicPlayer.setPlaylist(tracks);
                PageRouter.openOfflineMp3PlayerList(this);
                StatisticsApi.logClick("audio", item.name, item.id);
            }
            else
            {
                // A missing file sends the entry down the same delete path as a user delete, so
                // the stale record is removed.
                ToastUtils.showMessage("本地音乐已被删除了，请重新下载！", 1);
                confirmDelete(position);
            }
        }
    }

    private void onMusicPlayerClick(View p0)
    {
        PageRouter.openOfflineMp3PlayerList(this);
    }

    @Override
    public final void onSongChanged(AudioTrack song)
    {
        adapter.notifyDataSetChanged();
        // Each song change refreshes the whole list and appends the song to the stored audio
        // history.
        PrefHelper.getAudioHistory().add(song);
    }

    private MusicItem confirmDelete(int index)
    {
        // The entry at index must be a MusicItem. The index is captured here and reused unchanged
        // in the callback.
        MusicItem item = (MusicItem) items.get(index);
        // The deletion result arrives as a count in the callback; the method returns the item it
        // targeted.
        AudioCacheController.deleteRecord(item.id, count -> onDeleteConfirmed(item, index, count));
        return item;
    }

    private void onDeleteConfirmed(final MusicItem item, final int index, final Integer count)
    {
        // A null or zero count leaves the file, the list and the player untouched.
        if (count != null && count > 0)
        {
            FileUtils.deleteFile(item.filePath);
            this.items.remove(index);
            adapter.removeAt(index);
            MusicPlayer.MusicPlayerHolder.getInstance().remove(item);

            // When the last record goes, the placeholder returns and the edit button is hidden.
            if (this.items.size() <= 0)
            {
                this.items.add(new EmptyEntity());
                toolbarEditText.setVisibility(View.GONE);
            }
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();

            // Posted only after a confirmed delete, carrying the deleted item's id.
            RxBus.post(new ActionCommand(item.id));
        }
    }

    /**
     * Adds model to tracks only when it is an AudioTrack; onItemPlay uses this to turn list
     * entries into a playlist.
     */
    private static void addIfAudioTrack(List<AudioTrack> tracks, SerializableModel model)
    {
        if (model instanceof AudioTrack)
        {
            tracks.add((AudioTrack) model);
        }
    }
}

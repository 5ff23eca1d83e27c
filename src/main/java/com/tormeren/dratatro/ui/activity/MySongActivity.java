/*
 * Lists the user's recorded songs, loaded once through RxMediaHelper.listMedia and extended when a
 * BabyShowItem arrives on the bus. The songs list backs the adapter, and refreshList puts an
 * EmptyItem placeholder into it when it is empty and updates the count row. The toolbar text
 * toggles delete mode on the delegate. Deletions go through RxMediaHelper, after which the list
 * changes and an ItemHolder event is posted. Tapping a song plays the whole list starting from it,
 * or offers removal if its file is gone.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.lang.ObjectUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.repository.RxMediaHelper;
import com.tormeren.dratatro.delegate.BabyShowDelegate;
import com.tormeren.dratatro.delegate.MySingedListNoDataDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.ItemHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.VideoListHelper;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.tormeren.dratatro.ui.widget.dialog.MessageDialogFragment;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySongActivity extends MvpActivity {
    @BindView(R.id.toolbar) NrToolbar toolbar;
    @BindView(R.id.toolbar_back_image) ImageView toolbarBackImage;
    @BindView(R.id.toolbar_title_text) TextView toolbarTitleText;
    @BindView(R.id.toolbar_right_text) TextView toolbarRightText;

    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.rlMySingNum) RelativeLayout rlMySingNum;
    @BindView(R.id.tvSingedNum) TextView tvSingedNum;
    @BindView(R.id.btToSing) Button btToSing;

    private BabyShowDelegate songDelegate;
    private List<ListItem> songs = new ArrayList<>();
    private ListAdapter<ListItem> songAdapter = new ListAdapter<>();
    private RxMediaHelper songLoader;
    private MessageDialogFragment confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_show_activity);

        songLoader = new RxMediaHelper(this);
        songDelegate = new BabyShowDelegate(this);

        toolbarTitleText.setText("我唱的歌");
        toolbarRightText.setText("编辑");
        songAdapter.addDelegate(songDelegate);
        songAdapter.addDelegate(new MySingedListNoDataDelegate(this));
        recyclerview.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerview.setAdapter(songAdapter);
        DividerItemDecoration d = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        d.setDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.app_main_divider));
        recyclerview.addItemDecoration(d);

        subscribeEvent(BabyShowItem.class, this::onSongSaved);
        ViewUtils.onClick(this::onBackClick, toolbarBackImage);
        ViewUtils.onClick(this::onSingClick, btToSing);
        ViewUtils.onClickWithInterval(this::onLoadingClick, toolbarRightText, 0);

        songAdapter.onItemClickListener = this::onSongClick;
        songDelegate.deleteListener = this::deleteSong;

        songs.clear();
        // The edit text stays hidden until refreshList finds at least one song.
        toolbarRightText.setVisibility(View.GONE);
        RxMediaHelper.listMedia(this, this::addSongs, this::onLoadError);
    }

    /**
     * The event's save path is used to load the full item from the media store before it is added.
     */
    private void onSongSaved(BabyShowItem item) throws Exception {
        RxMediaHelper.loadMediaByName(this, item.recordSavePath, this::addSong);
    }

    private void addSong(BabyShowItem item) {
        if (item != null) {
            // Drops the placeholder only when it is the single entry, so a first recording
            // replaces the empty view instead of sitting beside it.
            if (songs.size() == 1 && songs.get(0) instanceof EmptyItem) {
                songs.remove(0);
            }
            // New recordings go to the top of the list.
            songs.add(0, item);
            refreshList();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSingClick(View v) {
        AnalyticsFacade.trackKwcdWyc(this);

        // Without a connection a dialog is shown and nothing opens. The first analytics call above
        // is still sent.
        if (!NetworkUtils.isConnected()) {
            DialogFactory.showNetworkDialog(getSupportFragmentManager(), ResourceUtils.getString(R.string.network_unconnected),
                    ResourceUtils.getString(R.string.i_see));
            return;
        }

        Navigator.openWantToSing(this);
        AnalyticsFacade.trackMysingSing(this);
    }

    private void onLoadingClick(View v) {
        if (songDelegate.deleteMode) {
            AnalyticsFacade.trackKwcdWc(this);
            toolbarRightText.setText("编辑");
            songDelegate.deleteMode = false;
            btToSing.setVisibility(View.VISIBLE);
        } else {
            AnalyticsFacade.trackMysingEdit(this);
            AnalyticsFacade.trackKwcdBj(this);
            toolbarRightText.setText("完成");
            btToSing.setVisibility(View.GONE);
            songDelegate.deleteMode = true;
        }
        // Passes a payload so rows can rebind just their button state instead of rebinding fully.
        // The range covers every entry in songs.
        songAdapter.notifyItemRangeChanged(0, songs.size(), "update_buttom_status");
    }

    private void onSongClick(List list, int pos, RecyclerView.ViewHolder holder) {
        ListItem item = songs.get(pos);
        // Taps on the placeholder row are ignored.
        if (!(item instanceof BabyShowItem)) {
            return;
        }

        BabyShowItem song = (BabyShowItem) item;
        if (!FileUtils.exists(song.recordSavePath)) {
            // The dialog is created once. Its listener is set again on every tap, so it removes
            // the song that was tapped.
            if (confirmDialog == null) {
                confirmDialog = MessageDialogFragment.newInstance("该录音已被其他软件删除，请重录!", "确定");
            }
            confirmDialog.confirmListener = () -> removeSong(song);

            if (!confirmDialog.isShowing()) {
                confirmDialog.show(getSupportFragmentManager(), "nof");
            }

            return;
        }

        // Builds one VideoInfo per song in list order and reuses selectedItem for the tapped song,
        // so the player gets the same object it is told to start from.
        ArrayList<VideoInfo> videos = new ArrayList<>();
        VideoInfo selectedItem = VideoListHelper.buildVideoItem(song);

        CollectionUtils.forEachItem(songs, item2 -> collectVideoItem(song, selectedItem, videos, item2));
        Navigator.openPlainVideoPlayer(this, videos, selectedItem);
    }

    private void collectVideoItem(BabyShowItem song, VideoInfo selectedItem, ArrayList<VideoInfo> videos, ListItem item2) {
        BabyShowItem item = (BabyShowItem) item2;
        // Songs are matched by primId rather than by reference.
        videos.add(!ObjectUtils.isEqual(Long.valueOf(item.primId), Long.valueOf(song.primId)) ?
                VideoListHelper.buildVideoItem(item) : selectedItem);
    }

    /**
     * The list and screen update at once, and the media record is deleted afterwards.
     * postDeleteEvent posts the ItemHolder event whatever count the deletion returns.
     */
    private void removeSong(BabyShowItem item) {
        songs.remove(item);
        refreshList();
        RxMediaHelper.deleteMediaByPath(this, item.recordSavePath, integer -> postDeleteEvent(item, integer));
        confirmDialog.dismiss();
    }

    private static void postDeleteEvent(BabyShowItem item, Integer c) {
        RxBus.post(new ItemHolder(item));
    }

    private void addSongs(BabyShowItem[] babyShowItems) {
        songs.addAll(Arrays.asList(babyShowItems));
        refreshList();
    }

    private void onLoadError(Throwable throwable) {
        refreshList();
        throwable.printStackTrace();
    }

    private void refreshList() {
        // An empty list gets a placeholder row and loses the count row. Otherwise the count row
        // shows songs.size(); for example, three songs format the resource with 3 and render it
        // through toSpanned.
        if (songs.size() == 0) {
            rlMySingNum.setVisibility(View.GONE);
            songs.add(new EmptyItem());
        } else {
            toolbarRightText.setVisibility(View.VISIBLE);
            rlMySingNum.setVisibility(View.VISIBLE);
            tvSingedNum.setText(HtmlUtils.toSpanned(getString(R.string.sing_mysing_num, songs.size())));
        }

        // The adapter is given songs again and then fully redrawn.
        songAdapter.setItems(songs);
        songAdapter.notifyDataSetChanged();
    }

    /**
     * The file and list entry are removed only when the count query returns more than zero. pos is
     * read when the tap happens; the callback then removes that song by identity.
     */
    private void deleteSong(Integer pos) {
        BabyShowItem song = (BabyShowItem) songs.get(pos);
        RxMediaHelper.deleteMediaByPath(this, song.recordSavePath, count -> {
            if (count != null && count > 0) {
                ToastUtils.showToast(String.format("【%s】已经删除", song.title), Toast.LENGTH_SHORT);
                // The file on disk is removed as well as the media record, if the file is still
                // there.
                File file = new File(song.recordSavePath);
                if (file.exists()) {
                    file.delete();
                }
                // Removes by identity, so earlier removals that shift the list do not matter.
                songs.remove(song);
                RxBus.post(new ItemHolder(song));
                refreshList();
            }
        });
    }
}

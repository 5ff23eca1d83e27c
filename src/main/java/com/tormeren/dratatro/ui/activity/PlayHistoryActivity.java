/*
 * Shows saved play history in a grid and lets the user replay an entry or clear them all. onCreate
 * wires the toolbar and two list delegates, then asks RxHistoryHelper.listRecentHistory for
 * records, which arrive in showHistory. historyItems is the one list handed to the adapter; both
 * showHistory and onClearDone rewrite it and refresh. A tap turns every HistoryEntity in the list
 * into a BannerEntity playlist and opens the player at the tapped entry. Clearing runs through a
 * confirm dialog, then clearAllHistory, then onClearDone, which leaves a single EmptyItem
 * placeholder.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.repository.RxHistoryHelper;
import com.tormeren.dratatro.delegate.PlayHistoryNoDataDelegate;
import com.tormeren.dratatro.delegate.VideoPlayHistoryDelegate;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayHistoryActivity extends MvpActivity {
    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBackImage;
    @BindView(R.id.toolbar_right_text)
    TextView toolbarHistoryClear;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ListAdapter<ListItem> adapter;
    private List<ListItem> historyItems;
    private RxHistoryHelper presenter = new RxHistoryHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are used right after this call, so they must already be filled once
        // setContentView returns.
        setContentView(R.layout.play_history_activity);
        toolbarTitleText.setText("观看记录");
        toolbarHistoryClear.setText(R.string.settings_record_clean);
        ViewUtils.setOnClick(this::onBackClick, toolbarBackImage);
        ViewUtils.setOnClick(this::onLoadingClick, toolbarHistoryClear);
        AnalyticsFacade.trackGuanKanJiLu(this);
        //recyclerview数据适配器初始化
        adapter = new ListAdapter<>();
        // Holds the history records and the EmptyItem placeholder; the same instance is passed to
        // the adapter on every refresh.
        historyItems = new ArrayList<>();
        recyclerview.setAdapter(adapter);
        // Both delegates are registered before any data is loaded, so whichever kind of item
        // arrives first already has a delegate.
        adapter.addDelegate(new VideoPlayHistoryDelegate(this));
        adapter.addDelegate(new PlayHistoryNoDataDelegate(this));

        // Results come back through showHistory as an array of HistoryEntity.
        RxHistoryHelper.listRecentHistory(this::showHistory);
        adapter.onItemClickListener = this::onHistoryItemClick;
    }

    private void showHistory(HistoryEntity[] list) {
        // Appends to the list made in onCreate; nothing here clears it first.
        historyItems.addAll(Arrays.asList(list));
        // With no records, the clear button is hidden and one EmptyItem fills a single-column
        // grid. With records, the grid uses two columns, so 5 records give rows of 2, 2 and 1.
        if (historyItems.size() <= 0) {
            toolbarHistoryClear.setVisibility(View.GONE);
            historyItems.add(new EmptyItem());
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerview.setLayoutManager(layoutManager);
        } else {
            toolbarHistoryClear.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerview.setLayoutManager(layoutManager);
        }
        // setItems alone does not redraw; notifyDataSetChanged makes the RecyclerView rebind.
        adapter.setItems(historyItems);//绑定到适配器
        adapter.notifyDataSetChanged();//通知列表刷新
    }

    private void onHistoryItemClick(List list, int position, RecyclerView.ViewHolder holder) {
        // The analytics event is sent on every tap, including a tap on the EmptyItem placeholder.
        AnalyticsFacade.trackBoFangGkjl(this);
        ListItem listItem = (ListItem) list.get(position);
        List<BannerEntity> bannerEntities = new ArrayList<>();
        // Only HistoryEntity taps open the player; a tap on the placeholder does nothing further.
        if (listItem instanceof HistoryEntity) {
            playHistory(bannerEntities, list, toBannerEntity(listItem));
        }
    }

    /**
     * Fills bannerEntities with every HistoryEntity in items, in list order, and skips other item
     * types. With items [A, B, C] and B tapped, the player gets the playlist [A, B, C] and starts
     * at B's banner.
     */
    private void playHistory(List<BannerEntity> bannerEntities, List<ListItem> items, BannerEntity attachedItem) {
        for (ListItem item : items) {
            if (item instanceof HistoryEntity) bannerEntities.add(toBannerEntity(item));
        }
        // The playlist is handed over as a new ArrayList built from bannerEntities.
        Navigator.openVideoPlayer(this, new ArrayList<>(bannerEntities), attachedItem);
    }

    /**
     * Caller must pass a HistoryEntity, or the cast throws ClassCastException. The numeric id is
     * turned into a String, and url fills both video and url.
     */
    private static BannerEntity toBannerEntity(ListItem obj) {
        // coverUrl becomes the picture; title and description are copied unchanged.
        HistoryEntity item = (HistoryEntity) obj;
        BannerEntity banner = new BannerEntity();
        banner.pic = item.coverUrl;
        banner.video = item.url;
        banner.title = item.title;
        banner.description = item.description;
        banner.id = String.valueOf(item.videoId);

        banner.url = item.url;
        return banner;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLoadingClick(View v) {
        // reloadHistory is passed to the dialog as its callback; this method clears nothing
        // itself.
        DialogFactory.showConfirmDialog(getSupportFragmentManager(), ResourceUtils.getString(R.string.settings_record_clean_prompt), this::reloadHistory);
    }

    private void reloadHistory() {
        AnalyticsFacade.trackQingChuJiLu(this);
        // Only the callback touches the screen; the list stays as it is until onClearDone runs.
        RxHistoryHelper.clearAllHistory(this::onClearDone);
    }

    /**
     * Ignores the Integer it receives and always shows the empty state, which matches the empty
     * branch of showHistory: clear button gone, one EmptyItem, one column.
     */
    private void onClearDone(Integer data) {
        toolbarHistoryClear.setVisibility(View.GONE);
        historyItems.clear();
        historyItems.add(new EmptyItem());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(layoutManager);
        adapter.setItems(historyItems);//绑定到适配器
        adapter.notifyDataSetChanged();//通知列表刷新
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends an analytics event each time the screen is destroyed.
        AnalyticsFacade.trackFanHuiSz(this);
    }
}

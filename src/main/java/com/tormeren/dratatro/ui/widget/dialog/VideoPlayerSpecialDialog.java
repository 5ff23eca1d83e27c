/*
 * Dialog showing a topic's cover, title and description, with buttons to download it, share it and
 * toggle whether it is collected. Download and share only log analytics and forward to the public
 * callbacks. The collect state is loaded from the local database in onCreate and kept in collected
 * together with the icon. onCloseClick flips it by saving or deleting a VideoItem copy and posts
 * an IndexedEventAlt.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.footer.event.IndexedEventAlt;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerSpecialDialog extends BaseVideoDialog implements LifecycleObserver {

    @BindView(R.id.list)
    RelativeLayout list;
    @BindView(R.id.sdvImg)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvdesc)
    TextView tvdesc;
    @BindView(R.id.ivDownload)
    ImageView ivDownload;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    /**
     * Reported with a null value when the download icon is tapped; shareListener works the same
     * way for the share icon.
     */
    public Callback downloadListener;
    public Callback shareListener;
    private VideoInfo special;
    private RxDatabaseHelper collectHelper;
    /**
     * Mirrors the icon and decides whether the next tap on ivCollect deletes or saves.
     */
    private boolean collected;

    public VideoPlayerSpecialDialog(Context context) {
        super(context);
        collectHelper = new RxDatabaseHelper(getContext());
    }

    /**
     * Must be called before the dialog is shown, since onCreate reads special. When title is null
     * or empty, title and imgUrl on the passed object are overwritten from title1 and cover.
     */
    public final void setSpecial(VideoInfo special) {
        if (TextUtils.isEmpty(special.title)) {
            special.title = special.title1;
            special.imgUrl = special.cover;
        }
        this.special = special;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_video_player_special_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专题信息");
        tvTitle.setText(special.title);
        ImageLoader.load(sdvImg, special.imgUrl);
        tvdesc.setText(HtmlUtils.toSpanned(getContext().getString(R.string.special_desc, special.description)));
        ivDownload.setOnClickListener(this::onDownloadClick);
        ivShare.setOnClickListener(this::onShareClick);
        ViewUtils.setClickListener(this::onCloseClick, ivCollect);
        collectHelper.loadCardById(special.getId(),this::onCollectStatus);
    }

    /**
     * The result string is ignored. The match compares special's id with the returned id as text:
     * for example "12" and 12L match, while a null id becomes "null" and does not.
     */
    private void onCollectStatus(Long id, String result) {
        if (special.getId().equals(String.valueOf(id))) {
            updateCollectIcon(true);
        } else {
            updateCollectIcon(false);
        }
    }

    private void updateCollectIcon(boolean enabled) {
        collected = enabled;
        ivCollect.setImageResource(enabled? R.drawable.app_cplayer_special_collected : R.drawable.app_cplayer_special_collect);
    }

    private void onDownloadClick(View view) {
        Callback.report(downloadListener, null);
        AnalyticsFacade.logBbkPlayAlbumInformation(getContext(), "批量下载");
    }

    private void onShareClick(View view) {
        AnalyticsFacade.logBbkPlayAlbumInformation(getContext(), "分享专题");
        Callback.report(shareListener, null);
    }

    /**
     * The toast and the event post happen at once, but the icon and collected change only in the
     * database callback, so until it runs collected keeps its old value.
     */
    private void onCloseClick(View view) {
        AnalyticsFacade.logBbkPlayAlbumInformation(getContext(), "收藏专题");
        VideoItem clone = VideoItem.fromVideo(special);
        if (collected) {
            // The cast fixes the callback type to Callback<Integer>, matching onRemoveCollect.
            RxDatabaseHelper.deleteCard(clone, (Callback<Integer>) this::onRemoveCollect);
            ToastUtils.showToast("已移出收藏", Toast.LENGTH_SHORT);
            RxBus.post(new IndexedEventAlt(2));
        } else {
            collectHelper.saveCard(clone, this::onAddCollect);
            ToastUtils.showToast("加入收藏成功", Toast.LENGTH_SHORT);
            RxBus.post(new IndexedEventAlt(1));
        }
    }

    private void onRemoveCollect(Integer v) {
        updateCollectIcon(false);
    }

    private void onAddCollect(long v) {
        updateCollectIcon(true);
    }
}

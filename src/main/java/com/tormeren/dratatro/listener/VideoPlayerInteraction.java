/*
 * Controls the favourite button on a video player: the current video's id is looked up in the
 * local database on creation and on each video change, and the result sets a flag and the button
 * icon. A click deletes or saves a record built from the current video, posts an IndexedEvent to
 * the bus at once, and the database callback later flips the flag and shows a toast.
 */
package com.tormeren.dratatro.listener;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.bus.RxBus;
import com.dratatro.common.lang.Preconditions;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.footer.event.IndexedEvent;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerInteraction implements PlayerInteraction {

    public interface VideoProvider {
        VideoInfo getVideo();
    }

    private VideoProvider videoProvider;
    /**
     * Decides whether a click deletes or saves; changed only by setFavourited from database
     * callbacks.
     */
    private boolean favourited;
    @BindView(R.id.favourite)
    ImageView favourite;
    private RxDatabaseHelper favouriteManager;

    public VideoPlayerInteraction(Activity activity, View view, VideoProvider videoProvider) {
        this.videoProvider = Preconditions.checkNotNull(videoProvider);

        ButterKnife.bind(this, view);

        favouriteManager = new RxDatabaseHelper(activity);

        loadFavouriteState();

        // The lambda passes both the bound root view and the clicked view.
        favourite.setOnClickListener(v -> onFavouriteClick(view, v));
    }

    private void onFavouriteClick(View view, View v) {
        AnalyticsFacade.trackBbkPlayCollect(MyApplication.getAppContext());

        VideoInfo video = currentVideo();

        VideoRecord favourite = VideoRecord.fromVideo(video);

        if (favourited) {
            AnalyticsFacade.trackBfyJrgd(view.getContext());

            favouriteManager.deleteGroup(favourite, this::onUnfavourited);

            // Posted right after the request without waiting for the callback, so the flag and
            // icon change only later in onUnfavourited.
            RxBus.post(new IndexedEvent(2));
        } else {
            AnalyticsFacade.trackBfyYcgd(view.getContext());

            StatsReporter.report(video.originType, video.title, video.videoId, "", "collect");

            // The saved record carries the time of the click.
            favourite.lastOpenTime = TimeUtils.now();

            favouriteManager.saveGroup(favourite, this::onFavourited);

            RxBus.post(new IndexedEvent(1));
        }
    }

    private void onUnfavourited(Integer integer) {
        setFavourited(false);
        ToastUtils.showToast("已移出收藏", Toast.LENGTH_SHORT);
    }

    private void onFavourited(long l) {
        setFavourited(true);
        ToastUtils.showToast(ResourceUtils.getString(R.string.add_special, currentVideo().title), Toast.LENGTH_SHORT);
    }

    @Override
    public final void onVideoChanged() {
        loadFavouriteState();
    }

    private VideoInfo currentVideo() {
        return videoProvider.getVideo();
    }

    private void setFavourited(boolean favourited) {
        this.favourited = favourited;
        if (!favourited) {
            favourite.setImageResource(R.drawable.app_video_player_collect_normal);
        } else {
            favourite.setImageResource(R.drawable.app_video_player_collected);
        }
    }

    private void loadFavouriteState() {
        String nid = currentVideo().videoId;
        // The callback receives the stored id and name for this video id.
        favouriteManager.loadGroupById(
            nid,
            (nid2, name2) -> onFavouriteChecked(nid, nid2, name2)
        );
    }

    private void onFavouriteChecked(String nid, Long nid2, String name2) {
        // Compares as text: nid "123" and stored 123 give true; a null stored id becomes "null"
        // and gives false for a numeric id.
        setFavourited(nid.equals(String.valueOf(nid2)));
    }
}

/*
 * Static helpers that start the app's screens, each building an Intent with the extras the target
 * reads and starting it from the caller. Many screens are fragments hosted by NrFragmentActivity:
 * the fragment class goes in under "key_fragment", and further arguments go under keys such as
 * "type", "NrTitle" or "key_name", so a key renamed here must also be renamed where it is read. A
 * few openers check NetworkUtils first and, when offline, show a short toast instead of starting
 * anything. The video openers that reorder their list change the caller's list in place.
 */
package com.tormeren.dratatro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.music.model.Audio;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.ui.activity.FullScreenPlayActivity;
import com.tormeren.dratatro.ui.activity.HotActivity;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.tormeren.dratatro.ui.activity.Mp3DownloadedActivity;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.activity.SearchActivity;
import com.tormeren.dratatro.ui.activity.SpecialListActivty;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.tormeren.dratatro.ui.activity.VideoRecordActivity;
import com.tormeren.dratatro.ui.fragment.BabyListenSpecialFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeCategaryFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeSpecialListFragment;
import com.tormeren.dratatro.ui.fragment.CatBroadcastFragment;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.CatSpeakListFragment;
import com.tormeren.dratatro.ui.fragment.FindAppListFragment;
import com.tormeren.dratatro.ui.fragment.FindGameListFragment;
import com.tormeren.dratatro.ui.fragment.Mp3PlayerListFragment;
import com.tormeren.dratatro.ui.fragment.MyCacheFragment;
import com.tormeren.dratatro.ui.fragment.PlayHistoryFragment;
import com.tormeren.dratatro.ui.fragment.SearchNewFragment;
import com.tormeren.dratatro.ui.fragment.SinglesVideoListFragment;
import com.tormeren.dratatro.ui.fragment.WantToSingFragment;
import com.tormeren.dratatro.ui.web.AgreementWebviewActivity;
import com.tormeren.dratatro.ui.web.AnimationCityWebActivity;
import com.tormeren.dratatro.ui.web.NormalWebActivity;
import com.tormeren.dratatro.ui.web.NrWebActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;

public final class Navigator {
    /**
     * Starts the activity with a bare explicit Intent, with no flags and no extras; startActivity
     * and openActivity only delegate here, so all three behave the same.
     */
    public static void launchActivity(@NonNull Context context, @NonNull Class<? extends Activity> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * Same as launchActivity: adds no flags, so a context that is not an Activity may need
     * NEW_TASK set for the start to succeed.
     */
    public static void startActivity(@NonNull Context context, @NonNull Class<? extends Activity> clazz) {
        launchActivity(context, clazz);
    }

    public static void openActivity(@NonNull Context context, @NonNull Class<? extends Activity> clazz) {
        launchActivity(context, clazz);
    }

    /**
     * Brings the main screen forward with "type" set, which MainActivity.onNewIntent answers by
     * showing the mine tab.
     */
    public static void openMainTab(@NonNull Activity activity, @NonNull String tab) {
        // The tab name is carried under the "type" extra, and no intent flags are set here.
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("type", tab));
    }

    public static void openHot(@NonNull Activity context) {
        // Fixed to false, and no other opener here sets is_weekly_hot, so this path always opens
        // the non-weekly list.
        context.startActivity(new Intent(context, HotActivity.class)
            .putExtra("is_weekly_hot", false));
    }

    public static void openSearch(@NonNull Activity context, int searchType){
        // The key comes from SearchActivity's own constant, so sender and receiver share one key
        // string.
        context.startActivity(new Intent(context,SearchActivity.class)
            .putExtra(SearchActivity.EXTRA_SEARCH_TYPE,searchType));
    }

    public static void openSpecialList(@NonNull Activity context, @NonNull SpecialTopicEntity entity, int type, boolean showStar) {
        Intent intent = new Intent(context, SpecialListActivty.class);
        // The keys differ from the parameter names: the entity goes under "videoInfo", type under
        // "position" and showStar under "isFavorite", and the receiver must read these exact keys.
        intent.putExtra("videoInfo", entity);
        intent.putExtra("position", type);
        intent.putExtra("isFavorite", showStar);
        context.startActivity(intent);
    }

    public static void openMp3Player(@NonNull Activity activity) {
        // When offline, only a short toast is shown and no screen opens; openMp3PlayerByType and
        // openMp3PlayerEntity use the same guard.
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(activity, NrFragmentActivity.class);
            // A Class object is Serializable, so the fragment class itself travels as a
            // Serializable extra.
            intent.putExtra("key_fragment", Mp3PlayerListFragment.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
        }
    }

    public static void openOfflineMp3Player(@NonNull Activity activity) {
        // Unlike openMp3Player, no connection check runs here, and key_offline is set to true.
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", Mp3PlayerListFragment.class);
        intent.putExtra("key_offline", true);
        activity.startActivity(intent);
    }

    public static void openMp3PlayerByType(@NonNull Activity activity, @NonNull String type, @NonNull String name) {
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(activity, NrFragmentActivity.class);
            intent.putExtra("key_fragment", Mp3PlayerListFragment.class);
            // The display name and the type travel under key_name and key_type, and the receiver
            // reads them by those keys.
            intent.putExtra("key_name", name);
            intent.putExtra("key_type", type);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
        }
    }

    public static void openMp3PlayerEntity(@NonNull Activity activity, @NonNull Audio mp3) {
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(activity, NrFragmentActivity.class);
            intent.putExtra("key_fragment", Mp3PlayerListFragment.class);
            intent.putExtra("EXTRA_ENTITY", mp3);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the player list on one audio special (专辑), passed as its entity.
     */
    public static void openAudioSpecial(@NonNull Activity activity, @NonNull Audio special) {
        // This inherits openMp3PlayerEntity's connection check, so when offline it shows the toast
        // and opens nothing.
        openMp3PlayerEntity(activity, special);
    }

    public static void openWantToSing(@NonNull Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", WantToSingFragment.class);
        activity.startActivity(intent);
    }

    public static <T extends VideoInfo> void openVideoPlayer(@NonNull Activity activity, @NonNull ArrayList<T> list, @NonNull T entity) {
        // The list is passed as given, with no reordering and no EXTRA_TYPE, and the star is
        // always shown; the ArrayList goes in through putExtra's Serializable overload.
        activity.startActivity(new Intent().putExtra("EXTRA_ENTITY", entity)
            .putExtra("EXTRA_LIST", list).putExtra("EXTRA_SHOW_STAR", true)
            .setClass(activity, VideoPlayerActivity.class));
    }

    public static void openFullScreenPlay(@NonNull Activity activity, @NonNull String url, @NonNull String title) {
        Intent it = new Intent(activity, FullScreenPlayActivity.class);
        Bundle bundle = new Bundle();
        // url and title are put in a Bundle and copied into the Intent by putExtras, the same as
        // separate putExtra calls would do.
        bundle.putString("url", url);
        bundle.putString("title", title);
        it.putExtras(bundle);
        activity.startActivity(it);
    }

    public static <T extends VideoInfo> void openStarredVideoPlayer(@NonNull Activity activity, @NonNull ArrayList<T> list, @NonNull T entity) {
        // Moves the chosen entity to the front of the caller's own list: remove drops the first
        // element equal to it, then add(0) inserts it, so [a, b, c] with b becomes [b, a, c]. If
        // entity was not in the list, the list simply grows by one at the front.
        list.remove(entity);
        list.add(0, entity);
        // Sends EXTRA_TYPE 2 with the star shown; openPlainVideoPlayer sends 1 with the star
        // hidden.
        activity.startActivity(new Intent().putExtra("EXTRA_ENTITY", entity)
            .putExtra("EXTRA_LIST", list).putExtra("EXTRA_TYPE", 2).putExtra("EXTRA_SHOW_STAR", true).setClass(activity, VideoPlayerActivity.class));
    }

    public static <T extends VideoInfo> void openPlainVideoPlayer(@NonNull Activity activity, @NonNull ArrayList<T> list, @NonNull T entity) {
        // This is the same front-of-list move as in openStarredVideoPlayer, and it also changes
        // the caller's list.
        list.remove(entity);
        list.add(0, entity);
        activity.startActivity(new Intent().putExtra("EXTRA_ENTITY", entity)
            .putExtra("EXTRA_LIST", list).putExtra("EXTRA_TYPE", 1).putExtra("EXTRA_SHOW_STAR", false).setClass(activity, VideoPlayerActivity.class));
    }

    public static void openVideoRecord(@NonNull Activity activity, @Nullable BabyShowItem babyShowItem) {
        // babyShowItem may be null, in which case EXTRA_ENTITY is stored as a null extra.
        activity.startActivity(new Intent().putExtra("EXTRA_ENTITY", babyShowItem).setClass(activity, VideoRecordActivity.class));
    }

    public static void openPlayHistory(@NonNull Activity activity, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", PlayHistoryFragment.class);
        // The title argument is stored under "type", not under a title key; openMyCache,
        // openSinglesVideoList and openBabyListenSpecial do the same.
        intent.putExtra("type", title);
        activity.startActivity(intent);
    }

    public static void openSearchNew(@NonNull Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", SearchNewFragment.class);
        activity.startActivity(intent);
    }

    public static void openCatSpeakList(@NonNull Activity activity, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", CatSpeakListFragment.class);
        // The cat list screens carry their title under "NrTitle" instead.
        intent.putExtra("NrTitle", title);
        activity.startActivity(intent);
    }

    public static void openCatBroadcast(@NonNull Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", CatBroadcastFragment.class);
        activity.startActivity(intent);
    }

    public static void openCatBroadcastList(@NonNull Activity activity, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", CatBroadcastListFragment.class);
        intent.putExtra("NrTitle", title);
        activity.startActivity(intent);
    }

    public static void openNormalWeb(@NonNull Activity activity, @NonNull String id, @NonNull String title, @NonNull String url) {
        // The toast appears only when all three conditions hold: the URL passes UrlValidator, the
        // device is disconnected, and the caller is an AppCompatActivity. In every other case the
        // page opens.
        if (UrlValidator.isValidUrl(url) && NetworkUtils.isDisconnected() && activity instanceof AppCompatActivity) {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(activity, NormalWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("title", title);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    public static void openAgreementWeb(@NonNull Activity activity, @NonNull String title, @NonNull String url) {
        // There is no network check here, so the agreement page opens whatever the connection
        // state.
        Intent intent = new Intent(activity, AgreementWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openNrWeb(@NonNull Activity activity, @NonNull String title, @NonNull String url) {
        // This uses the same three-part offline test as openNormalWeb, but no id is passed to the
        // page.
        if (UrlValidator.isValidUrl(url) && NetworkUtils.isDisconnected() && activity instanceof AppCompatActivity) {
            ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(activity, NrWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens a page of the animation city (动画城) with its title; no network check here, the
     * page itself blocks navigation while offline.
     */
    public static void openWebWithTitle(@NonNull Activity activity, @NonNull String title, @NonNull String url) {
        Intent intent = new Intent(activity, AnimationCityWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openMp3Downloaded(@NonNull android.support.v4.app.FragmentActivity activity, @NonNull String title) {
        // Requires a FragmentActivity, and the title travels under "key_from".
        Intent intent = new Intent(activity, Mp3DownloadedActivity.class);
        intent.putExtra("key_from", title);
        activity.startActivity(intent);
    }

    public static void openMyCache(@NonNull android.support.v4.app.FragmentActivity activity, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", MyCacheFragment.class);
        intent.putExtra("type", title);
        activity.startActivity(intent);
    }

    /**
     * The cache screen on the given tab, as openMyCache.
     */
    public static void openCache(@NonNull android.support.v4.app.FragmentActivity activity, @NonNull String type) {
        openMyCache(activity, type);
    }

    public static void openSinglesVideoList(@NonNull Activity activity, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", SinglesVideoListFragment.class);
        intent.putExtra("type", title);
        activity.startActivity(intent);
    }

    public static void openBabyListenSpecial(@NonNull Activity activity, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", BabyListenSpecialFragment.class);
        intent.putExtra("type", title);
        activity.startActivity(intent);
    }

    public static void openFindGameList(@NonNull Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", FindGameListFragment.class);
        activity.startActivity(intent);
    }

    public static void openFindAppList(@NonNull Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", FindAppListFragment.class);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other callers that use "type", this one sends both a type and a separate "title"
     * extra.
     */
    public static void openBabySeeSpecialList(@NonNull Activity activity, @NonNull String type, @NonNull String title) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", BabySeeSpecialListFragment.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void openBabySeeCategary(@NonNull Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", BabySeeCategaryFragment.class);
        activity.startActivity(intent);
    }
}

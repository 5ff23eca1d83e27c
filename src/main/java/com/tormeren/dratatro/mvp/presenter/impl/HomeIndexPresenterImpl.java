/*
 * Presenter for the home index screen, built on the pull-refresh base. A first load and a pull
 * refresh both run one request whose categories are flattened into a single mixed list of category
 * and video entries. That list reaches the view as one complete load followed at once by
 * onNoMoreData, and the page argument plays no part in it. Separate calls fetch the update check,
 * the weekly hot songs or stories, the newest "look" list and one category's hot list, each
 * reporting to the view. A static helper prepares recommended-app lists.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratatro.common.AppContext;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.RecommendAppEntity;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.b.a.LookService;
import com.tormeren.dratatro.b.a.SoftUpdateService;
import com.tormeren.dratatro.helper.AppInitializer;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.HomeIndexContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.xmyj_4399.nursery_rhyme.R;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 首页加载的Presenter
 */
public class HomeIndexPresenterImpl extends BasePullRefreshPresenter<HomeIndexContract.HomeIndexView> implements HomeIndexContract.HomeIndexPresenter {

    private boolean firstLoad = true;

    /**
     * Page numbering for this presenter starts at 1.
     */
    @Override
    public final int getInitialPage() {
        return 1;
    }

    @Override
    public final void fetchPage(int page) {
        // The page number is ignored here; the index request takes the baby's birthday and gender
        // instead of a page.
        loadIndexData();
    }

    @Override
    public final void fetchNextPage(int page) {
        // Later pages come from a different endpoint, fetchHomeData, paged by number and passed to
        // requestList with true, where the first-page calls in this package pass false.
        requestList(ApiClient.create(LookService.class)
                        .fetchHomeData(page),
                true,
                page);
    }

    @Override
    public final void pullRefresh() {
        loadIndexData();
    }

    @SuppressLint("CheckResult")
    private void loadIndexData() {
        // Birthday and gender are read from preferences at call time, so an edit to either shows
        // on the next load; both become empty strings when unset.
        ApiClient.create(LookService.class).fetchLook(getBabyBirthday(), getBabyGender())
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .map(apiResponse -> {

                    final List<Object> finalList = new ArrayList<>();
                    // The mapped result is cast without a check to a list of CategoryEntity.
                    final List<CategoryEntity> categories = (List<CategoryEntity>) apiResponse.result;
                    for (CategoryEntity category : categories) {
                        if (category == null) {
                            continue;
                        }
                        // Example: categories [button with 2 entries, video_list with 3 videos, an
                        // unknown type] become [the button category, video1, video2, video3]; the
                        // unknown one falls to default and is dropped.
                        switch (category.showType) {
                            case "exclusive_train":
                            case "button":
                            case "scene_recommend":
                            case "cartoon_list":
                                // The adapter reads type, so the category keeps its showType;
                                // a category with an empty list is skipped.
                                category.type = category.showType;
                                if (!CollectionUtils.isEmpty(category.list)) {
                                    finalList.add(category);
                                }
                                break;
                            // For these show types the category itself is not added; each of its
                            // videos goes into the list on its own, stamped with the category's
                            // showType.
                            case "ad1":
                            case "ad2":
                            case "list_ad":
                            case "video_list":
                            case "list_list":
                            case "list_title": {
                                for (VideoEntity item : category.list) {
                                    item.showType = category.showType;
                                    finalList.add(item);
                                }
                            }
                            break;
                            case "play2learn": {
                                // 单独处理
                                if (category.play2learnList != null) {
                                    // play2learn entries come from the separate play2learnList
                                    // object rather than from list; it is added only when it is
                                    // non-null, has a showType and has a non-empty list, and its
                                    // type is then set to "play2learn".
                                    if (category.play2learnList.showType != null && !CollectionUtils.isEmpty(category.play2learnList.list)) {
                                        category.play2learnList.type = category.showType;
                                        finalList.add(category.play2learnList);
                                    }
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                    return finalList;

                }).subscribe(list -> {
            // The whole flattened list goes to the view with false, the same flag the other
            // first-page loads pass, and onNoMoreData follows immediately, so the index behaves as
            // a single page.
            view.onDataLoaded(false, (List) list);
            view.onNoMoreData();
        }, HelperThrowable -> view.onError(HelperThrowable));
    }

    /**
     * Maps the stored gender label to the request code: an empty or missing label gives "", "小王子"
     * gives "1", and any other non-empty label gives "2".
     */
    private static String getBabyGender() {
        String babyGender = AppPreferences.getString("sp_baby_gender", "");
        if (TextUtils.isEmpty(babyGender)) {
            return "";
        } else if ("小王子".equals(babyGender)) {
            return "1";
        } else {
            return "2";
        }
    }

    @SuppressLint("CheckResult")
    public final void checkVersion() {
        // Unlike the other requests in this class, this one is not composed with bindLifecycle(),
        // and stream errors are only printed.
        ApiClient.create(SoftUpdateService.class).fetchSoftUpdate()
                .compose(ResponseMapper::map)
                .subscribe(updateEntityApiResponse -> {
                    // A successful response with a non-null entity shows the update banner, and a
                    // successful response with a null entity does nothing. Any unsuccessful
                    // response shows the latest_version toast.
                    if (ResponseChecker.isSuccess(updateEntityApiResponse)) {
                        UpdateEntity entity = (UpdateEntity) updateEntityApiResponse.result;
                        if (entity != null) {
                            view.showBanner(entity);
                        }
                    } else {
                        ToastUtils.showToast(R.string.latest_version, Toast.LENGTH_SHORT);
                    }
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    public final void loadBroadcast(String tag) {
        // One consumer serves both branches: it copies the result into a new list of VideoInfo and
        // shows it.
        Consumer<ApiResponse> consumer = apiResponse -> {
            view.showVideos(new ArrayList<VideoInfo>((Collection) apiResponse.result));
        };
        // Only the exact tag "hotsong_broadcast" picks the song list; any other tag, null
        // included, picks stories. The analytics event is logged before the request starts, so it
        // is counted even when the request fails.
        if ("hotsong_broadcast".equals(tag)) {
            AnalyticsFacade.logBbkHotBroadcast(AppContext.getContext(), "热播儿歌");
            ApiClient.create(LookService.class).fetchLookSongWeekHot()
                    .compose(ResponseMapper::map)
                    .compose(bindLifecycle())
                    .subscribe(consumer, throwable -> view.onError(throwable));
        } else {
            AnalyticsFacade.logBbkHotBroadcast(AppContext.getContext(), "热播故事");
            ApiClient.create(LookService.class).fetchLookStoryWeekHot()
                    .compose(ResponseMapper::map)
                    .compose(bindLifecycle())
                    .subscribe(consumer, throwable -> view.onError(throwable));
        }

    }

    @SuppressLint("CheckResult")
    public final void loadLookList() {

        // The newest-update endpoint is queried with the fixed section "look".
        ApiClient.create(LookService.class).fetchNewestUpdate("look")
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(apiResponse -> {
                    view.showVideos(new ArrayList<VideoInfo>((Collection) apiResponse.result));
                }, throwable -> view.onError(throwable));
    }

    @SuppressLint("CheckResult")
    public final void loadStoryList(final String category) {

        ApiClient.create(LookService.class).fetchLookHotLists(category)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(apiResponse -> {
                    view.showVideos(new ArrayList<VideoInfo>((Collection) apiResponse.result));
                }, throwable -> view.onError(throwable));
    }

    /**
     * 获取宝宝生日信息
     *
     * @return 时间格式 yyyy-MM-dd
     */
    private static String getBabyBirthday() {

        // A missing preference reads as null, and that case and an empty value both give "".
        final String babyBirthday = AppPreferences.getString("sp_baby_birthday", null);
        if (TextUtils.isEmpty(babyBirthday)) {
            return "";
        }

        // The year and month markers become dashes and the day marker is dropped, so "Y年M月D日"
        // becomes "Y-M-D". The numbers keep whatever width they were stored with.
        return babyBirthday.replace("年", "-")
                .replace("月", "-")
                .replace("日", "");
    }

    /**
     * 从列表中移除本应用，其余应用通过 AppInitializer 解析
     */
    public static void dropSelfAndResolveNames(List<RecommendAppEntity> appList) {

        // A null or empty list returns before AppInitializer.init() runs.
        if (appList == null || appList.isEmpty()) {
            return;
        }

        // init runs on every non-empty call, before any getLaunchIntent lookup in the loop below.
        AppInitializer.init();

        String excludePackageName = AppContext.getContext().getPackageName();
        // An explicit iterator lets entries be removed during the loop through iterator.remove();
        // removing inside a for-each loop would throw ConcurrentModificationException.
        Iterator<RecommendAppEntity> iterator = appList.iterator();
        while (iterator.hasNext()) {
            RecommendAppEntity app = iterator.next();
            // Entries whose package equals this app's own package are removed. equals is called on
            // the app's package name, so an entry with a null packageName is kept and looked up.
            if (excludePackageName.equals(app.packageName)) {
                iterator.remove();
                continue;
            }
            // Each remaining entry has its intent overwritten with the lookup result.
            app.intent = AppInitializer.getLaunchIntent(app.packageName);
        }
    }
}

/*
 * Runs the search screen's network work and keeps its local search history. Keyword searches are
 * paged through requestPage, which picks the video or music endpoint from the stored type. Other
 * calls load hot words, recommendations and tips, or apply word-dictionary change sets to local
 * repositories instead of the view. Every request goes through ResponseMapper::map and
 * bindLifecycle, and stream errors go to view::onError. search must run first, because refresh and
 * the page methods reuse the keyword and type it stores.
 */
package com.tormeren.dratatro.mvp.presenter.impl.search;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.NetworkUtils;
import com.tormeren.dratatro.b.a.SearchService;
import com.tormeren.dratatro.dao.entity.Item;
import com.tormeren.dratatro.dao.entity.WordRecord;
import com.tormeren.dratatro.repository.ItemRepository;
import com.tormeren.dratatro.repository.LegacyItemRepository;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.MixedContentEntity;
import com.tormeren.dratatro.footer.WordEntity;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.model.media.ItemChangeSet;
import com.tormeren.dratatro.model.media.WordRecordChangeSet;
import com.tormeren.dratatro.mvp.contract.search.SearchContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchPresenterImp extends BasePullRefreshPresenter<SearchContract.SearchView>
        implements SearchContract.SearchPresenter {

    /**
     * Set only by search and read by the page requests; before any search, keyword is null and
     * type is 0, so paging goes to the music endpoint.
     */
    String keyword;
    int type;

    @Override
    public final void search(String keyword, int type) {
        // Both fields must be stored before requestPage runs, since the fetch methods read them
        // rather than taking parameters.
        this.keyword = keyword;
        this.type = type;
        // The page field is set to 1 before the request, so it changes even if this first request
        // fails.
        page = 1;
        requestPage(false, page);
    }

    @Override
    public final void refresh() {
        // Repeats the last search's keyword and type from the page resetPage returns, with
        // loadMore false.
        requestPage(false, resetPage());
    }

    public final void loadHotWords() {
        // The reply is passed to handleHotWords and shown with showTags.
        ApiClient.create(SearchService.class)
                .fetchHotSearchWords()
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(this::handleHotWords, view::onError);
    }

    @Override
    public final void loadRecommend() {
        // The reply is passed to handleRecommend and shown with showResults.
        ApiClient.create(SearchService.class)
                .fetchSearchIndex()
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(this::handleRecommend, view::onError);
    }

    /**
     * A failed or empty response is ignored silently here. Only errors raised by the stream reach
     * onError.
     */
    private void handleHotWords(ApiResponse result) throws Exception {
        if (!ResponseChecker.isSuccess(result)) return;
        if (ResponseChecker.hasData(result)) {
            view.showTags((List) result.result);
        }
    }

    private void handleRecommend(ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) return;
        if (ResponseChecker.hasData(response)) {
            view.showResults((List) response.result);
        }
    }

    @Override
    public final void loadNextHotWords() {
        // Uses fetchMp3WordRecommend; handleRanking shows the reply with showResults, the same way
        // handleRecommend does.
        ApiClient.create(SearchService.class)
                .fetchMp3WordRecommend()
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(this::handleRanking, view::onError);
    }

    private void handleRanking(ApiResponse result) throws Exception {
        if (!ResponseChecker.isSuccess(result)) return;
        if (ResponseChecker.hasData(result)) {
            view.showResults((List) result.result);
        }
    }

    @Override
    public final void saveKeyword(String keyword) {
        // The reply is an ItemChangeSet that handleVideoSearch writes to ItemRepository; nothing
        // is shown in the view.
        ApiClient.create(SearchService.class)
                .updateMp3WordDict(keyword)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(SearchPresenterImp::handleVideoSearch, view::onError);
    }

    /**
     * Every added item is stamped with the change set's update value before it is inserted in
     * bulk. Entries in the remove list are then passed to removeOne one at a time.
     */
    private static void handleVideoSearch(ApiResponse result) throws Exception {
        if (!ResponseChecker.isSuccess(result)) return;
        // Example: a change set with update 7 and add list [A, B] gives A and B updateTime 7
        // before one insertAll call. A null add or remove list throws here.
        for (Item item : ((ItemChangeSet) result.result).add) {
            item.updateTime = ((ItemChangeSet) result.result).update;
        }
        ItemRepository.insertAll(((ItemChangeSet) result.result).add);
        for (Item item : ((ItemChangeSet) result.result).remove) {
            ItemRepository.removeOne(item);
        }
    }

    @Override
    public final void removeKeyword(String keyword) {
        // The reply is treated as a WordRecordChangeSet and applied to LegacyItemRepository by
        // handleMusicSearch.
        ApiClient.create(SearchService.class)
                .updateWordDict(keyword)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(SearchPresenterImp::handleMusicSearch, view::onError);
    }

    /**
     * Same steps as handleVideoSearch, but for WordRecord entries and LegacyItemRepository.
     */
    private static void handleMusicSearch(ApiResponse result) throws Exception {
        if (!ResponseChecker.isSuccess(result)) return;
        for (WordRecord w : ((WordRecordChangeSet) result.result).add) {
            w.updateTime = ((WordRecordChangeSet) result.result).update;
        }
        LegacyItemRepository.insertAll(((WordRecordChangeSet) result.result).add);
        for (WordRecord w : ((WordRecordChangeSet) result.result).remove) {
            LegacyItemRepository.removeOne(w);
        }
    }

    public final void loadAlbums() {
        // The fetchSearchTip reply is applied as a WordRecordChangeSet by handleAlbums, so it only
        // updates local storage.
        ApiClient.create(SearchService.class)
                .fetchSearchTip()
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(SearchPresenterImp::handleAlbums, view::onError);
    }

    /**
     * Identical to handleMusicSearch.
     */
    private static void handleAlbums(ApiResponse result) throws Exception {
        if (!ResponseChecker.isSuccess(result)) return;
        for (WordRecord w : ((WordRecordChangeSet) result.result).add) {
            w.updateTime = ((WordRecordChangeSet) result.result).update;
        }
        LegacyItemRepository.insertAll(((WordRecordChangeSet) result.result).add);
        for (WordRecord w : ((WordRecordChangeSet) result.result).remove) {
            LegacyItemRepository.removeOne(w);
        }
    }

    // ----- Paginated search -----

    @Override
    public final void fetchPage(int page) {
        // Requests the given page with loadMore false; fetchNextPage passes true, and onDataLoaded
        // receives that flag.
        requestPage(false, page);
    }

    @Override
    public final void fetchNextPage(int nextPage) {
        requestPage(true, nextPage);
    }

    private void requestPage(boolean loadMore, int page) {
        // With no connection, the empty state is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            view.showEmpty();
            return;
        }
        // Type 1 selects the video endpoint; any other value, including 0, selects music.
        if (type == 1) {
            fetchVideoPage(loadMore, page);
        } else {
            fetchMusicPage(loadMore, page);
        }
    }

    @SuppressLint("CheckResult")
    private void fetchVideoPage(boolean loadMore, int page) {
        ApiClient.create(SearchService.class)
                .searchByPage(page, keyword)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(response -> handleVideoPage(loadMore, page, response), view::onError);
    }

    /**
     * A failed response always becomes onError with a new ErrorResponse. Example: loadMore true,
     * page 3 and an empty result shows the empty state, and the page field keeps its previous
     * value.
     */
    private void handleVideoPage(boolean loadMore, int page, ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) {
            view.onError(new ErrorResponse());
            return;
        }
        // The page field moves to the requested page only when data arrives.
        if (loadMore || ResponseChecker.hasData(response)) {
            if (ResponseChecker.hasData(response)) {
                this.page = page;
                view.onDataLoaded(loadMore, (List) response.result);
            } else {
                view.showEmpty();
            }
        } else {
            // Applies only to a first load with no data: the empty state is shown, and
            // fetchSearchRecommend results are then shown with showAlbums.
            view.showEmpty();
            ApiClient.create(SearchService.class).fetchSearchRecommend()
                    .compose(ResponseMapper::map)
                    .compose(bindLifecycle())
                    .subscribe(this::handleSuggestionResults, view::onError);
        }
    }

    public final void loadSuggestions(String keyword) {
        // Uses the keyword argument, not the stored field, and leaves the page field unchanged.
        ApiClient.create(SearchService.class)
                .searchWord(keyword)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(this::handleSuggestions, view::onError);
    }

    private void handleSuggestions(ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) {
            view.onError(new ErrorResponse());
            return;
        }
        // Unlike the list handlers, there is no data check, so the result is shown even when it is
        // empty.
        view.showSuggestions((MixedContentEntity) response.result);
    }

    private void fetchMusicPage(boolean loadMore, int page) {
        ApiClient.create(SearchService.class)
                .searchMp3(page, keyword)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(response -> handleMusicPage(loadMore, page, response), view::onError);
    }

    /**
     * Mirrors handleVideoPage branch for branch; only the fallback differs.
     */
    private void handleMusicPage(boolean loadMore, int page, ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) {
            view.onError(new ErrorResponse());
            return;
        }
        if (loadMore || ResponseChecker.hasData(response)) {
            if (ResponseChecker.hasData(response)) {
                this.page = page;
                view.onDataLoaded(loadMore, (List) response.result);
            } else {
                view.showEmpty();
            }
        } else {
            view.showEmpty();
            // A first music load with no data falls back to fetchMp3SearchRecommend, whose results
            // are shown with showUsers.
            ApiClient.create(SearchService.class).fetchMp3SearchRecommend()
                    .compose(ResponseMapper::map)
                    .compose(bindLifecycle())
                    .subscribe(this::handleTopResults, view::onError);
        }
    }

    /**
     * Failed or empty replies are ignored here.
     */
    private void handleTopResults(ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) return;
        if (ResponseChecker.hasData(response)) {
            view.showUsers((List) response.result);
        }
    }

    /**
     * Shows the video fallback results with showAlbums; failed or empty replies are ignored.
     */
    private void handleSuggestionResults(ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) return;
        if (ResponseChecker.hasData(response)) {
            view.showAlbums((List) response.result);
        }
    }

    // ----- Search history -----

    @Override
    public final void updateHistory(int type, String keyword, List<WordEntity> history) {
        // Moves keyword to the front, keeps at most five entries and saves them as JSON under the
        // key for this type. A null history becomes a local list that the caller does not see. A
        // non-null list must allow add and remove, because it is changed in place.
        if (history == null) {
            history = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first matching entry is removed, so the new keyword is not stored twice.
            removeHistoryItem(history, keyword);
            if (history.size() > 4) {
                // subList is a view of the caller's list. Example: [a,b,d,e,f] after removal
                // becomes the view [a,b,d,e]; adding c gives the stored [c,a,b,d,e], while the
                // caller's list becomes [c,a,b,d,e,f].
                history = history.subList(0, 4);
            }
            WordEntity entity = new WordEntity();
            entity.word = keyword;
            history.add(0, entity);
            if (type == 1) {
                AppPreferences.getInstance().putStringValue("sp_video_search_history", new com.google.gson.Gson().toJson(history));
            } else {
                AppPreferences.getInstance().putStringValue("sp_mp3_search_history", new com.google.gson.Gson().toJson(history));
            }
        } else {
            // An empty or null keyword clears the stored value for this type and empties the
            // passed list.
            if (type == 1) {
                AppPreferences.getInstance().putStringValue("sp_video_search_history", "");
            } else {
                AppPreferences.getInstance().putStringValue("sp_mp3_search_history", "");
            }
            history.clear();
        }
    }

    public static List<WordEntity> mergeHistory(String keyword, List<WordEntity> history) {
        // Builds a new list: the keyword first, then up to seven earlier entries whose word
        // differs from it. The result is always saved under the video key. Example: keyword x and
        // history [x,a,b] gives [x,a,b].
        List<WordEntity> filtered = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            if (history == null) {
                history = new ArrayList<>();
            }
            WordEntity newEntity = new WordEntity();
            newEntity.word = keyword;
            filtered.add(newEntity);
            for (WordEntity existing : history) {
                // Skips every entry equal to keyword, not just the first; an entry with a null
                // word throws here.
                if (!existing.word.equals(keyword) && filtered.size() < 8) {
                    filtered.add(existing);
                }
            }
            AppPreferences.getInstance().putStringValue("sp_video_search_history", new com.google.gson.Gson().toJson(filtered));
        } else {
            // With an empty keyword, the history argument is ignored and an empty list is
            // returned.
            AppPreferences.getInstance().putStringValue("sp_video_search_history", "");
            filtered.clear();
        }
        return filtered;
    }

    @Override
    public final List<WordEntity> getHistory(int type) {
        String key;
        if (type == 1) {
            key = "sp_video_search_history";
        } else {
            key = "sp_mp3_search_history";
        }
        // Type 1 reads the video key; any other value reads the mp3 key.
        String json = AppPreferences.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Type listType = new com.google.gson.reflect.TypeToken<List<WordEntity>>() {
        }.getType();
        try {
            return new com.google.gson.Gson().fromJson(json, listType);
        } catch (Exception e) {
            // JSON that fails to parse is deleted, so later reads return an empty list instead of
            // failing again.
            AppPreferences.remove(key);
            return new ArrayList<>();
        }
    }

    /**
     * Does the same as getHistory with type 1.
     */
    public final List<WordEntity> loadVideoHistory() {
        String key = "sp_video_search_history";
        String json = AppPreferences.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Type listType = new com.google.gson.reflect.TypeToken<List<WordEntity>>() {
        }.getType();
        try {
            return new com.google.gson.Gson().fromJson(json, listType);
        } catch (Exception e) {
            AppPreferences.remove(key);
            return new ArrayList<>();
        }
    }

    /**
     * Stops after the first match; an entry with a null word before the match throws.
     */
    private static void removeHistoryItem(List<WordEntity> history, String keyword) {
        Iterator<WordEntity> iterator = history.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().word.equals(keyword)) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public final int getInitialPage() {
        // Returns the same page number that search starts from.
        return 1;
    }
}

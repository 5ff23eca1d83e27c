/*
 * Declares a pull-refreshable search view whose display callbacks all default to no-ops, so a
 * screen implements only the result kinds it shows, and a search presenter that is also Pageable.
 * The presenter searches by query and integer type, loads recommendations and hot words, and keeps
 * keyword history per type.
 */
package com.tormeren.dratatro.mvp.contract.search;

import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.MixedContentEntity;
import com.tormeren.dratatro.footer.WordEntity;
import com.tormeren.dratatro.model.media.AlbumItem;
import com.tormeren.dratatro.model.media.CircleTextEntity;
import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.PullRefreshView;
import com.tormeren.dratatro.mvp.presenter.Pageable;

import java.util.List;

public interface SearchContract {
    /**
     * The element types don't match the method names (showTags takes AlbumItem, showUsers takes
     * AudioItem, showAlbums takes BannerEntity), so implement each callback according to its
     * declared parameter type.
     */
    interface SearchView extends PullRefreshView {
        default void showTags(List<AlbumItem> tagList) {
        }

        default void showUsers(List<AudioItem> userList) {
        }

        default void showAlbums(List<BannerEntity> albumList) {

        }

        default void showResults(List<CircleTextEntity> circleTextEntityList) {

        }

        default void showSuggestions(MixedContentEntity suggestions) {
        }
    }

    interface SearchPresenter extends IPresenter<SearchView>, Pageable {
        /**
         * Returns the stored history for the given int argument as WordEntity items.
         */
        List<WordEntity> getHistory(int v);

        void search(String query, int type);

        void loadRecommend();

        void loadNextHotWords();

        void saveKeyword(String query);

        void removeKeyword(String query);

        /**
         * An empty word clears the stored history of the type.
         */
        void updateHistory(int type, String history, List<WordEntity> newList);

        /**
         * Declared here because SearchPresenter extends IPresenter and Pageable, not
         * IPullRefreshPresenter, so refresh is not inherited.
         */
        void refresh();
    }
}

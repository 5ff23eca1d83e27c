/*
 * Declares the home listening screen's view callbacks and its presenter type.
 */
package com.tormeren.dratatro.mvp.contract;

import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

import java.util.List;

public interface HomeBabyListenContract {

    /**
     * Bound to HomeBabyListenView, which is declared below in this contract.
     */
    interface BabyListenListPresenter extends IPresenter<HomeBabyListenView> {

    }

    interface HomeBabyListenView extends ListView2 {
        void showAudioList(AudioListResult data);

        /**
         * Takes music-model Audio objects, unlike the AudioEntity list passed to
         * onAudioListLoaded.
         */
        void onPlaylistUpdated(List<Audio> playlist);

        void onAudioListLoaded(List<AudioEntity> data);
    }
}

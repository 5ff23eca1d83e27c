package com.tormeren.dratatro.mvp.contract;

import com.dratatro.music.model.AudioTrack;
import com.tormeren.dratatro.model.HomeBabyListenEntity;
import com.tormeren.dratatro.model.SongEntity;
import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

import java.util.List;

public interface HomeBabyListenContract {

    /**
     * No methods beyond IPresenter; the view below carries the screen-specific output.
     */
    interface BabyListenListPresenter extends IPresenter<HomeBabyListenView> {

    }

    /**
     * Beyond the generic list output, the header, the music tracks and the song list are pushed
     * separately.
     */
    interface HomeBabyListenView extends ListDataView {
        void showHeader(HomeBabyListenEntity data);

        void showMusicList(List<AudioTrack> list);

        void showBabyListenList(List<SongEntity> list);
    }
}

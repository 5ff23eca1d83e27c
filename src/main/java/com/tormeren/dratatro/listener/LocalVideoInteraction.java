/*
 * Binds the player's top-bar buttons and hides the download, favourite and share controls when a
 * local video plays.
 */
package com.tormeren.dratatro.listener;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * Top-bar controls for videos played from local files (cache and downloads): there is nothing to
 * download, favourite or share, so those buttons are hidden.
 */
public class LocalVideoInteraction implements PlayerInteraction {

    @BindView(R.id.video_player_download)
    ImageButton download;
    @BindView(R.id.video_player_favourite)
    ImageView favourite;
    @BindView(R.id.video_player_btnShare)
    View share;

    public LocalVideoInteraction(View view) {
        // Binding must come first: until it runs the three fields are null, and setVisibility
        // would throw.
        ButterKnife.bind(this, view);

        // GONE also frees the space the buttons took in the layout.
        download.setVisibility(View.GONE);
        favourite.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
    }
}

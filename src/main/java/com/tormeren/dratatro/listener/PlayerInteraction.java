package com.tormeren.dratatro.listener;

/**
 * The player's top-bar controls for the kind of list being played (see
 * VideoPlayerActivity.createInteraction); the player tells it when another video starts. Does
 * nothing by default.
 */
public interface PlayerInteraction {

    /**
     * Called by the player each time the current video changes.
     */
    default void onVideoChanged() {
    }
}

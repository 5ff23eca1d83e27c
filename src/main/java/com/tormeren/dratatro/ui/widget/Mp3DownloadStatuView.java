/*
 * Supplies the drawable resources DownloadStatuView asks for in each download state, with its own
 * downloaded, downloading, normal and paused images.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xmyj_4399.nursery_rhyme.R;

public class Mp3DownloadStatuView extends DownloadStatuView {

    public Mp3DownloadStatuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getErrorBg() {
        return super.getErrorBg();
    }

    @Override
    protected int getDownloadedBg() {
        return R.drawable.mp3_play_downloaded;
    }

    @Override
    protected int getLoadingBg() {
        return R.drawable.app_mp3_downloading;
    }

    @Override
    protected int getNormalBg() {
        return R.drawable.mp3_play_download;
    }

    @Override
    protected int getPauseBg() {
        return R.drawable.mp3_play_pause;
    }
}

/*
 * Presents an image-choice check: three pictures from a fixed set and a caption naming one of
 * them, and the user must tap the named picture. refreshImages picks the pictures and the target,
 * and wires each view to a fixed choice index that onChoose compares with correctIndex. Either
 * answer draws a new set and closes the dialog, but only a correct one passes true to
 * resultCallback; a wrong one shows a toast instead. show() also loads a sound clip each time the
 * dialog opens and plays it once loading completes.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.HtmlUtils;
import com.dratatro.common.util2.RandomUtils;
import com.dratatro.common.util2.ToastUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public final class ImageVerDialog extends BaseCommonDialog {
    public Consumer<Boolean> resultCallback;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView refreshView;
    TextView titleView2;
    /**
     * Loaded from a string array resource; entry i names the picture imageResIds[i], so both must
     * keep the same order and this array must cover every index used on imageResIds.
     */
    String[] imageNames;
    /**
     * Slot of the named picture among the three shown; it indexes the three-entry names list, so
     * it must be 0 to 2.
     */
    private int correctIndex;
    int[] imageResIds = new int[]{
            R.drawable.xz_1,
            R.drawable.xz_2,
            R.drawable.xz_3,
            R.drawable.xz_4,
            R.drawable.xz_6,
            R.drawable.xz_7,
            R.drawable.xz_8,
            R.drawable.xz_9,
            R.drawable.xz_11,
            R.drawable.xz_12,
            R.drawable.xz_13,
            R.drawable.xz_14,
            R.drawable.xz_15,
    };
    /**
     * Plays at most one stream at a time, on the music stream.
     */
    private SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private int soundId;

    public ImageVerDialog(Context context) {
        super(context);
        imageNames = context.getResources().getStringArray(R.array.image_ver_pic_name);
        imageView1 = (ImageView) findViewById(R.id.ivImage1);
        imageView2 = (ImageView) findViewById(R.id.ivImage2);
        imageView3 = (ImageView) findViewById(R.id.ivImage3);
        refreshView = (ImageView) findViewById(R.id.ivRefresh);
        titleView2 = (TextView) findViewById(R.id.tvIamge);
        refreshView.setOnClickListener(this::onRefreshClick);
        refreshImages();
    }

    private void onRefreshClick(View v) {
        refreshImages();
    }

    private void refreshImages() {
        // Only the first three returned indices are used, each as an index into both imageResIds
        // and imageNames; correctIndex then picks one of the three slots.
        int[] ids = RandomUtils.randomDistinctIndices();
        correctIndex = RandomUtils.randomIndex();
        imageView1.setImageResource(imageResIds[ids[0]]);
        imageView2.setImageResource(imageResIds[ids[1]]);
        imageView3.setImageResource(imageResIds[ids[2]]);
        List<String> names = new ArrayList<String>();
        names.add(imageNames[ids[0]]);
        names.add(imageNames[ids[1]]);
        names.add(imageNames[ids[2]]);
        // The caption names the picture in slot correctIndex; e.g. ids {4, 0, 9} with correctIndex
        // 2 names imageNames[9], the picture drawn from imageResIds[9] on imageView3.
        titleView2.setText(HtmlUtils.fromHtml(getContext().getString(R.string.partri_ver_img_name, names.get(correctIndex))));
        // imageView1, imageView2 and imageView3 map to choices 0, 1 and 2 whatever the handler
        // names say.
        imageView1.setOnClickListener(this::onImage1Click);
        imageView2.setOnClickListener(this::onNegativeClick);
        imageView3.setOnClickListener(this::onPositiveClick);
    }

    private void onImage1Click(View v) {
        onChoose(0);
    }

    private void onNegativeClick(View v) {
        onChoose(1);
    }

    private void onPositiveClick(View v) {
        onChoose(2);
    }

    private void onChoose(int index) {
        if (index == correctIndex) {
            // Drawing a new set before the callback means the next show presents a fresh puzzle
            // rather than the solved one.
            refreshImages();
            Consumer.acceptIfNonNull(resultCallback, true);
            this.dismiss();
        } else {
            refreshImages();
            ToastUtils.showMessage("选择错误", 1);
            this.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_image_ver_layout;
    }

    @Override
    protected void onConfirm() {

    }

    @Override
    public final void show() {
        //使用Stream_music对应的音量来调节声音
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Loads the clip on every show; playback waits for onSoundLoaded.
        soundId = soundPool.load(getContext(), R.raw.image_ver_audio, 1);
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
        super.show();
    }

    private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
        if (soundPool != null) {
            // Plays once with no loop at full volume and normal rate; SoundPool.play returns 0
            // when it fails, hence the check before setting the volume.
            int streamId = soundPool.play(soundId, 1, 1, 1, 0, 1.0f);
            if (streamId != 0) {
                soundPool.setVolume(streamId, 1.0f, 1.0f);
            }
        }
    }

}

/*
 * Simple picture check: three pictures appear with a prompt naming one of them, and the user must
 * tap the named picture. refreshQuestion draws three picture indices and an answer slot, sets the
 * images and prompt, and rebinds the click handlers. checkAnswer compares the tapped slot with the
 * answer. Either way it draws a new question and closes the dialog. Success is reported through
 * resultCallback, and a wrong pick is shown as a toast. Each show() loads a sound and plays it
 * when loading completes.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.common.util.RandomUtils;
import com.dratatro.common.util.ToastUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片验证
 */
public final class ImageVerifyDialog extends BaseDialog {
    //图片
    ImageView picture1;
    ImageView picture2;
    ImageView picture3;
    //刷新
    ImageView refreshView;
    //图片对应的名称
    TextView tipView;
    /**
     * 资源文件位置
     */
    int[] pictureIds = {
            R.drawable.xz_1, R.drawable.xz_2, R.drawable.xz_3, R.drawable.xz_4, R.drawable.xz_6,
            R.drawable.xz_7, R.drawable.xz_8, R.drawable.xz_9, R.drawable.xz_11, R.drawable.xz_12, R.drawable.xz_13,
            R.drawable.xz_14, R.drawable.xz_15};
    //图片名称
    String[] picNames;
    //正确答案的索引
    private int answerIndex;
    /**
     * 声音播放
     */
    private SoundPool soundPool;
    private int soundId;
    //选择结果
    public Callback<Boolean> resultCallback;

    public ImageVerifyDialog(Context context) {
        super(context);
        // At most one stream, played on the music stream; the last argument is the unused quality
        // value 0.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        //获取图片名称
        picNames = context.getResources().getStringArray(R.array.image_ver_pic_name);
        //获取控件
        picture1 = (ImageView) findViewById(R.id.ivImage1);
        picture2 = (ImageView) findViewById(R.id.ivImage2);
        picture3 = (ImageView) findViewById(R.id.ivImage3);
        refreshView = (ImageView) findViewById(R.id.ivRefresh);
        tipView = (TextView) findViewById(R.id.tvIamge);

        // Refresh draws a new question without closing the dialog.
        refreshView.setOnClickListener(v -> onRefreshClick(v));

        //刷新问题
        refreshQuestion();
    }

    private void onRefreshClick(View v) {
        refreshQuestion();
    }

    /**
     * 刷新问题
     */
    private void refreshQuestion() {
        //随机出3个图片索引和答案
        int[] upset = RandomUtils.randomDistinctIndices();
        // Used as an index into the three-name list, so it must be 0, 1 or 2. It picks a slot on
        // screen, not an entry in pictureIds.
        answerIndex = RandomUtils.randomIndex();

        //更新图片
        picture1.setImageResource(pictureIds[upset[0]]);
        // The code reads the first three entries of upset as indices into pictureIds, which has 13
        // entries.
        picture2.setImageResource(pictureIds[upset[1]]);
        picture3.setImageResource(pictureIds[upset[2]]);

        //更新对应的问题
        List<String> esa = new ArrayList<>();
        // The same indices address picNames, so the string array must list the names in the same
        // order as pictureIds.
        esa.add(picNames[upset[0]]);
        esa.add(picNames[upset[1]]);
        esa.add(picNames[upset[2]]);
        //更新文本
        tipView.setText(HtmlUtils.toSpanned(getContext().getString(R.string.partri_ver_img_name, esa.get(answerIndex))));

        //设置点击侦听
        picture1.setOnClickListener(v -> onPicture1Click(v));
        // The listeners are set again on every refresh; each one only forwards its fixed slot
        // number to checkAnswer.
        picture2.setOnClickListener(v -> onPicture2Click(v));
        picture3.setOnClickListener(v -> onPicture3Click(v));
    }

    private void onPicture1Click(View v) {
        checkAnswer(0);
    }

    private void onPicture2Click(View v) {
        checkAnswer(1);
    }

    private void onPicture3Click(View v) {
        checkAnswer(2);
    }

    /**
     * 检查答案是否正确
     *
     * @param index 索引
     */
    private void checkAnswer(int index) {
        // Example: with shown names A, B and C and answerIndex 1, the prompt asks for B, and
        // tapping picture2 calls checkAnswer(1), which succeeds. A failure gives only the toast;
        // resultCallback is not invoked. The refresh comes before dismiss in both branches, so the
        // next show starts with a new question.
        if (index == answerIndex) {
            //刷新一下
            refreshQuestion();
            //通知回调验证成功
            Callback.invoke(resultCallback, true);
            //关闭对话框
            dismiss();
        } else {
            //刷新
            refreshQuestion();
            //提示
            ToastUtils.showToast("选择错误", 1);
            //关闭对话框
            dismiss();
        }
    }

    @Override
    public final void show() {
        // While the dialog is showing, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //加载声音
        soundId = soundPool.load(getContext(), R.raw.image_ver_audio, 1);
        //加载完成的回调
        soundPool.setOnLoadCompleteListener((soundPool, i, i1) -> onSoundLoaded(soundPool, i, i1));
        super.show();
    }

    /**
     * 声音加载完成后播放
     *
     * @param pool     声音池
     * @param sampleId 声音编号
     * @param status   加载状态
     */
    private void onSoundLoaded(SoundPool pool, int sampleId, int status) {
        if (pool != null) {
            // Plays the sound at full left and right volume, priority 1, with no loop and normal
            // rate. play returns 0 on failure.
            int play = pool.play(this.soundId, 1, 1, 1, 0, 1);
            // setVolume runs only for a stream that actually started.
            if (play != 0) {
                pool.setVolume(play, 1, 1);
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dialog_image_ver_layout;
    }

    /**
     * Empty override, so the positive view does nothing; answers come only from picture taps.
     */
    @Override
    protected final void onPositive() {
    }
}

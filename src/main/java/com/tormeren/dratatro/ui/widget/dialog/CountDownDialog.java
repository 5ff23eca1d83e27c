/*
 * Full-screen countdown that steps a level-list image down once a second on the main looper. A
 * message's what value is the level to show. Each message displays that level, decrements it, and
 * either posts the next value one second later or, once past zero, dismisses and fires onFinished.
 * The first message is sent through the public handler by the caller. Back clears the pending
 * messages and fires onCancelled, and dismissing also clears them.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.ScreenUtils;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 倒计时对话框
 */
public final class CountDownDialog extends Dialog implements Handler.Callback {
    //倒计时图片
    private ImageView countDownPic;
    //完成
    public Callback<CountDownDialog> onFinished;
    //取消
    public Callback<CountDownDialog> onCancelled;
    //处理的消息
    public Handler handler;

    public CountDownDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setContentView(R.layout.app_video_record_count_down);
        //设置沉浸式
        ScreenUtils.applyImmersive(getWindow());
        //倒计时图片
        countDownPic = (ImageView) findViewById(R.id.count_down_pic);
        // Level 6 stays on screen until the first message arrives.
        countDownPic.setImageLevel(6);
        //创建处理器
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Trace: sending what 3 shows levels 3, 2, 1 and 0 a second apart. After level 0 the value
        // becomes -1, so the dialog closes and onFinished runs.
        countDownPic.setImageLevel(msg.what);
        msg.what--;
        if (msg.what < 0) {
            // A failure in dismiss is only logged, so onFinished still runs.
            try {
                dismiss();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
            Callback.invoke(onFinished, this);
        } else {
            handler.sendEmptyMessageDelayed(msg.what, 1000);
        }
        // Returning true marks every message as handled by this callback.
        return true;
    }

    @Override
    public final void show() {
        super.show();
        // Not cancelable, so neither back nor an outside touch closes it; back is routed to onKey
        // instead.
        setCancelable(false);
        //消失监听
        setOnDismissListener(dialog -> onDismissed(dialog));
        //处理按键事件
        setOnKeyListener((d, keyCode, event) -> onKey(d, keyCode, event));
    }

    /**
     * 关闭对话框的时候移除所有的消息
     */
    private void onDismissed(DialogInterface dialog) {
        // A null token removes every pending message, so no further ticks or onFinished follow a
        // dismiss.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理按键被按的事件
     *
     * @param dialog  对话框
     * @param keyCode 按键
     * @param event   事件
     * @return True表示处理了事件，False表示交给系统继续处理事件
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back stops the countdown but does not dismiss; onCancelled decides what happens next.
        // Returning true keeps the system from handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //移除所有消息
            handler.removeCallbacksAndMessages(null);
            Callback.invoke(onCancelled, this);
            return true;
        }
        return false;
    }
}

/*
 * Shows an advert image taken from the public info entity and closes itself after a countdown or
 * when the image is tapped. show() reads info, loads the picture, and resizes the view to the
 * picture's aspect ratio once the image arrives. It then starts a one-second tick task that counts
 * countDown down, logs the impression and increments a stored display counter. A tap dismisses the
 * dialog and posts an ItemClickEvent on RxBus. Every dismiss cancels the timer and logs the close.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.widget.banner.DelayedTaskRunner;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.tormeren.dratatro.model.home.data.ShowTimeEntity;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.persistence.preferences.AppSettings;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 广告对话框
 */
public final class AdvertDialog extends BaseDialog {
    /**
     * Read only in show(), so it must be set before show(); changing it afterwards does not affect
     * the dialog already on screen.
     */
    public ShowTimeEntity info;
    private DelayedTaskRunner bannerTimer;
    public int countDown;
    /**
     * Runs once a second on bannerTimer. Each run decrements countDown and reschedules itself
     * until the count reaches zero. Example: showTime "3" leaves 2, then 1, then 0, so the dialog
     * closes about three seconds after show().
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public final void run() {
            countDown--;
            if (countDown <= 0) {
                if (isShowing()) {
                    dismiss();
                }
            } else {
                //重新安排任务
                bannerTimer.postDelayed(tickTask, 1000);
            }
        }
    };
    /**
     * Field initializers run after the BaseDialog constructor has set the content view, so this
     * lookup finds the advert image.
     */
    SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.advert_dialog_imageView);

    public AdvertDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dialog_advertisement_layout;
    }

    @Override
    public final void show() {

        //获取实体
        final ShowTimeEntity entity = info;
        //设置缩放类型
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        if (entity != null) {
            //点击事件处理
            imageView.setOnClickListener(v -> onAdvertClick(entity, v));
            // With an empty pic no load starts, so negativeView keeps its layout visibility; it is
            // made visible only from the load callback.
            if (!TextUtils.isEmpty(entity.pic)) {
                //显示图片
                ImageLoader.load(imageView, Uri.parse(entity.pic), new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        //显示否定按钮
                        negativeView.setVisibility(View.VISIBLE);
                        //判断图片信息
                        if (imageInfo != null && imageInfo instanceof ImageInfo) {
                            //按图片比例计算尺寸
                            int maxWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 40.0F);
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            ImageInfo image = (ImageInfo) imageInfo;
                            int h = image.getHeight();
                            int w = image.getWidth();
                            params.width = maxWidth;
                            // Example: a 1080px screen with 40dp = 120px at density 3 gives
                            // maxWidth 960, so a 600x400 image gets a height of 960*400/600 = 640.
                            params.height = (int) ((float) (maxWidth * h) / w);
                            imageView.setLayoutParams(params);
                        }
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }
                });
            }
            if (!TextUtils.isEmpty(entity.showTime)) {
                //显示倒计时
                bannerTimer = new DelayedTaskRunner();
                // A non-numeric showTime makes parseInt throw NumberFormatException, which leaves
                // show() before super.show() runs.
                countDown = Integer.parseInt(entity.showTime);
                // The first tick is posted one second out; each show() creates a fresh runner.
                bannerTimer.postDelayed(tickTask, 1000);
            }
        }
        //统计广告展示
        AnalyticsFacade.trackStartBbk(getContext());
        //保存显示次数
        AppSettings settings = AppPreferences.getAppSettings();
        // The "display_times" counter grows on every call to show(), including calls without an
        // entity.
        int displayTimes = settings.preferences.getInt("display_times", 0);
        settings.preferences.edit().putInt("display_times", displayTimes + 1).apply();
        //显示对应对话框
        super.show();
    }

    /**
     * Dismissing first cancels the timer and logs the close before the click event is posted.
     */
    private void onAdvertClick(ShowTimeEntity person, View v) {
        //关闭对话框
        dismiss();
        //通知发送点击的事件
        RxBus.post(new ItemClickEvent(person));
    }

    @Override
    public final void dismiss() {
        //消除所有的任务
        if (bannerTimer != null) {
            // Removing the pending tick stops it from decrementing countDown or calling dismiss
            // again after the dialog has closed.
            bannerTimer.removeCallbacks(tickTask);
            bannerTimer.cancel();
        }
        //统计广告关闭
        AnalyticsFacade.trackStartBbkClose(getContext());
        super.dismiss();
    }
}

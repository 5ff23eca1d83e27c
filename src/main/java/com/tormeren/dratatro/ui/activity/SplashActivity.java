/*
 * Runs the launch screen: it checks storage permission, loads a start sound and, once that sound
 * has loaded, asks the presenter for splash data. The presenter answers through showAd or onError.
 * Either path shows a cached full-screen ad with a skip countdown or falls back to a frame
 * animation with the sound, and both load the current skin. A background thread polls three shared
 * flags and moves to the guide or main screen once the load state is settled, the animation has
 * ended and the skin is loaded. When an ad is shown the load state stays 0, so the countdown, the
 * skip button or an ad tap leaves instead.
 */
package com.tormeren.dratatro.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.widget.banner.DelayedTaskRunner;
import com.dratatro.skin.SkinManager;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.PermissionHelper;
import com.tormeren.dratatro.helper.SkinHelper;
import com.tormeren.dratatro.footer.SkinEntry;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.footer.SplashStartAdEntity;
import com.tormeren.dratatro.mvp.contract.SplashContract;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.persistence.preferences.SplashAdPreferences;
import com.tormeren.dratatro.ui.fragment.GuideFragment;
import com.tormeren.dratatro.ui.widget.FrameAnimSurfaceView;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;

public class SplashActivity extends MvpActivity implements SplashContract.SplashView {

    /**
     * Maps the analytics channel name to a tip drawable shown on the splash; any other channel
     * leaves ivChannel hidden.
     */
    private static final HashMap<String, Integer> channelIcons = new HashMap<String, Integer>() {{
        put("360zhushou", R.drawable.app_360_channel_tip);
        put("ppzhushou", R.drawable.app_pp_channel_tip);
    }};
    @BindView(R.id.advertisementIcom)
    ImageView advertisementIcom;
    @BindView(R.id.fv)
    FrameAnimSurfaceView fv;
    @BindView(R.id.splash)
    View splash;
    @BindView(R.id.iv_channel)
    ImageView ivChannel;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    private DelayedTaskRunner delayedTaskRunner;
    SplashContract.SplashPresenter presenter;
    private SoundPool soundPool;
    private int startSoundId;
    /**
     * Written by the animation's completion callback and read by the polling thread, so it is
     * atomic.
     */
    private AtomicBoolean animationFinished = new AtomicBoolean();
    // 0：等待中；1：无广告可显示；2：加载出错
    private AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Set to true at once when there is no skin path, or later from SkinManager's load callback.
     */
    private AtomicBoolean skinLoaded = new AtomicBoolean();
    /**
     * Volatile so the polling thread sees the write from onDestroy and stops.
     */
    private volatile boolean destroyed;
    private SplashStartAdEntity splashAd;
    /**
     * Each tick lowers skipCountdown and updates the label. Starting from 4, the label shows 3, 2
     * and 1 at one-second steps, and navigation fires on the tick that reaches 1, about three
     * seconds after the ad appears.
     */
    private Runnable skipCountdownTask = new Runnable() {
        @Override
        public void run() {
            skipCountdown--;
            tvSkip.setText(String.format("跳过 %d", skipCountdown));
            if (skipCountdown <= 1) {
                goToNext();
            } else {
                delayedTaskRunner.postDelayed(skipCountdownTask, 1000);
            }
        }
    };

    public int skipCountdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so presenter is set before attachView below.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        useWrapper = false;
        setContentView(R.layout.app_activity_splash);
        String channel = AnalyticsFacade.getChannel(this);
        Integer channelIconRes = channelIcons.get(channel);
        ivChannel.setVisibility(View.GONE);
        // Unknown channels get null from the map, so the icon stays hidden.
        if (channelIconRes != null && channelIconRes != 0) {
            ivChannel.setVisibility(View.VISIBLE);
            ivChannel.setBackgroundResource(channelIconRes);
        }

        presenter.attachView(this);

        delayedTaskRunner = new DelayedTaskRunner();


        fv.setOnAnimationListener(new FrameAnimSurfaceView.OnAnimationListener() {
            @Override
            public final void onCompleted() {
                animationFinished.set(true);
            }
        });

        //check permission
        if (PermissionHelper.hasPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When PermissionHelper.hasPermission reports true, requestStoragePermission still
            // checks again before it starts loading; otherwise the blocking explanation dialog
            // comes first.
            requestStoragePermission();
        } else {
            showPermissionDialog();
        }

        tvSkip.setOnClickListener(this::onSkipClick);
        ViewUtils.setClickListener(this::onLoadingClick, advertisementIcom);
    }

    private void onSkipClick(View view) {
        goToNext();
        AnalyticsFacade.trackStartFullscreenClose(this);
    }

    private void onLoadingClick(View view) {
        // A tap does nothing before an ad is shown, since splashAd is only set once the ad image
        // is displayed.
        SplashStartAdEntity ad = splashAd;
        if (ad == null) {
            return;
        }
        if ("v_spec".equals(ad.getType()) || "v_spec_video".equals(splashAd.getType())) {
            // Each branch cancels the countdown first, so it cannot start a second navigation
            // after the ad target opens; an ad with none of these types and an empty url leaves
            // the splash running.
            delayedTaskRunner.cancel();
            Navigator.openVideoPlayer(this, null, ad);
            finish();
        } else if ("video".equals(ad.getType())) {
            delayedTaskRunner.cancel();
            ArrayList videos = new ArrayList<>();
            videos.add(ad);
            Navigator.openVideoPlayer(this, videos, ad);
            finish();
        } else if (!TextUtils.isEmpty(ad.url)) {
            delayedTaskRunner.cancel();
            Navigator.openNormalWeb(this, "", ad.title, ad.url);
            finish();
        }

    }

    /**
     * Callback for PermissionHelper.requestPermission: true goes on to requestStoragePermission,
     * and false reopens the same dialog, so the screen cannot be passed until the answer is true.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            requestStoragePermission();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        CommonDialog dialog = new CommonDialog(SplashActivity.this)
                .setContent("为了您能正常使用猫小帅儿歌，需要获取存储空间权限，未授权无法使用");
        // Back presses and outside taps cannot dismiss the dialog; its only button starts the
        // request.
        dialog.setCancelable(false);
        CommonDialog titles = dialog.setPositiveButton("开始授权", this::requestPermission);
        titles.setCancelable(false);
        titles.show();
    }

    private void requestPermission(CommonDialog dia) {
        dia.dismiss();
        PermissionHelper.requestPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, this::setLoadingVisible);
    }

    private void requestStoragePermission() {

        //申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 186 is matched again in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 186);
        } else {
            //启动加载界面
            startLoading();
        }
        // The sound pool is set up in both branches, so the presenter's splash request waits on
        // the sound load, not on the permission result.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The load-complete listener is the only place in this class that calls
        // presenter.loadSplash.
        startSoundId = soundPool.load(this, R.raw.start_audio, 1);
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
    }

    /**
     * Runs whatever the status, so a failed sound load still starts the splash request.
     */
    private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
        presenter.loadSplash();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 186) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限申请成功
                AppConfig.init();
                //启动加载界面
                startLoading();
            } else {
                //权限被拒绝
                ToastUtils.showToast("请授权SD卡读写权限", Toast.LENGTH_LONG);
                // The app exits one second after the toast is shown.
                new Handler().postDelayed(MyApplication::exitApp, 1000);
            }
        }
    }

    @Override
    public final void onCountdownFinish() {
        fv.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex) {
        // State 2 meets the polling thread's load condition just as state 1 does.
        loadState.set(2);
        showFallbackAnimation();
        loadSkin();
        LogUtils.printStackTrace(ex);
    }

    @Override
    public final void showAd(SplashEntity splash) {
        boolean hasNews = splash != null && splash.startAd != null;
        // dailyShowNumber is a per-day cap; null or empty means 1, and without an ad the value is
        // unused.
        int limit = hasNews ? Integer.valueOf(TextUtils.isEmpty(splash.startAd.dailyShowNumber) ? "1" : splash.startAd.dailyShowNumber) : 1;

        // On first launch no ad is shown; the guide screen follows the animation instead.
        if (AppPreferences.getBoolean("is_first_ope", true) || !hasNews) {
            loadState.set(1);
            showFallbackAnimation();
        } else {
            boolean enable = true;
            SplashAdPreferences splashAdPreferences = AppPreferences.getSplashAdPreferences();

            //检查是否需要显示 「广告」
            Date now = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String todayStr = format.format(now);
            String today = splashAdPreferences.preferences.getString("today", null);
            // The counter is per calendar day. If the stored day is today, the ad shows only while
            // the count is below the limit, so a limit of 2 with 2 shows already gives false. On a
            // new day the counter resets to 0 and the ad is allowed.
            if (todayStr.equals(today)) {
                int number = splashAdPreferences.preferences.getInt("splash_adv_display_times", 0);
                enable = limit > number;
            } else {
                splashAdPreferences.preferences.edit().putString("today", todayStr).putInt("splash_adv_display_times", 0).apply();
            }
            if (enable) {
                //显示广告
                HttpUrl url = HttpUrl.parse(splash.startAd.bigPic);
                boolean loaded = false;
                if (url != null) {
                    List<String> pathSegments = url.pathSegments();
                    if (!pathSegments.isEmpty()) {
                        String name = pathSegments.get(pathSegments.size() - 1);
                        File dir = new File(getCacheDir(), "splash");
                        File file = new File(dir, name);
                        if (file.exists()) {
                            advertisementIcom.setImageURI(Uri.fromFile(file));
                            loaded = true;
                        }
                    }
                }

                if (loaded) {
                    AnalyticsFacade.trackStartFullscreen(this);
                    splashAdPreferences = AppPreferences.getSplashAdPreferences();
                    int times = splashAdPreferences.preferences.getInt("splash_adv_display_times", 0);
                    // The count rises only when the image was actually shown.
                    splashAdPreferences.preferences.edit().putInt("splash_adv_display_times", times + 1).apply();
                    splashAd = splash.startAd;
                    tvSkip.setVisibility(View.VISIBLE);
                    // loadState stays 0 here, so the polling thread keeps waiting and navigation
                    // comes from the countdown, the skip button or an ad tap.
                    skipCountdown = 4;
                    tvSkip.setText(String.format("跳过 %d", skipCountdown));
                    delayedTaskRunner.postDelayed(skipCountdownTask, 1000);
                } else {
                    loadState.set(1);
                    showFallbackAnimation();
                }
            } else {
                loadState.set(1);
                showFallbackAnimation();
            }
        }

        // Runs after every branch, so the theme preference is reset and the skin is loaded whether
        // or not an ad was shown.
        AppPreferences.putString2("sp_app_theme", "0");
        loadSkin();
    }

    private void loadSkin() {
        SkinEntry skin = SkinHelper.getCurrentSkin();
        if (skin != null && skin.path != null) {
            SkinManager.getInstance().load(skin.path, new SkinManager.SkinLoadListener() {
                @Override
                public final void onLoaded() {
                    skinLoaded.set(true);
                }
            });
        } else {
            skinLoaded.set(true);
        }
    }

    private void showFallbackAnimation() {
        fv.setVisibility(View.VISIBLE);
        fv.start();
        if (soundPool != null) {
            // Plays the start sound once at full volume; a stream id of 0 means playback did not
            // start.
            int streamId = soundPool.play(startSoundId, 1, 1, 1, 0, 1);
            if (streamId != 0) {
                soundPool.setVolume(streamId, 1, 1);
            }
        }
    }


    private void goToNext() {
        // navigateToNext starts activities and touches views, so calls from the polling thread are
        // moved to the UI thread.
        runOnUiThread(this::navigateToNext);
    }

    //判断跳到哪
    private void navigateToNext() {
        // The same first-launch flag that suppresses ads sends the user to the guide instead of
        // MainActivity.
        if (AppPreferences.getBoolean("is_first_ope", true)) {
            Intent intent = new Intent(SplashActivity.this, NrFragmentActivity.class);
            intent.putExtra("key_fragment", GuideFragment.class);
            startActivity(intent);
        } else {
            Navigator.openActivity(this, MainActivity.class);
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }


    private void startLoading() {
        // The wait runs on a new thread, so the 100 ms polling does not block the UI thread.
        new Thread(this::waitForReady).start();
    }

    private void waitForReady() {
        // Skin assets are copied on this background thread before polling begins.
        SkinHelper.copySkinAssets();
        // Polls every 100 ms until loading has finished (state not 0), the animation is done and
        // the skin is loaded, or until the activity is destroyed. Interruption is only logged and
        // the loop keeps going.
        while (!(loadState.get() != 0 && animationFinished.get() && skinLoaded.get())) {
            if (destroyed) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        goToNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling thread on its next check and cancels any pending countdown tick.
        destroyed = true;
        delayedTaskRunner.cancel();
    }

    @Override
    protected final boolean isSkinEnabled() {
        return false;
    }

    /**
     * Back presses are ignored during the splash.
     */
    @Override
    public void onBackPressed() {

    }

}

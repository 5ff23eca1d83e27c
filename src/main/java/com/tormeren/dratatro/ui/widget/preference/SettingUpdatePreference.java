/*
 * Drives the check-for-update flow from a settings entry. A click checks connectivity and requests
 * update info off the main thread. A successful, supported result opens a dialog whose confirm
 * posts a LabeledEntry on the bus, which this class's own subscription turns into a download. A
 * separate StringPair bus event opens the install dialog for a local file. Every subscription goes
 * into one CompositeDisposable, which is cleared when the preference is removed or its Activity is
 * destroyed.
 */
package com.tormeren.dratatro.ui.widget.preference;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.dratatro.common.bus.RxBus;
import com.dratatro.common.rx.RxSchedulers;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.b.a.SoftUpdateService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.footer.event.StringPair;
import com.tormeren.dratatro.footer.event.LabeledEntry;
import com.tormeren.dratatro.event.ToggleState;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.helper.UpdateDownloader;
import com.tormeren.dratatro.helper.DeviceInfo;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 检查更新Preference
 */
public class SettingUpdatePreference extends Preference {

    /**
     * Holds every subscription this preference makes; it is cleared in onPrepareForRemoval or when
     * its activity is destroyed.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Each constructor registers the bus subscriptions, so every instance listens from creation.
     */
    public SettingUpdatePreference(Context context) {
        super(context);
        registerEvents();
    }

    public SettingUpdatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerEvents();
    }

    public SettingUpdatePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerEvents();
    }

    /**
     * 注册事件
     */
    private void registerEvents() {
        /* 显示更新对话框 */
        disposables.add(RxBus.subscribe(StringPair.class,
                keyValue -> showUpdateDialog(keyValue))
        );
        /* 发起下载安装事件 */
        disposables.add(RxBus.subscribe(LabeledEntry.class,
                listItemEvent -> onInstallRequested(listItemEvent))
        );
        releaseOnActivityDestroy();
    }

    /**
     * 页面销毁时释放订阅
     */
    private void releaseOnActivityDestroy() {
        // With a non-Activity context no lifecycle hook is installed, and subscriptions are only
        // cleared through onPrepareForRemoval.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) getContext();
        // The callback is registered on the Application, so it sees every activity. The identity
        // check acts only on this preference's own activity, and the callback then unregisters
        // itself.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    disposables.clear();
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /**
     * Built on the first StringPair and then reused, so its confirm button keeps the filePath
     * captured from that first event.
     */
    private CommonDialog updateDialog;

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(StringPair keyValue) throws Exception {
        String filePath = keyValue.first;

        String force = keyValue.second;
        if (updateDialog == null) {
            updateDialog = new CommonDialog(getContext())
                    .setTitleRes(R.string.new_version_install)
                    .setPositiveButtonRes(R.string.confirm, d -> installLocalFile(filePath, d))
                    .setNegativeButtonRes(R.string.cancel, d -> onDialogCancelled(d));
        }
        // A second value of "1" makes the dialog non-cancelable; second must be non-null or equals
        // throws.
        updateDialog.setCancelable(!force.equals("1"));
        updateDialog.show();
    }

    /**
     * 发起下载安装事件需要判断请求的页面以及下载的文件信息的有效性
     */
    private static void onInstallRequested(LabeledEntry listItemEvent)
            throws Exception {
        // Only events labeled "SettingActivity" that carry an entry, and whose entry
        // DeviceInfo.isSupported accepts, start a download; downloadAndInstall posts exactly that
        // label.
        if (listItemEvent.entry != null && "SettingActivity".equals(listItemEvent.label)) {
            if (DeviceInfo.isSupported(listItemEvent.entry)) {
                /* 下载安装 */
                UpdateDownloader.getInstance();
                UpdateDownloader.startDownload(listItemEvent);
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Analytics is recorded before the connectivity check, so offline clicks are counted too.
        UmengAnalytics.onCheckUpdateClick(getContext());
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResId(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }
        ToastUtils.showResId(R.string.network_checking, Toast.LENGTH_SHORT);
        // ioToMain runs the request on the io scheduler and delivers both callbacks on the main
        // thread, where toasts and dialogs are shown. Each click makes a new request whose
        // disposable joins the composite.
        Disposable disposable = ApiClient.create(SoftUpdateService.class)
                .fetchSoftUpdate()
                .compose(RxSchedulers::ioToMain)
                .subscribe((Consumer<ApiResponse>) updateEntity -> onVersionChecked(updateEntity),
                        (Consumer<Throwable>) e -> onCheckFailed(e));
        disposables.add(disposable);
    }

    /**
     * 用户点击 版本更新 后进行的操作
     */
    private void onVersionChecked(ApiResponse updateEntity) throws Exception {
        // An unsuccessful response is reported as "already the latest version" rather than as an
        // error.
        if (!ResponseChecker.isSuccess(updateEntity)) {
            ToastUtils.showResId(R.string.latest_version, Toast.LENGTH_SHORT);
            return;
        }
        final UpdateEntity updateEntity1 = (UpdateEntity) updateEntity.result;
        if (DeviceInfo.isSupported(updateEntity1)) {
            new CommonDialog(getContext())
                    .setTitleRes(R.string.find_new_version)
                    .setPositiveButtonRes(R.string.confirm, d -> downloadAndInstall(updateEntity1, d))
                    .setNegativeButtonRes(R.string.cancel, d -> d.dismiss())
                    .show();
            // Cancels the earlier "checking" toast so it doesn't linger over the new dialog.
            if (ToastUtils.toast != null) {
                ToastUtils.toast.cancel();
            }
        } else {
            ToastUtils.showResId(R.string.latest_version, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Network or parse failures show a long toast and log the stack trace.
     */
    private static void onCheckFailed(Throwable e) throws Exception {
        ToastUtils.showMessage(ResourceUtils.getString2(R.string.network_anomaly), Toast.LENGTH_LONG);
        LogUtils.printStackTrace(e);
    }

    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        // clear disposes every held subscription but leaves the composite usable for later
        // additions.
        disposables.clear();
    }

    /**
     * 该方法为更新对话框中确认按钮的回调操作
     */
    private static void downloadAndInstall(UpdateEntity updateEntity, CommonDialog d) {
        /* 判断版本存储 */
        String versionPath = AppConfig.versionDir + CacheUtils.buildCacheFileName(updateEntity.url);

        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // The download is requested only when the status for this url and path is not 3. The
        // dialog is dismissed in either case.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(updateEntity.url, versionPath) != 3) {
            RxBus.post(new LabeledEntry("SettingActivity", updateEntity));
        }

        d.dismiss();
    }

    private static void installLocalFile(String filePath, CommonDialog d) {
        // DeviceInfo.deleteFile hands the package to the system installer.
        DeviceInfo.deleteFile(new File(filePath));
        d.dismiss();
        // Posts ToggleState after installing; the cancel path below posts it as well.
        RxBus.post(new ToggleState());
    }

    private static void onDialogCancelled(CommonDialog d) {
        RxBus.post(new ToggleState());
        d.dismiss();
    }
}

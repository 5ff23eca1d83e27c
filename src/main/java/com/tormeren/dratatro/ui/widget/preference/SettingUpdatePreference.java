package com.tormeren.dratatro.ui.widget.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.rx.RxSchedulers;
import com.dratatro.common.util2.CacheFileUtils;
import com.dratatro.common.util2.LogUtils;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ResourceUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.api.SoftUpdateApi;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.UpdateEntity;
import com.tormeren.dratatro.event.KeyValue;
import com.tormeren.dratatro.event.ListItemEvent;
import com.tormeren.dratatro.event.ToggleState;
import com.tormeren.dratatro.network.ServiceRegistry;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.util.DownloadHelper;
import com.tormeren.dratatro.util.FileUtils;
import com.tormeren.dratatro.util.ResponseUtils;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 检查更新Preference
 */
public class SettingUpdatePreference extends Preference {

    /**
     * Holds every subscription this preference makes; it is cleared in onPrepareForRemoval.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public SettingUpdatePreference(Context context) {
        super(context);
        // Each constructor registers the bus listeners, so every instance receives every KeyValue
        // and ListItemEvent.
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
        disposables.add(LifecycleBinder.subscribe(KeyValue.class,
                keyValue -> showUpdateDialog(keyValue))
        );
        /* 发起下载安装事件 */
        disposables.add(LifecycleBinder.subscribe(ListItemEvent.class,
                listItemEvent -> onInstallRequested(listItemEvent))
        );
    }

    private CommonDialog updateDialog;

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(KeyValue keyValue) throws Exception {
        String filePath = keyValue.key;

        String force = keyValue.value;
        // The dialog is built only once, so its confirm button keeps the filePath from the first
        // event; later events change only its cancelability.
        if (updateDialog == null) {
            updateDialog = new CommonDialog(getContext())
                    .setContentRes(R.string.new_version_install)
                    .setPositiveButtonRes(R.string.confirm, d -> installLocalFile(filePath, d))
                    .setCancelButton(d -> onDialogCancelled(d));
        }
        // A value of "1" marks a forced update that cannot be dismissed with back. force must not
        // be null, or equals throws.
        updateDialog.setCancelable(!force.equals("1"));
        updateDialog.show();
    }

    /**
     * 发起下载安装事件需要判断请求的页面以及下载的文件信息的有效性
     */
    private static void onInstallRequested(ListItemEvent listItemEvent)
            throws Exception {
        // Only events sent from this settings page and carrying an item start a download.
        if (listItemEvent.item != null && "SettingActivity".equals(listItemEvent.page)) {
            if (FileUtils.isNewVersion(listItemEvent.item)) {
                /* 下载安装 */
                DownloadHelper.getInstance();
                DownloadHelper.startDownload(listItemEvent);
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
        UmengAnalytics.onCheckUpdateClick(getContext());
        // Offline taps stop here with a toast and send no request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResId(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
            return;
        }
        ToastUtils.showResId(R.string.network_checking, Toast.LENGTH_SHORT);
        Disposable disposable = ServiceRegistry.get(SoftUpdateApi.class)
                .getSoftUpdate()
                .compose((ObservableTransformer<?, ?>) RxSchedulers::ioToMain)
                .subscribe((Consumer<Response>) updateEntity -> onVersionChecked(updateEntity),
                        (Consumer<Throwable>) e -> onCheckFailed(e));
        // Kept so that a request still in flight is disposed when the preference is removed.
        disposables.add(disposable);
    }

    /**
     * 用户点击 版本更新 后进行的操作
     */
    private void onVersionChecked(Response updateEntity) throws Exception {
        // A non-OK response is shown as "latest version" rather than as an error.
        if (!ResponseUtils.isHttpOk(updateEntity)) {
            ToastUtils.showResId(R.string.latest_version, Toast.LENGTH_SHORT);
            return;
        }
        final UpdateEntity updateEntity1 = (UpdateEntity) updateEntity.result;
        if (FileUtils.isNewVersion(updateEntity1)) {
            new CommonDialog(getContext())
                    .setContentRes(R.string.find_new_version)
                    .setPositiveButtonRes(R.string.confirm, d -> downloadAndInstall(updateEntity1, d))
                    .setCancelButton(d -> d.dismiss())
                    .show();
            if (ToastUtils.currentToast != null) {
                // Hides the "checking" toast so it does not cover the new-version dialog.
                ToastUtils.currentToast.cancel();
            }
        } else {
            ToastUtils.showResId(R.string.latest_version, Toast.LENGTH_SHORT);
        }

    }

    private static void onCheckFailed(Throwable e) throws Exception {
        ToastUtils.showMessage(ResourceUtils.getString2(R.string.network_anomaly), Toast.LENGTH_LONG);
        LogUtils.printStackTrace(e);
    }

    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        // Disposes the bus listeners and any pending check; without this they keep calling into a
        // removed preference.
        disposables.clear();
    }

    /**
     * 该方法为更新对话框中确认按钮的回调操作
     */
    private static void downloadAndInstall(UpdateEntity updateEntity, CommonDialog d) {
        /* 判断版本存储 */
        String versionPath = AppConfig.versionDir + CacheFileUtils.buildCacheFileName(updateEntity.url);

        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // A download is dispatched unless the status check returns 3 for this url and path.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(updateEntity.url, versionPath) != 3) {
            LifecycleBinder.dispatchEvent(new ListItemEvent("SettingActivity", updateEntity));
        }

        d.dismiss();
    }

    private static void installLocalFile(String filePath, CommonDialog d) {
        // The local file is deleted before the toggle event is sent.
        FileUtils.deleteFile(new File(filePath));
        d.dismiss();
        LifecycleBinder.dispatchEvent(new ToggleState());
    }

    private static void onDialogCancelled(CommonDialog d) {
        LifecycleBinder.dispatchEvent(new ToggleState());
        d.dismiss();
    }
}

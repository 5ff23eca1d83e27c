/*
 * Sets up the app process at startup and gives static access to the application object.
 * attachBaseContext stores the instance in appContext before onCreate runs, so getAppContext,
 * getInstance and getDataBase work from onCreate on. onCreate looks up the current process name by
 * pid. The main process, whose name equals the package name, then starts the splash cache service,
 * preferences, dependency injection, analytics, sharing, image loading, downloads, the database,
 * broadcast receivers, skin and crash handling, in that order. Push is registered in the main and
 * ":channel" processes, and exitApp tears down shared state and ends the process.
 */
package com.tormeren.dratatro;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.dratatro.common.CommonLib;
import com.dratatro.common.image.ImagePipelineConfigFactory;
import com.dratatro.common.util.LogUtils;
import com.dratatro.download.DownloadManager;
import com.dratatro.skin.SkinManager;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xm4399.lib_choosepic.d.ChooseHelper;
import com.tormeren.dratatro.error.CrashHandler;
import com.tormeren.dratatro.component.ViewComponent;
import com.tormeren.dratatro.component.ViewInjector;
import com.tormeren.dratatro.factory.AppModule;
import com.tormeren.dratatro.factory.PresenterModule;
import com.tormeren.dratatro.footer.SkinEntry;
import com.tormeren.dratatro.helper.AppInitializer;
import com.tormeren.dratatro.helper.SkinHelper;
import com.tormeren.dratatro.helper.EventBusHelper;
import com.tormeren.dratatro.listener.GlobalDownloadObserver;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.receiver.ApkInstallReceiver;
import com.tormeren.dratatro.receiver.NetworkChangeReceiver;
import com.tormeren.dratatro.receiver.ScreenSwitchReceiver;
import com.tormeren.dratatro.service.CacheSplashService;
import com.tormeren.dratatro.ui.activity.MainActivity;

import java.util.List;

public class MyApplication extends Application {

    public static boolean isPushEnabled = true;

    public static boolean isNetworkReceiverEnabled = false;

    public static boolean isAnalyticsEnabled = true;

    public static boolean isCrashRestarting = false;

    public static boolean isDebugMode = false;

    private static final String TAG = "MyApplication";

    /**
     * Holds the application object itself, set in attachBaseContext; the application lives as long
     * as the process, so this static reference has the same lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    // 依赖注入入口
    public ViewInjector appComponent;


    /**
     * 注册 友盟推送
     */
    private void registerPush() {

        // Registers the device with Umeng push; the callbacks only log the device token or the two
        // failure strings, and nothing is stored.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "umeng push register success: deviceToken=:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "umeng push register onFailure:" + s + ", " + s1);
            }

        });

        // 自定义消息的点击处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            // Keeps the library's default handling for notifications that open an activity.
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Handles pushes that carry a custom action. The keys are tested in the order
                // below and the first match wins, so a message with both play_video and open_cache
                // becomes play_video. For play_video and open_category_detail the param is the
                // extra's value; for the other three it is the key name itself, e.g. open_cache
                // gives action and param both "open_cache". With no known key both stay empty
                // strings and MainActivity is still started.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                String action = "";
                String param = "";
                if (uMessage.extra.containsKey("play_video")) {
                    action = "play_video";
                    param = uMessage.extra.get("play_video");
                } else if (uMessage.extra.containsKey("open_category_detail")) {
                    action = "open_category_detail";
                    param = uMessage.extra.get("open_category_detail");
                } else if (uMessage.extra.containsKey("open_category_index")) {
                    action = "open_category_index";
                    param = "open_category_index";
                } else if (uMessage.extra.containsKey("open_cache")) {
                    action = "open_cache";
                    param = "open_cache";
                } else if (uMessage.extra.containsKey("open_history")) {
                    action = "open_history";
                    param = "open_history";
                }
                // NEW_TASK is required because the activity is started from a non-activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action", action);
                intent.putExtra("param", param);
                intent.putExtra("push", "push");
                startActivity(intent);
            }
        };

        // Without this call the custom click handler above is never invoked.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Finds this process's name by matching its pid in the running-process list; if no entry
        // matches, processName stays null and neither init branch below runs.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }

        final String packageName = this.getPackageName();

        // Name of the secondary ":channel" process, which also gets push registration below.
        String chanPluginPush = getPackageName() + ":channel";

        // Only the main process, whose name equals the package name, runs the full set-up; other
        // processes of the app skip it, so SDKs and receivers are not initialized in each of them.
        if (packageName.equalsIgnoreCase(processName)) {
            /**
             * 启动开屏缓存服务
             */
            CacheSplashService.start(this);

            /**
             * 初始化基础组件
             */
            CommonLib.init(this);

            // 初始化Preferences
            AppPreferences.init(this);

            /**
             * 初始化依赖注入
             */
            initializeAppComponent();

            /**
             * 初始化地址配置信息
             */
            AppConfig.initStorage(this);

            /**
             * 初始化统计SDK
             */
            UmengAnalytics.init(this);

            // 统计时长
            UmengAnalytics.enableDurationTrack();

            /**
             * 分享SDK初始化
             */
            MobSDK.init(this);

            /**
             * 初始化图片库
             */
            Fresco.initialize(this, ImagePipelineConfigFactory.getImgPipelineConfig(this));

            /**
             * 初始化下载组件，连接超时与读取超时均为15秒
             */
            com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker initMaker = FileDownloader.setupOnApplicationOnCreate(this);
            // Builds a URL-connection config with 15000 ms connect and read timeouts and hands it
            // to the download init maker; commit() applies that set-up.
            com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration connectionConfig = new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration();
            connectionConfig.connectTimeout(15000);
            connectionConfig.readTimeout(15000);
            // The connection settings are attached to the init maker before initMaker.commit() is
            // called, so they are set before that call runs.
            initMaker.connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(connectionConfig));
            initMaker.commit();

            // Turns on the download library's own logging.
            com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true;

            /**
             * init global download observer
             */
            DownloadManager.getInstance().setObserveDownload(GlobalDownloadObserver.getInstance());

            /**
             * 提前加载数据库
             */
            AppDataBase.getInstance(appContext);

            /**
             * 注册网络状态监听广播
             */
            NetworkChangeReceiver mNetWorkStateReceiver = new NetworkChangeReceiver();
            // These receivers are registered at runtime on the application, so they stay
            // registered for the life of this process; this filter delivers connectivity-change
            // broadcasts.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetWorkStateReceiver, filter);

            /**
             * 注册屏幕开关广播
             */
            ScreenSwitchReceiver mScreenSwitchReceiver = new ScreenSwitchReceiver();
            // SCREEN_ON and SCREEN_OFF are only delivered to receivers registered at runtime, so
            // this receiver has to be set up in code.
            IntentFilter screenSwitchFilter = new IntentFilter();
            screenSwitchFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenSwitchFilter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(mScreenSwitchReceiver, screenSwitchFilter);

            /**
             * 监听应用的安装与卸载
             */
            ApkInstallReceiver mApkInstallReceiver = new ApkInstallReceiver();
            IntentFilter mApkInstallFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            mApkInstallFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package added and removed broadcasts carry a package: URI, so without this data
            // scheme the filter would match none of them.
            mApkInstallFilter.addDataScheme("package");
            registerReceiver(mApkInstallReceiver, mApkInstallFilter);

            // Sets up push registration together with the notification click handler.
            registerPush();

            // 图片选择库初始化
            ChooseHelper.context = this;

            /**
             * 皮肤初始化
             */
            initSkin();

            AppInitializer.init(this);

            /**
             * 崩溃处理
             */
            CrashHandler.getInstance().init(this);
        }

        // Push is registered in the main process and in the ":channel" process; a null process
        // name skips this step.
        if (processName != null && (processName.equals(packageName) || processName.equals(chanPluginPush))) {
            registerPush();
        }

        // Logs the process name at error level in every process that starts the app, including
        // those that skipped the set-up.
        LogUtils.error(TAG, "Application#onCreate. 当前进程: " + processName);
    }

    /**
     * 初始化皮肤管理并应用当前皮肤
     */
    private void initSkin() {
        SkinEntry skinEntry;
        // The skin manager is initialized before the saved skin is read and applied; when no
        // current skin is returned, the default look stays.
        SkinManager.getInstance().init(getApplicationContext());
        skinEntry = SkinHelper.getCurrentSkin();
        if (skinEntry != null) {
            SkinManager.getInstance().apply(skinEntry.path, null);
        }
    }

    /**
     * 获取App数据库
     *
     * @return AppDataBase
     */
    public static AppDataBase getDataBase() {
        // Goes through appContext, so it works any time after attachBaseContext has run.
        return AppDataBase.getInstance(appContext);
    }


    /**
     * 初始化AppComponent
     */
    private void initializeAppComponent() {
        // Builds the injector from the presenter and app modules; appComponent stays null in
        // processes that skip the main-process set-up.
        appComponent = ViewComponent.builder()
                .presenterModule(new PresenterModule())
                .appModule(new AppModule(this))
                .build();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        // The cast holds because appContext is set to this application object in
        // attachBaseContext.
        return (MyApplication) appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate because attachBaseContext runs first, so code in
        // onCreate can already read it.
        appContext = this;

        // MultiDex is installed in attachBaseContext so the secondary dex files are loaded before
        // onCreate uses any class they hold.
        MultiDex.install(this);
    }

    // Exit the Application
    public static void exitApp() {

        // Released EventBus
        EventBusHelper.getInstance().release();

        // Cancel All Notifications
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so the cancel call is guarded.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // 在应用退出 结束页面后 调用下面方法清理统计
        UmengAnalytics.onKillProcess(appContext);

        // Ends the process at once; the clean-up steps above must come before this call because
        // nothing after it runs.
        System.exit(0);
    }

}

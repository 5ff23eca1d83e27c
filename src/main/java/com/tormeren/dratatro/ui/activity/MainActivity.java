/*
 * Hosts four home fragments behind a GridView tab bar and shows one at a time in the content
 * frame. It also reacts to RxBus events, push intents and launch actions. selectedIndex records
 * which fragment switchFragment last showed, and currentTab records which tab is highlighted;
 * selectTab and onTabItemClick update both. It also runs the update dialog, download statistics, a
 * check of the always-finish developer setting and exit confirmation. It registers itself with the
 * download registry and publishes itself through the static instance field.
 */
package com.tormeren.dratatro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.AppContext;
import com.dratatro.common.bus.RxBus;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.DownloadRegistry;
import com.dratatro.download.ReadyCallback;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.umeng.message.PushAgent;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.adapter.MainTabAdapter;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.helper.AudioPlayListener;
import com.tormeren.dratatro.helper.DeviceInfo;
import com.tormeren.dratatro.helper.UpdateDownloader;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.model.MainTab;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.model.event.DismissUpdateEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.footer.event.LabeledEntry;
import com.tormeren.dratatro.model.event.MainReadyEvent;
import com.tormeren.dratatro.footer.event.StringPair;
import com.tormeren.dratatro.footer.event.ValueHolder;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.mvp.contract.SoftUpdateContract;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.service.CacheSplashService;
import com.tormeren.dratatro.ui.fragment.HomeBabyListenFragment;
import com.tormeren.dratatro.ui.fragment.HomeFindFragmentNew;
import com.tormeren.dratatro.ui.fragment.HomeMineFragment;
import com.tormeren.dratatro.ui.fragment.HomeStartupFragment;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.ui.widget.dialog.ImageVerifyDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MvpActivity implements android.arch.lifecycle.LifecycleObserver,
        ReadyCallback, SoftUpdateContract.SoftUpdateView {
    /**
     * Set in onCreate and cleared in onDestroy; it is null whenever no MainActivity is alive.
     */
    public static MainActivity instance;
    /**
     * Holds the last tapped tab and its time, used to detect a double tap on the same tab.
     */
    private final TabClickRecord lastTabClick = new TabClickRecord();
    @BindView(R.id.app_main_content)
    FrameLayout content;
    @BindView(R.id.app_main_tab)
    GridView tab;
    ImageVerifyDialog tipDialog;
    private Fragment[] fragments;
    /**
     * -1 means no fragment has been shown yet, so switchFragment has nothing to hide.
     */
    private int selectedIndex = -1;
    private MainTabAdapter tabAdapter;
    private List<MainTab> tabItems;
    private CommonDialog updateDialog;
    private String serverSwitch;
    private PushAgent pushAgent;
    private String action;
    private String param;
    private int currentTab;

    /**
     * The tab models are built in display order; each index must match the same index in the
     * fragments array and in the switch in onTabItemClick.
     */
    public MainActivity() {
        tabItems = new ArrayList<>();
        tabItems.add(new MainTab(R.drawable.selector_tab_main_index, R.string.main_index));
        tabItems.add(new MainTab(R.drawable.selector_tab_main_category, R.string.main_category));
        tabItems.add(new MainTab(R.drawable.selector_tab_main_discovery, R.string.main_discovery));
        tabItems.add(new MainTab(R.drawable.selector_tab_main_mine, R.string.main_mine));
        action = "";
        param = "";
        currentTab = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving selectedIndex lets a recreated activity reopen the same tab instead of tab 0.
        outState.putInt("key_store_position", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipDialog = new ImageVerifyDialog(this);
        instance = this;
        setContentView(R.layout.app_activity_main);
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        action = getIntent().getStringExtra("action");
        param = getIntent().getStringExtra("param");
        AppPreferences.saveFloatingPosition(-1.0F, -1.0F);
        DownloadRegistry.RegistryHolder.INSTANCE.register(new WeakReference<>(this));
        fragments = new Fragment[4];
        fragments[0] = HomeStartupFragment.newInstance("");
        fragments[1] = HomeBabyListenFragment.newInstance("");
        fragments[2] = HomeFindFragmentNew.newInstance();
        fragments[3] = HomeMineFragment.newInstance();
        if (null == tabAdapter) {
            tabAdapter = new MainTabAdapter(tabItems);
        }
        tab.setAdapter(tabAdapter);
        tab.setOnItemClickListener((viewGroup, view, index, position) ->
                onTabItemClick(viewGroup, view, index, position));
        // When restoring, replace removes whatever fragments the fragment manager put back into
        // the container and adds the new instance for the saved index. The saved index is then
        // used as both selectedIndex and currentTab.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_store_position")) {
            selectedIndex = savedInstanceState.getInt("key_store_position", 0);
            currentTab = selectedIndex;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.app_main_content, fragments[selectedIndex], String.valueOf(selectedIndex));
            transaction.commit();
            tabItems.get(selectedIndex).selected = true;
        } else {
            switchFragment(0);
            tabItems.get(0).selected = true;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("push")) {
            Toast.makeText(this, bundle.getString("push"), Toast.LENGTH_SHORT).show();
        }
        subscribeEvent(IndexHolder.class, holder ->
                onTabMessage(holder));
        subscribeEvent(LabeledEntry.class, entry ->
                onPlayRecordMessage(entry));
        subscribeEvent(StringPair.class, pair ->
                onUpdateMessage(pair));
        subscribeEvent(DismissUpdateEvent.class, dismissEvent ->
                onDismissUpdate(dismissEvent));
        subscribeEvent(AudioCountEvent.class, countEvent ->
                onDownloadVideoMessage(countEvent));
        subscribeEvent(AudioDownloadEvent.class, downloadEvent ->
                onAudioDownloadMessage(downloadEvent));
        // The result value is not read: any result from the verify dialog moves to tab 3.
        tipDialog.resultCallback = aBoolean -> onSettingsMessage(aBoolean);
        content.setOnLongClickListener(v -> false);
        final AudioPlayService2 audioPlayService2 = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        audioPlayService2.addListener(new AudioPlayListener(audioPlayService2));
        handleLaunchAction(action, param);
        int alwaysFinish;
        // The always-finish setting is read from Settings.System below API 17 and from
        // Settings.Global from 17 on. A value of 1 brings up a dialog whose positive button opens
        // developer settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alwaysFinish = Settings.System.getInt(AppContext.getInstance().getContentResolver(),
                    Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
        } else {
            alwaysFinish = Settings.Global.getInt(AppContext.getInstance().getContentResolver(),
                    Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        }
        if (alwaysFinish == 1) {
            CommonDialog alwaysFinishTipDialog = new CommonDialog(this)
                    .setTitleRes(R.string.main_index_always_finish_tip)
                    .setNegativeButtonRes(R.string.cancel, Dialog::dismiss)
                    .setPositiveButtonRes(R.string.settings_title, d -> openDevSettings(d));
            alwaysFinishTipDialog.setCanceledOnTouchOutside(false);
            alwaysFinishTipDialog.show();
        }
        // serverSwitch takes the parentalLock field of the saved launch data; the value "1" puts
        // tab 3 behind the verify dialog in onTabItemClick.
        String launch = AppPreferences.getLaunchData();
        if (!TextUtils.isEmpty(launch)) {
            serverSwitch = new com.google.gson.Gson().fromJson(launch, SplashEntity.class).parentalLock;
        }
    }

    private void onTabMessage(IndexHolder message) throws Exception {
        selectTab(message.index);
    }

    private static void onPlayRecordMessage(LabeledEntry message) throws Exception {
        if (null == message.entry) {
            return;
        }
        // Downloads start only when DeviceInfo.isSupported accepts the entry.
        if (!DeviceInfo.isSupported(message.entry)) return;
        UpdateDownloader.getInstance();
        UpdateDownloader.startDownload(message);
    }

    private void onUpdateMessage(StringPair message) throws Exception {
        String message1 = message.first;
        String message2 = message.second;
        // A second value of "0" shows nothing; "1" makes the dialog non-cancelable, and any other
        // value leaves it cancelable.
        if ("0".equals(message2)) {
            return;
        }
        // The dialog is built once and then reused, so its confirm action keeps the file path from
        // the event that created it.
        if (null == updateDialog) {
            updateDialog = new CommonDialog(this)
                    .setTitleRes(R.string.new_version_install)
                    .setPositiveButtonRes(R.string.confirm, d ->
                            deleteFileAndDismiss(message1, d))
                    .setNegativeButtonRes(R.string.cancel, Dialog::dismiss);
        }
        updateDialog.setCancelable(!message2.equals("1"));
        updateDialog.show();
    }

    private void onDismissUpdate(DismissUpdateEvent ignore) throws Exception {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    private static void onDownloadVideoMessage(AudioCountEvent message) throws Exception {
        if (message.video == null) {
            return;
        }
        DownloadVideo message1 = message.video;
        StatsReporter.report("video", message1.title, message1.videoId + "",
                "", "download");
    }

    private static void onAudioDownloadMessage(AudioDownloadEvent message) throws Exception {
        if (message.music == null) {
            return;
        }
        DownloadMusic message1 = message.music;
        StatsReporter.report("audio", message1.title, message1.id + "",
                "", "download");
    }

    private void onSettingsMessage(Boolean aBoolean) {
        selectTab(3);
    }

    private void openDevSettings(CommonDialog source) {
        source.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onReady() {
        RxBus.post(new MainReadyEvent());
    }

    private static void deleteFileAndDismiss(String filePath, CommonDialog source) {
        DeviceInfo.deleteFile(new File(filePath));
        source.dismiss();
    }

    /**
     * Moves the highlight from currentTab to the given position, redraws the grid and switches the
     * fragment. Unlike a user tap, it skips analytics, the tab-3 check and double-tap detection.
     */
    private void selectTab(int position) {
        ((MainTab) tab.getAdapter().getItem(currentTab)).selected = false;
        MainTab tabItem = (MainTab) tab.getAdapter().getItem(position);
        currentTab = position;
        tabItem.selected = true;
        ((BaseAdapter) tab.getAdapter()).notifyDataSetChanged();
        switchFragment(position);
    }

    @Override
    public final void refreshSkin() {
        super.refreshSkin();
        tabAdapter.notifyDataSetChanged();
    }

    private void onTabItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0:
                AnalyticsFacade.trackBbk(AppContext.getInstance());
                break;
            case 1:
                AnalyticsFacade.trackBbt(AppContext.getInstance());
                break;
            case 2:
                AnalyticsFacade.trackYzly(AppContext.getInstance());
                break;
            case 3:
                AnalyticsFacade.trackWd(AppContext.getInstance());
                break;
            default:
        }

        // When parentalLock is "1", a tap that would enter tab 3 opens the verify dialog instead;
        // the switch happens later through onSettingsMessage.
        if (position == 3 && currentTab != 3 && "1".equals(serverSwitch)) {
            tipDialog.show();
            return;
        }
        long time = System.currentTimeMillis();
        // a second tap on the same tab within 500 ms is reported as a double tap
        if (lastTabClick.tabIndex == position && time - lastTabClick.clickTime < 500L) {
            RxBus.post(new ValueHolder(position));
        }
        lastTabClick.tabIndex = position;
        lastTabClick.clickTime = time;
        // A tap on the tab already shown ends here, after the double-tap check, and does not
        // rebuild the fragment.
        if (currentTab == position) {
            return;
        }
        currentTab = position;
        // Clears every tab's selected flag except the tapped one, using the grid's item count (4).
        for (int i = 0; i < parent.getCount(); i++) {
            tabItems.get(i).selected = position == i;
        }
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        switchFragment(position);
    }

    /**
     * Hides the previous fragment, adds the target fragment only once (tagged with its index) and
     * shows it. For example, the first move from 0 to 2 hides fragments[0], adds fragments[2] as
     * "2" and shows it. When the index is unchanged, no transaction runs.
     */
    private void switchFragment(int position) {
        if (selectedIndex != position) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (selectedIndex != -1) {
                transaction.hide(fragments[selectedIndex]);
            }
            if (!fragments[position].isAdded()) {
                transaction.add(R.id.app_main_content, fragments[position], String.valueOf(position));
            }

            transaction.show(fragments[position]).commit();

        }
        selectedIndex = position;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String pushData = intent.getStringExtra("push");
        String typeData = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(pushData)) {
            handleLaunchAction(intent.getStringExtra("action"), intent.getStringExtra("param"));
        } else if (!TextUtils.isEmpty(typeData)) {
            selectTab(3);
        } else {
            selectTab(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; it asks for confirmation, and confirming
        // finishes the activity and exits the app.
        new CommonDialog(this).setTitle("确定要退出程序吗?")
                .setNegativeButton("取消", d -> onCancelExit(d))
                .setPositiveButton("确定", d -> onConfirmExit(d)).show();
    }

    private static void onCancelExit(CommonDialog source) {
        source.dismiss();
    }

    private void onConfirmExit(CommonDialog source) {
        finish();
        MyApplication.exitApp();
    }

    /**
     * A null action does nothing. For the two actions that take a param, it must split on "@" into
     * exactly two parts. For example, "Songs@42" with open_category_detail gives a topic titled
     * "Songs" with id "42". With play_video, the second part and then the first are passed to
     * openFullScreenPlay.
     */
    private void handleLaunchAction(String action, String param) {
        if (action == null) {
            return;
        }
        if (action.equals("play_video")) {
            String[] splits = param.split("@");
            if (splits.length == 2) {
                Navigator.openFullScreenPlay(this, splits[1], splits[0]);
            }
        } else if (action.equals("open_category_detail")) {
            String[] splits = param.split("@");
            if (splits.length == 2) {
                SpecialTopicEntity entity = new SpecialTopicEntity();
                entity.title = splits[0];
                entity.id = splits[1];
                entity.selected = true;
                Navigator.openSpecialList(this, entity, -1, false);
            }
        } else if (action.equals("open_category_index")) {
            selectTab(1);
        } else if (action.equals("open_cache")) {
            selectTab(2);
        } else if (action.equals("open_history")) {
            Navigator.openPlayHistory(this, "type_video");
        } else if (action.equals("open_category_index")) {
            selectTab(1);
        } else if (action.equals("open_cache")) {
            selectTab(2);
        } else if (action.equals("open_history")) {
            Navigator.openPlayHistory(this, "type_video");
        }
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared first, and CacheSplashService is started before
        // super.onDestroy while the activity is still a valid context.
        instance = null;
        CacheSplashService.start(this);
        super.onDestroy();
        UpdateDownloader.getInstance();
        // Removes the download-manager tag held in UpdateDownloader.sessionCount.
        DownloadManager.getInstance().removeTag(UpdateDownloader.sessionCount);
        AnalyticsFacade.onKillProcess(this);
    }

    /**
     * Mutable record of the most recent tab tap, updated on every tap in onTabItemClick.
     */
    static final class TabClickRecord {
        long clickTime;
        int tabIndex;

        private TabClickRecord() {
        }
    }
}

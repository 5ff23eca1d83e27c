/*
 * Builds the settings screen from an XML preference layout, fills in summaries for the download
 * directory, app version and image cache size, and wires the listeners. The two mobile-network
 * toggles only report the new on/off value to analytics and let the preference keep it. Clearing
 * the cache goes through a confirmation dialog before Fresco's memory and disk caches are emptied.
 * The login button reflects userInfo, which is read once from AppPreferences in onCreate. Logging
 * out posts a UserEvent on RxBus, clears userInfo and refreshes the button.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.dratatro.common.AppContext;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.helper.SizeFormatter;
import com.tormeren.dratatro.footer.event.UserEvent;
import com.tormeren.dratatro.model.user.UserEntity;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.xmyj_4399.nursery_rhyme.R;

public class SettingActivity extends PreferenceSkinActivity {
	private TextView loginButton;
	/**
	 * Null means no one is logged in; logout sets it back to null after sending it in the event.
	 */
	UserEntity userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pref_setting);

		// setContentView runs first so the findViewById calls below can reach the toolbar and
		// login button in pref_setting.
		addPreferencesFromResource(R.xml.pref_setting);

		findViewById(R.id.toolbar_back_image).setOnClickListener(this::onBackClick);
		((TextView) findViewById(R.id.tvTitle)).setText("设置");

		findPreference("download_dir").setSummary(AppConfig.downloadDir);

		findPreference("check_update").setSummary(ResourceUtils.getString2(R.string.app_version, "4.0.0"));
		findPreference("download_use_mobile_net").setOnPreferenceChangeListener(SettingActivity::onDownloadMobileNetChanged);

		findPreference("play_use_mobile_net").setOnPreferenceChangeListener(SettingActivity::onPlayMobileNetChanged);

		Preference preference = findPreference("clear_cache");
		// The size is measured once when the screen opens and is not re-measured; clearCache later
		// sets the summary to a formatted zero.
		preference.setSummary(SizeFormatter.formatFileSize(ImageLoader.getCacheSize()));
		preference.setOnPreferenceClickListener(this::onClearCacheClick);
		loginButton = (TextView) findViewById(R.id.login);
		// userInfo must be loaded before applyStatusBarColor, which reads it to pick the button
		// text and visibility.
		userInfo = AppPreferences.getLoginUser();
		applyStatusBarColor();
		loginButton.setOnClickListener(view -> onLoginClick(view));

	}

	private void onBackClick(View view) {
		finish();
	}

	/**
	 * Returning true lets the preference framework accept and store the new value; a value that is
	 * not a Boolean skips the analytics call but is still accepted.
	 */
	private static boolean onDownloadMobileNetChanged(Preference preference, Object value) {
		if (value instanceof Boolean) {
			Boolean aBoolean = (Boolean) value;
			AnalyticsFacade.logSetup4gDownload(AppContext.getContext(), aBoolean ? "打开" : "关闭");
		}
		return true;
	}

	private static boolean onPlayMobileNetChanged(Preference preference, Object value) {
		if (value instanceof Boolean) {
			Boolean aBoolean = (Boolean) value;
			AnalyticsFacade.logSetup4gPlay(AppContext.getContext(), aBoolean ? "打开" : "关闭");
		}
		return true;
	}


	//清除缓存
	private boolean onClearCacheClick(Preference preference) {
		// The size is read again at click time, so the dialog shows the current cache size rather
		// than the summary set in onCreate.
		String format = SizeFormatter.formatFileSize(ImageLoader.getCacheSize());
		new CommonDialog(this)
				.setContent(String.format("您确定清除%s本地缓存吗？\n该操作不会影响已缓存的音频和视频", format))
				.setNegativeButton("取消", SettingActivity::onCancelDialog)
				.setPositiveButton("确定", dialog -> clearCache(preference, dialog))
				.show();
		// True marks the click as handled.
		return true;
	}

	private static void onCancelDialog(CommonDialog dialog) {
		dialog.dismiss();
	}

	//清除
	private void clearCache(Preference preference, CommonDialog dialog) {
		AnalyticsFacade.trackSetupClearData(this);

		// 清除内存和磁盘缓存
		final ImagePipeline imagePipeline = Fresco.getImagePipeline();
		// The memory caches are cleared before the disk caches; keep this order when changing the
		// sequence.
		imagePipeline.clearMemoryCaches();

		imagePipeline.clearDiskCaches();

		// The summary is set to zero directly instead of measuring the cache again after clearing.
		preference.setSummary(SizeFormatter.formatFileSize(0));
		ToastUtils.showToast(ResourceUtils.getString3(R.string.clear_cache_success), 0);
		dialog.dismiss();
	}

	private void applyStatusBarColor() {
		// With a user the button reads "退出登录" and is visible; without one it is hidden, so the
		// "登录" text is not seen.
		loginButton.setText(userInfo == null ? "登录" : "退出登录");
		loginButton.setVisibility(userInfo == null ? View.GONE : View.VISIBLE);
	}

	private void onLoginClick(View view) {
		new CommonDialog(this)
				.setTitle("确定退出登录吗?")
				.setNegativeButton("取消", SettingActivity::onLogoutCancel)
				.setPositiveButton("确定", dialog -> logout(dialog))
				.show();
	}

	private static void onLogoutCancel(CommonDialog dialog) {
		dialog.dismiss();
	}

	private void logout(CommonDialog dialog) {
		ToastUtils.showToast("成功退出登录", 0);
		AnalyticsFacade.trackSetupSignout(this);
		// 通知退出登录
		RxBus.post(new UserEvent(2, userInfo));
		userInfo = null;
		applyStatusBarColor();
		dialog.dismiss();
	}
}

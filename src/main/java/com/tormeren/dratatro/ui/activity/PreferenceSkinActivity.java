/*
 * The skinnable counterpart for PreferenceActivity screens. It installs a SkinLayoutInflater
 * before creation, sets the status bar to the skin's primary color, and registers with
 * SkinManager. When the skin changes, the color and inflated views are refreshed. Resume and pause
 * report page start and end to analytics under the class's simple name.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;

import com.dratatro.skin.SkinLayoutInflater;
import com.dratatro.skin.SkinManager;
import com.dratatro.skin.SkinSupportable;
import com.dratatro.skin.statusbar.SkinStatusBar;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xmyj_4399.nursery_rhyme.R;

public abstract class PreferenceSkinActivity extends PreferenceActivity implements SkinSupportable {
	protected SkinLayoutInflater mSkinLayoutInflater;
	/**
	 * The simple class name is the page key sent to analytics.
	 */
	private final String pageName=getClass().getSimpleName();


	@Override protected void onCreate(Bundle savedInstanceState) {
		// The inflater is created before super.onCreate, so any view inflated during creation goes
		// through the skin inflater.
		mSkinLayoutInflater = new SkinLayoutInflater(this);
		super.onCreate(savedInstanceState);
		applyStatusBarColor();
		SkinManager.register(this);
	}

	@Override public final void refreshSkin() {
		applyStatusBarColor();
		if (mSkinLayoutInflater != null) {
			mSkinLayoutInflater.applySkin();
		}
	}

	@Override public LayoutInflater getLayoutInflater() {
		// Falls back to the platform inflater for calls made before onCreate assigns the field.
		return mSkinLayoutInflater != null ? mSkinLayoutInflater : super.getLayoutInflater();
	}

	@Override protected void onDestroy() {
		if (mSkinLayoutInflater != null) {
			mSkinLayoutInflater.reset();
		}
		SkinManager.unregister(this);
		super.onDestroy();
	}

	private void applyStatusBarColor() {
		SkinStatusBar.setStatusBarColor(this,
				SkinManager.getInstance().getColor(R.color.colorPrimary));
	}

	@Override protected void onResume() {
		super.onResume();
		AnalyticsFacade.onPageStart(pageName);
		AnalyticsFacade.onResume(this);

	}

	@Override protected void onPause() {
		super.onPause();
		AnalyticsFacade.onPageEnd(pageName);
		AnalyticsFacade.onPause(this);
	}
}

/*
 * Adds skinning to an AppCompat activity when isSkinEnabled returns true. A SkinLayoutInflater is
 * installed before creation, the status bar takes the skin's primary color, and SkinManager is
 * told about the activity on create and destroy. Page start and end are reported to analytics
 * under the canonical class name.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.dratatro.skin.SkinLayoutInflater;
import com.dratatro.skin.SkinManager;
import com.dratatro.skin.SkinSupportable;
import com.dratatro.skin.statusbar.SkinStatusBar;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * Basic activity class which supports skinning.
 */
public abstract class SkinActivity extends android.support.v7.app.AppCompatActivity implements SkinSupportable {
	protected SkinLayoutInflater mSkinLayoutInflater;
	private final String pageName=getClass().getCanonicalName();
	@Override public void onCreate(Bundle savedInstanceState) {
		// If a subclass returns false, no inflater is made and no registration happens, and
		// onDestroy skips unregistering to match.
		if (isSkinEnabled()) {
			// Set before super.onCreate, so inflation during creation already uses the skin
			// inflater.
			mSkinLayoutInflater = new SkinLayoutInflater(this);
			super.onCreate(savedInstanceState);
			applyStatusBarColor();
			SkinManager.register(this);
		} else {
			super.onCreate(savedInstanceState);
		}
	}

	@Override public void refreshSkin() {
		if (isSkinEnabled()) {
			applyStatusBarColor();
			if (mSkinLayoutInflater != null) {
				mSkinLayoutInflater.applySkin();
			}
		}
	}

	@Override public LayoutInflater getLayoutInflater() {
		// The inflater is used only while skinning is on and the inflater exists. Otherwise the
		// AppCompat inflater is returned.
		return isSkinEnabled() && mSkinLayoutInflater != null ?
				mSkinLayoutInflater :
				super.getLayoutInflater();
	}

	@Override public void onDestroy() {
		if (isSkinEnabled()) {
			if (mSkinLayoutInflater != null) {
				mSkinLayoutInflater.reset();
			}
			SkinManager.unregister(this);
		}
		super.onDestroy();
	}

	protected void applyStatusBarColor() {
		SkinStatusBar.setStatusBarColor(this,
				SkinManager.getInstance().getColor(R.color.colorPrimary));
	}

	/**
	 * Subclasses override this to opt out. The result must not change during the activity's life,
	 * or register and unregister would not match.
	 */
	protected boolean isSkinEnabled() {
		return true;
	}

	@Override public void onResume() {
		super.onResume();
		AnalyticsFacade.onPageStart(pageName);
		AnalyticsFacade.onResume(this);

	}

	@Override public void onPause() {
		super.onPause();
		AnalyticsFacade.onPageEnd(pageName);
		AnalyticsFacade.onPause(this);
	}
}

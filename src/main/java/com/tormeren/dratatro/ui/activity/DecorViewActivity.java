/*
 * An activity base that keeps the content parent and content view handed to it through
 * LayoutDelegate, and after normal creation attaches its layout directly onto the window's decor
 * view.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tormeren.dratatro.ui.LayoutDelegate;

public abstract class DecorViewActivity extends MvpActivity implements LayoutDelegate {
	private ViewGroup contentParent;
	private View content;

	@Override public final void setContentParent(ViewGroup contentParent) {
		this.contentParent = contentParent;
	}

	@Override public void setContent(View content) {
		this.content = content;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// This runs after super.onCreate, so when skinning is enabled getLayoutInflater already
		// returns the skin inflater created in SkinActivity.
		LayoutDelegate.super.attachLayout(getLayoutInflater(), decorView);
	}

}

/*
 * A dialog fragment that fills title and content and closes itself 2000 ms after
 * onActivityCreated. It cannot be cancelled by touching outside. If it is dismissed any other way,
 * the dismiss listener removes the pending runnable and drops the handler, so the delayed
 * dismissal never fires on a closed dialog.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.xmyj_4399.nursery_rhyme.R;

public class BabyShowExportDialog extends BaseDialogFragment {

	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvContent)
	TextView tvContent;
	//存储title
	private String title;
	//存储content
	private String content;
	private Handler handler;
	private Runnable dismissRunnable;

	@Override
	protected boolean isCancelableOnTouchOutside() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler();
		tvTitle.setText(title);
		tvContent.setText(content);
		// dismissAllowingStateLoss lets the delayed close run even if the host has already saved
		// its state.
		dismissRunnable = this::dismissAllowingStateLoss;
		handler.postDelayed(dismissRunnable, 2000);
		// The listener is set after the runnable is posted; its null check on handler makes a
		// second dismiss callback harmless.
		dismissListener = this::onDialogDismiss;
	}

	private void onDialogDismiss(DialogInterface dialog) {
		if (handler != null) {
			handler.removeCallbacks(dismissRunnable);
			handler = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.app_baby_show_export_dialog;
	}

	@Override
	protected boolean isTransparentBackground() {
		return true;
	}
}

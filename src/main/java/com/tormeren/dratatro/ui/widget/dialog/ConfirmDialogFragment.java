/*
 * A confirm dialog fragment whose message comes from its "content" argument. Its button labels
 * come from optional "confirm" and "cancel" arguments. Both buttons close the dialog through
 * throttled click handlers; only confirm then calls the listener. newInstance sets only "content",
 * so the buttons keep their layout labels unless those keys are added to the arguments.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.rx.ViewClicks;
import com.xmyj_4399.nursery_rhyme.R;

public class ConfirmDialogFragment extends BaseDialogFragment {

	@BindView(R.id.dialog_content)
	TextView contentTextView;
	@BindView(R.id.dialog_confirm_btn)
	Button confirmBtn;
	@BindView(R.id.dialog_cancel_btn)
	Button cancelBtn;

	public OnConfirmListener listener;

	/**
	 * The content goes into the arguments rather than a field, so it is restored when the fragment
	 * is recreated.
	 */
	public static ConfirmDialogFragment newInstance(String content) {
		Bundle args = new Bundle();
		ConfirmDialogFragment fragment = new ConfirmDialogFragment();
		args.putString("content", content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This assumes the arguments were set, as newInstance does; without them getString is
		// called on null.
		Bundle bundle = this.getArguments();
		String text = bundle.getString("content");
		// With null or empty content, the layout's own text stays.
		if (!TextUtils.isEmpty(text)) {
			contentTextView.setText(text);
		}
		// This lets long content scroll inside the fixed-size text view.
		contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (bundle.containsKey("confirm") && !TextUtils.isEmpty(bundle.getString("confirm"))) {
			confirmBtn.setText(bundle.getString("confirm"));
		}
		if (bundle.containsKey("cancel") && !TextUtils.isEmpty(bundle.getString("cancel"))) {
			cancelBtn.setText(bundle.getString("cancel"));
		}

		ViewClicks.throttleClick(this::onConfirmClick, confirmBtn);
		ViewClicks.throttleClick(this::onCancelClick, cancelBtn);
	}

	/**
	 * The dialog is dismissed before the listener runs, so the listener sees it already closing;
	 * with a null listener, confirm acts like cancel.
	 */
	private void onConfirmClick(View v) {
		dismiss();
		if (null != listener) {
			listener.confirmOnClick();
		}
	}

	private void onCancelClick(View v) {
		dismiss();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.app_dialog_confirm_layout;
	}

	@Override
	protected boolean isTransparentBackground() {
		return true;
	}

	public interface OnConfirmListener {
		public void confirmOnClick();
	}
}

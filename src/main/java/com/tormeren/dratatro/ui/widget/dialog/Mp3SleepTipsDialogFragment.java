/*
 * Variant of NetworkDialogFragment that uses the same layout and argument keys. Its button only
 * dismisses instead of opening the main screen, it ignores outside touches, and it answers true to
 * every back-key event.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.util.ResourceUtils;
import com.xmyj_4399.nursery_rhyme.R;

public class Mp3SleepTipsDialogFragment extends NetworkDialogFragment {
  @BindView(R.id.app_dialog_network_confirm) Button dialogConfirmBtn;
  @BindView(R.id.app_dialog_network_content) TextView dialogContent;

  @Override protected final float getWidthRatio() {
    return 0.7F;
  }

  @Override protected final boolean isTransparentBackground() {
    return true;
  }

  @Override protected final boolean isCancelableOnTouchOutside() {
    return false;
  }

  @Override protected final int getLayoutId() {
    return R.layout.app_dialog_network_layout;
  }

  @Override public final void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);

    // getArguments() holds the arguments built by NetworkDialogFragment.create: "title" is the
    // body text, "content" the button label.
    dialogContent.setText(getArguments().getString("title", ""));
    dialogConfirmBtn.setText(
        getArguments().getString("content", ResourceUtils.getString(R.string.confirm)));
    // This is set after super.onViewCreated, so if the parent's binding targets the same button,
    // this dismiss-only listener is the one that stays.
    dialogConfirmBtn.setOnClickListener(this::onConfirmClick);
  }

  private void onConfirmClick(View view) {
    dismiss();
  }

  /**
   * NetworkDialogFragment does not override onBackKey; this class returns true for every press.
   */
  @Override public final boolean onBackKey() {
    return true;
  }
}

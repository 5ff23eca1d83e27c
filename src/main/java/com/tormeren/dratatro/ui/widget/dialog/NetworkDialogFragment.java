/*
 * Simple notice dialog. create() packs a message and a button label into the fragment arguments,
 * and onViewCreated reads them back into the views. The confirm button brings MainActivity forward
 * with the extra "type" set to "NetWork" and then dismisses this dialog.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.util.ResourceUtils;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.xmyj_4399.nursery_rhyme.R;

public class NetworkDialogFragment extends BaseDialogFragment {
  @BindView(R.id.app_dialog_network_confirm) Button dialogConfirmBtn;
  @BindView(R.id.app_dialog_network_content) TextView dialogContent;

  public static NetworkDialogFragment create(String content, String buttonText) {
    Bundle args = new Bundle();
    NetworkDialogFragment fragment = new NetworkDialogFragment();
    // The key names must match what onViewCreated reads here and in Mp3SleepTipsDialogFragment;
    // renaming one side leaves the other reading defaults.
    args.putString("title", content);
    args.putString("content", buttonText);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected float getWidthRatio() {
    return 0.7F;
  }

  @Override protected boolean isTransparentBackground() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.app_dialog_network_layout;
  }

  @Override public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);

    // Bundle.getString with a default also returns the default when the stored value is null. So
    // create(null, null) shows an empty message and the confirm string label.
    dialogContent.setText(getArguments().getString("title", ""));
    dialogConfirmBtn.setText(
        getArguments().getString("content", ResourceUtils.getString(R.string.confirm)));

    dialogConfirmBtn.setOnClickListener(this::goToMainActivity);
  }

  private void goToMainActivity(View view) {
    Intent intent = new Intent(getActivity(), MainActivity.class);
    intent.putExtra("type", "NetWork");
    // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task has the activities
    // above it finished and receives this intent through onNewIntent instead of being recreated.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    this.startActivity(intent);
    dismiss();
  }
}

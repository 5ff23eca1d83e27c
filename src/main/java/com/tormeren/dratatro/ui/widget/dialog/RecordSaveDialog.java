/*
 * Non-cancelable dialog that walks a video save through three pages. The default page shows the
 * title, time and save button. The saving page shows a progress percent once save is tapped. The
 * success page appears after showSaveSuccess. Callers set titleText and timeText before show() and
 * register the public callbacks. onSave is invoked directly, and the others are skipped when null.
 * The owner calls setProgress while the save runs.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.ResourceUtils;
import com.xmyj_4399.nursery_rhyme.R;

public class RecordSaveDialog extends Dialog {
  @BindView(R.id.pretitle) TextView pretitle;
  @BindView(R.id.save_progress) TextView saveProgress;
  @BindView(R.id.progress_layout) LinearLayout progressLayout;
  @BindView(R.id.time_and_title) ViewGroup timeAndTitle;
  @BindView(R.id.save_title) TextView title;
  @BindView(R.id.save_time) TextView time;
  @BindView(R.id.getit) Button getIt;
  @BindView(R.id.save) Button save;
  @BindView(R.id.close) View close;
  @BindView(R.id.saving) View saving;

  /**
   * Read only inside show(), so a change after showing appears at the next show().
   */
  public String titleText;
  public String timeText;

  public Callback<RecordSaveDialog> onSave;
  public Callback<RecordSaveDialog> onClose;
  public Callback<RecordSaveDialog> onGetIt;
  public Callback<RecordSaveDialog> onBack;
  public Callback<RecordSaveDialog> onCloseAfterSuccess;

  public RecordSaveDialog(Context context) {
    super(context, R.style.NrDialog);
    setContentView(R.layout.video_record_save);
    ButterKnife.bind(this);
    setCancelable(false);
  }

  public final void setProgress(int progress) {
    saveProgress.setText(ResourceUtils.getFormattedString(R.string.video_record_percent,
        new Object[]{progress}));
  }

  @Override public void show() {
    // Every call resets the views to the default page and reattaches listeners, undoing any
    // changes from showSaveSuccess.
    if (isShowing()) {
      dismiss();
    }

    super.show();

    saving.setVisibility(View.VISIBLE);
    save.setText(R.string.video_save_confirm);
    save.setVisibility(View.VISIBLE);

    // switch to default page
    timeAndTitle.setVisibility(View.VISIBLE);
    pretitle.setVisibility(View.VISIBLE);
    progressLayout.setVisibility(View.GONE);

    getIt.setVisibility(View.GONE);
    close.setVisibility(View.VISIBLE);

    // These are rebound on each show because showSaveSuccess replaces the listeners on save and
    // close.
    save.setOnClickListener(this::onSaveClick);
    getIt.setOnClickListener(this::onGetItClick);
    close.setOnClickListener(this::onCloseClick);

    title.setText(ResourceUtils.getFormattedString(R.string.video_record_title,
        new Object[]{titleText}));
    time.setText(timeText);
  }

  private void onSaveClick(View view) {
    // show saving stuff
    setProgress(0);
    progressLayout.setVisibility(View.VISIBLE);
    save.setVisibility(View.GONE);
    timeAndTitle.setVisibility(View.GONE);
    pretitle.setVisibility(View.GONE);

    getIt.setVisibility(View.GONE);
    close.setVisibility(View.GONE);

    // Unlike the other callbacks, onSave has no null check, so it must be set before save is
    // tapped or performSave is called.
    onSave.accept(this);
  }

  private void onGetItClick(View view) {
    Callback.acceptIfNotNull(onGetIt, this);
  }

  private void onCloseClick(View view) {
    Callback.acceptIfNotNull(onClose, this);
  }

  public final void performSave() {
    // Before the first show() the button has no listener, so this does nothing. After
    // showSaveSuccess it triggers onBack instead.
    this.save.performClick();
  }

  public final void showSaveSuccess() {
    saveProgress.setText(R.string.video_save_success);
    save.setText(R.string.video_player_back);
    // The save button turns into a back button here, and close is routed to onCloseAfterSuccess
    // instead of onClose.
    save.setOnClickListener(this::onBackClick);

    getIt.setVisibility(View.VISIBLE);

    close.setVisibility(View.VISIBLE);
    close.setOnClickListener(this::onSuccessCloseClick);
    save.setVisibility(View.VISIBLE);
    saving.setVisibility(View.GONE);
  }

  private void onBackClick(View view) {
    Callback.acceptIfNotNull(onBack, this);
  }

  private void onSuccessCloseClick(View view) {
    Callback.acceptIfNotNull(onCloseAfterSuccess, this);
  }
}

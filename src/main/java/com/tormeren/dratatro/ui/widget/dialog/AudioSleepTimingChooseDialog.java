/*
 * Shows a bottom-anchored, full-width list of sleep-timer choices and saves the chosen one on
 * confirm. onViewCreated loads the stored choice into selectedIndex. Each tap updates
 * selectedIndex and rebinds the list, and SleepTimeAdapter highlights the row whose position
 * equals selectedIndex. The confirm button stores selectedIndex, cancels the running sleep timer
 * on the playback service, re-sets the playlist only while audio is playing, and then dismisses.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.adapter.ViewHolderAdapter;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.music.service.AudioPlayService2.AudioPlayServiceHolder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.PlaylistHelper;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.Arrays;
import java.util.List;

public class AudioSleepTimingChooseDialog extends BaseDialogFragment {
  @BindView(R.id.mp3_playrest_listview) ListView mp3PlayRestListView;
  @BindView(R.id.mp3_playrest_resetSure) TextView mp3PlayResetSure;

  /**
   * Position in timeOptions of the highlighted row, shared by the click handler, the adapter and
   * saveSleepTimer. The value loaded from preferences is not range-checked, so a number outside
   * 0..6 highlights no row.
   */
  private int selectedIndex;

  private List<String> timeOptions =
          Arrays.asList("不限时", "10分钟", "20分钟", "30分钟", "40分钟", "50分钟", "60分钟");

  public static AudioSleepTimingChooseDialog newInstance() {
    return new AudioSleepTimingChooseDialog();
  }

  @Override protected final boolean isCancelableOnTouchOutside() {
    return false;
  }

  @Override protected final int getGravity() {
    return Gravity.BOTTOM;
  }

  @Override protected final float getWidthRatio() {
    return 1;
  }

  @Override protected final boolean isTransparentBackground() {
    return true;
  }

  @Override protected final int getLayoutId() {
    return R.layout.app_dialog_sleep_choose_layout;
  }

  @Override public final void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);

    ViewUtils.setOnClick(this::saveSleepTimer, mp3PlayResetSure);

    final ViewHolderAdapter adapter = new SleepTimeAdapter();

    mp3PlayRestListView.setAdapter(adapter);

    // This is assigned after setAdapter, but the ListView binds its rows in a later layout pass,
    // so the first bind already sees the stored choice.
    selectedIndex = AppPreferences.getInstance().getMp3TimerRestMinutes();
    mp3PlayRestListView.setOnItemClickListener((parent, view, position, id) -> {
      onTimeItemSelected(adapter, parent, view, position, id);
    });
  }

  private void saveSleepTimer(View view) {
    // The saved value is the list position, not a minute count: choosing "30分钟" stores 3.
    AppPreferences.getInstance()
        .putIntValue("sp_settings_mp3_timerest", selectedIndex);
    // The current timer is cancelled whether or not anything is playing.
    AudioPlayServiceHolder.getInstance().cancelSleepTimer();
    if (AudioPlayServiceHolder.getInstance().isPlaying()) {
      AudioPlayServiceHolder.getInstance().setPlaylist(PlaylistHelper.getPlaylist());
    }

    dismiss();

    ToastUtils.showToast("设置成功", 0);
  }

  private void onTimeItemSelected(ViewHolderAdapter adapter, AdapterView<?> parent, View view,
      int position, long id) {
    // The choice lives only in memory until the confirm button persists it.
    selectedIndex = position;
    AnalyticsFacade.logBbtPlayRestChoose(getContext(), timeOptions.get(position));
    // Rebinds every visible row, so the old row loses its check icon and the new row gains it.
    adapter.notifyDataSetChanged();
  }

  final class SleepTimeAdapter extends ViewHolderAdapter {
    /**
     * The icon is loaded through the fragment's getResources, so the adapter must be built while
     * the fragment is attached; onViewCreated meets that condition.
     */
    private Drawable checkIcon =
        getResources().getDrawable(R.drawable.settings_check);
    @Override public final int getCount() {
      return timeOptions.size();
    }

    @Override public final int getLayoutId() {
      return R.layout.item_mp3_sleep_time;
    }

    @Override public final Object getItem(int position) {
      return timeOptions.get(position);
    }

    @Override public final void bindView(ViewHolder holder, int position) {
      TextView view = (TextView) holder.findView(R.id.mp3_timerest_time);
      view.setText(timeOptions.get(position));

      // Both branches set every attribute, because recycled row views keep the styling of the row
      // they showed before.
      if (selectedIndex == position) {
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        view.setTextColor(Color.parseColor("#999999"));
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
      } else {
        view.setBackgroundColor(Color.parseColor("#e9e9e9"));
        view.setTextColor(Color.parseColor("#333333"));
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
    }
  }
}

/*
 * Binds AudioSleepTimingChooseDialog's confirm text view and list view from a root view, and
 * clears those fields when unbound. The constructor fails with an exception naming the field if an
 * id is missing or has the wrong type. unbind may run once; a second call throws because target is
 * already null.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class AudioSleepTimingChooseDialog_ViewBinding implements Unbinder {
  private AudioSleepTimingChooseDialog target;

  public AudioSleepTimingChooseDialog_ViewBinding(AudioSleepTimingChooseDialog target,
      View source) {
    this.target = target;

    target.mp3PlayResetSure = Utils.findRequiredViewAsType(source, R.id.mp3_play_reset_sure, "field 'mp3PlayResetSure'", TextView.class);
    target.mp3PlayRestListView = Utils.findRequiredViewAsType(source, R.id.mp3_play_rest_listView, "field 'mp3PlayRestListView'", ListView.class);
  }

  @Override
  public final void unbind() {
    AudioSleepTimingChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mp3PlayResetSure = null;
    target.mp3PlayRestListView = null;
  }
}

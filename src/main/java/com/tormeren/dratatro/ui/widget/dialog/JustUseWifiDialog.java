/*
 * Two-button dialog plus a helper that gates a caching action on network state. bindConfirmClick
 * attaches a handler to any view. When offline, the handler shows a toast. On an allowed network
 * it runs the callback at once. Otherwise it asks through a CommonDialog first. show() wires
 * button1 to run the confirm and cancel callbacks and then dismiss. button2 only dismisses. The
 * dismiss listener clears both callbacks.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

public class JustUseWifiDialog extends Dialog {

  @BindView(R.id.app_dialog_common_btn1) View button1;
  @BindView(R.id.app_dialog_common_btn2) View button2;


  protected Context context;

  protected Callback<View> confirmCallback;
  protected Callback<View> cancelCallback;

  protected View targetView;

  public final void bindConfirmClick(View target, Callback<View> callback) {
    target.setOnClickListener(view -> {
      this.handleDownloadClick(callback, target, view);
    });
  }

  private void handleDownloadClick(Callback<View> callback, View target, View view1) {
    // The preference defaults to false when it has never been written.
    boolean useMobileNet = AppPreferences.getBoolean("download_use_mobile_net", false);
    final Context context = this.context;
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils.showToast("当前网络不给力，请检查网络设置", 0);
    } else if (useMobileNet || !NetworkUtils.isMobileNetwork(context) || !MyApplication.isPushEnabled) {
      Callback.acceptIfNotNull(callback, target);
      ToastUtils.showToast("已加入缓存", 0);
    } else {
      // on mobile data, ask before caching
      new CommonDialog(context) //
          .setDefaultTitle() //
          .setContent(ResourceUtils.getString(R.string.network_useing_mobile1)) //
          .setPositiveButton("继续缓存",
              commonDialog -> {
                commonDialog.dismiss();
                // Clearing the static flag makes later clicks in this process skip the prompt
                // through the condition above.
                MyApplication.isPushEnabled = false;
                Callback.acceptIfNotNull(callback, target);
              }) //
          .setNegativeButton("取消", Dialog::dismiss) //
          .show();
    }
  }

  public final void showWithCallback(Callback<View> callback) {
    // The dismiss listener nulls this callback, so it must be passed again for each showing.
    this.cancelCallback = callback;
    show();
  }

  public JustUseWifiDialog(Context context) {
    super(context, R.style.NrDialog);

    this.context = context;

    setContentView(R.layout.app_dialog_common_layout);

    ButterKnife.bind(this);

    setOnDismissListener(dialog -> {
      confirmCallback = null;
      cancelCallback = null;
    });
  }

  @Override public void show() {
    super.show();

    // Listeners are attached after super.show() on every call. confirmCallback receives targetView
    // and runs before cancelCallback, which receives button1. dismiss() comes last because it
    // clears both callbacks.
    button1.setOnClickListener(view -> {
      Callback.acceptIfNotNull(confirmCallback, targetView);
      Callback.acceptIfNotNull(cancelCallback, button1);
      dismiss();
    });

    button2.setOnClickListener(view -> {
      dismiss();
    });
  }
}

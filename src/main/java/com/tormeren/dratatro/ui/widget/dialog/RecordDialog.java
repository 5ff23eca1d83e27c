/*
 * A dialog with three clickable views whose clicks are forwarded to callbacks set by the caller,
 * each callback receiving the dialog itself. The constructor inflates the given layout and binds
 * the views, and show attaches the click listeners. Each listener reads its callback field when
 * the click happens, so a callback assigned after show is still used.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.util.function.Consumer;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 视频录制弹出窗
 */

public class RecordDialog extends Dialog {

    @BindView(R.id.close)
    View close;
    @BindView(R.id.ok)
    View ok;
    @BindView(R.id.cancel)
    View cancel;
    public Consumer<RecordDialog> onClose;
    public Consumer<RecordDialog> onConfirm;
    public Consumer<RecordDialog> onSave;

    public RecordDialog(Context context, int layoutRes) {
        super(context, R.style.NrDialog);
        setContentView(layoutRes);
        ButterKnife.bind(this);
        // With this set, the back key and taps outside do not dismiss the dialog, and closing is
        // left to the click callbacks.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        close.setOnClickListener(this::onCloseClicked);
        ok.setOnClickListener(this::onOkClicked);
        cancel.setOnClickListener(this::onCancelClicked);
    }

    private void onCloseClicked(View view) {
        Consumer.acceptIfNonNull(onClose, this);
    }

    private void onOkClicked(View view) {
        Consumer.acceptIfNonNull(onConfirm, this);
    }

    private void onCancelClicked(View view) {
        // The cancel view triggers onSave, not a separate cancel callback.
        Consumer.acceptIfNonNull(onSave, this);
    }
}

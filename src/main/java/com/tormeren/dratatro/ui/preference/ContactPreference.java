package com.tormeren.dratatro.ui.preference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.dratatro.common.util.ToastUtils;
import com.xmyj_4399.nursery_rhyme.R;

public class ContactPreference extends Preference {
    public ContactPreference(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.pref_about_item);
    }

    public ContactPreference(Context context,
                             AttributeSet attrs) {

        super(context, attrs);
        setLayoutResource(R.layout.pref_about_item);
    }

    public ContactPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.pref_about_item);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        view.setOnClickListener(this::copyToClipboard);
    }

    private void copyToClipboard(View view) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        if (null != clipboard) {

            CharSequence copiedValue = getSummary();
            String copiedLabel = getTitle().toString().replace(':', '\u0000');

            ClipData clip = ClipData.newPlainText(copiedLabel, copiedValue);

            clipboard.setPrimaryClip(clip);

            ToastUtils.showFormatted("已复制 %s 到剪切板", copiedLabel);
        }
    }
}

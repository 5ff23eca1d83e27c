/*
 * Hosts any Fragment whose class is passed in the key_fragment extra. It creates the fragment
 * through its public no-argument constructor and gives it all the intent's extras as arguments.
 * The same intent also sets orientation, system UI flags and the skin flag through the overridden
 * hooks.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.ui.fragment.Mp3PlayerListFragment;
import com.xmyj_4399.nursery_rhyme.R;

import java.lang.reflect.Constructor;

public class NrFragmentActivity extends MvpActivity {
    private Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, neither a fragment nor a layout is set.
        if (intent == null) {
            return;
        }

        Class fragmentClass = (Class) intent.getSerializableExtra("key_fragment");
        Class c;
        // Walks up the superclass chain to the first class assignable to Fragment. If the extra is
        // missing, c is null and the check below throws.
        for (c = fragmentClass; c != null && c != Object.class; c = c.getSuperclass()) {
            if (Fragment.class.isAssignableFrom(c))
                break;
        }

        if (c == null || c == Object.class)
            throw new RuntimeException("通过KEY_FRAGMENT传递一个Fragment.class");

        try {
            // Fails unless the class has a public no-argument constructor. Any failure is shown as
            // a toast, and the activity stays open with an empty container.
            Constructor e = c.getConstructor();
            contentFragment = (Fragment) e.newInstance();
            contentFragment.setArguments(intent.getExtras());
            // The commit runs later on the main thread, after setContentView below, so
            // R.id.content exists when the fragment is attached. commitAllowingStateLoss avoids
            // the exception that a plain commit throws after state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content, contentFragment).commitAllowingStateLoss();
            if (contentFragment instanceof Mp3PlayerListFragment)
                useWrapper = false;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
        }

        setContentView(R.layout.app_fragement_layout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected final void lockPortrait() {
        Intent intent = this.getIntent();
        this.setRequestedOrientation(intent.getIntExtra("key_orientation", 1));
        int flags = intent.getIntExtra("key_flags", 0);
        // A flags value of 0 leaves system UI visibility as it is.
        if (flags != 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected final boolean isSkinEnabled() {
        Intent intent = this.getIntent();
        // Without the extra, the superclass's choice is kept.
        return intent.getBooleanExtra("key_hook_inflater", super.isSkinEnabled());
    }

}

/*
 * Single-button variant of ConfirmDialogFragment: it keeps the parent's view and hides the cancel
 * button. newInstance stores the content text and the confirm label in the fragment arguments
 * under the keys "content" and "confirm".
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class SimpleConfirmDialogFragment extends ConfirmDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden only after the parent's onViewCreated has done its view setup. GONE also frees
        // the button's space in the layout.
        cancelBtn.setVisibility(View.GONE);
    }

    public static SimpleConfirmDialogFragment newInstance(String content, String confirm) {
        Bundle bd = new Bundle();
        SimpleConfirmDialogFragment fragment = new SimpleConfirmDialogFragment();
        bd.putString("content", content);
        bd.putString("confirm", confirm);
        fragment.setArguments(bd);
        return fragment;
    }
}

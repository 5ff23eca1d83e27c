/*
 * Gives each support fragment a skin-aware inflater and keeps it in step with SkinManager.
 * onGetLayoutInflater wraps the framework inflater in a SkinLayoutInflater, onSkinChanged asks
 * that wrapper to restyle what it inflated, and onDestroy resets the wrapper and unregisters the
 * fragment.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.dratatro.skin.SkinLayoutInflater;
import com.dratatro.skin.SkinManager;
import com.dratatro.skin.SkinObserver;

/**
 * Every instance registers itself with SkinManager on create and unregisters on destroy, so it
 * receives onSkinChanged only while alive.
 */
public abstract class BaseSupportFragment extends android.support.v4.app.Fragment implements SkinObserver {


    /**
     * Replaced each time the fragment asks for a layout inflater, so after the view is recreated
     * it refers to the newest wrapper.
     */
    protected SkinLayoutInflater skinHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, before any view exists; onSkinChanged copes with
        // skinHelper still being null.
        SkinManager.addObserver(this);
    }

    @Override
    public final void onSkinChanged() {
        // The skin inflater exists only after the layout inflater has been requested, so a skin
        // change can arrive before it is set.
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void onDestroy() {
        if (skinHelper != null) {
            skinHelper.reset();
        }
        // Released and unregistered before the superclass teardown so no skin callback reaches a
        // half-destroyed fragment.
        SkinManager.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every view inflated through the returned inflater is created by the skin inflater, which
        // is what lets applySkin restyle them later.
        skinHelper = new SkinLayoutInflater(inflater, getContext());
        return skinHelper;
    }
}

package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (set-up of Mob's ShareSDK): the share platforms need no set-up here, so
 * init is accepted and does nothing.
 */
public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}

/*
 * Keeps a reference to the Android Application handed to its constructor in a private field.
 */
package com.tormeren.dratatro.di.module;

import android.app.Application;

public final class ApplicationModule {

    private Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

}

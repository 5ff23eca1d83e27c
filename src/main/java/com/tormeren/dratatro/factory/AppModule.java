/*
 * Keeps the Application passed to its constructor in a private field that has no getter.
 */
package com.tormeren.dratatro.factory;

import android.app.Application;

/**
 * 该类保存android的Application上下文
 */
public final class AppModule {

  private Application application;

  public AppModule(Application application) {
    this.application = application;
  }

}

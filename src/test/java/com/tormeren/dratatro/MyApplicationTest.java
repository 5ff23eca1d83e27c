/*
 * Takes the application Robolectric created for the test, which has already run onCreate, and
 * checks what onCreate leaves behind. The same instance must sit behind all three static
 * accessors, and there must be an app component and a database. Fresco must be initialised, and
 * the crash handler must be the default uncaught exception handler.
 */
package com.tormeren.dratatro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dratatro.common.AppContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tormeren.dratatro.error.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyApplication.onCreate runs its whole main-process setup. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateSetsUpTheMainProcess() {
        // The cast holds because the application Robolectric runs is TestMyApplication, which
        // extends MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MyApplication.getAppContext());
        assertSame(app, MyApplication.getInstance());
        assertSame(app, AppContext.get());
        assertNotNull(app.appComponent);
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(MyApplication.getDataBase());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}

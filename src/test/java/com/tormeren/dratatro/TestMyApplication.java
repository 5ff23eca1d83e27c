package com.tormeren.dratatro;

/**
 * The program's Application as Robolectric starts it. Robolectric leaves the app's native library
 * folder unset, and Fresco's SoLoader lists that folder in onCreate, so it is set first, as
 * ResourcesTest does for its own Fresco start. Robolectric takes this class for the manifest's
 * MyApplication by its name ("Test" + the application's name, same package).
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}

/*
 * Wraps MyApplication.onCreate with what Robolectric lacks: the native library folder before it,
 * and the two FileDownloader service bindings after it. Binders are cached in a static map keyed
 * by service class. A later test's fresh application therefore binds to the same service instances
 * that the first test created.
 */
package com.tormeren.dratatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * The program's Application as Robolectric starts it. Robolectric leaves the app's native library
 * folder unset, and Fresco's SoLoader lists that folder in onCreate, so it is set first. Robolectric
 * hands a bound service no binder of its own, so FileDownloader's download services are created
 * here and their binders handed out, as Android would. Robolectric takes this class for the
 * manifest's MyApplication by its name ("Test" + the application's name, same package), so every
 * test runs under it.
 */
public class TestMyApplication extends MyApplication {

    /** FileDownloader's client stays connected from test to test, so each service starts once. */
    private static final Map<Class<?>, IBinder> DOWNLOAD_SERVICES = new HashMap<>();

    @Override
    public void onCreate() {
        // This must come before super.onCreate, where SoLoader lists the folder. The system temp
        // dir is used because it exists.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
        for (Class<? extends Service> service : new Class[] {FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class}) {
            if (!DOWNLOAD_SERVICES.containsKey(service)) {
                // setupService creates the service, and onBind hands out its real binder. This
                // happens once per class for the whole process.
                DOWNLOAD_SERVICES.put(service, Robolectric.setupService(service).onBind(new Intent(this, service)));
            }
            // Registered on every new application, because each test's application has its own
            // shadow and loses the earlier registration.
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, service),
                    DOWNLOAD_SERVICES.get(service));
        }
    }
}

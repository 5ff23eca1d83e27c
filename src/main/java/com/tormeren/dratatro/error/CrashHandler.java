/*
 * Writes a crash report for every uncaught exception, then passes the exception on. init makes the
 * single instance the default handler for all threads and keeps the handler that was there before.
 * On a crash it starts an ExitNoticeThread and collects package and android.os.Build details. It
 * then builds a timestamped report with the full cause chain, sends it through
 * AnalyticsFacade.reportError and, when external storage is mounted, writes it to
 * AppConfig.crashDir. After a two-second pause it calls the earlier handler. init must run before
 * any crash so that context is set.
 */
package com.tormeren.dratatro.error;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */

@SuppressLint("SimpleDateFormat")
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    /**
     * Gives a digit-only stamp of year, month and day, an underscore, then hours, minutes, seconds
     * and milliseconds, so log file names sort by time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Takes over uncaught exceptions of every thread; the handler found before is called after the
     * report.
     */
    public void init(Context context) {
        this.context = context;
        // Read before the swap below, since reading it afterwards would return this handler
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable skips the report but still falls through to the earlier handler.
        if (ex != null) {
            new ExitNoticeThread(this).start();

            Map<String, String> deviceInfo = collectDeviceInfo(context);
            // One stamp is shared by the report header and the file name, so the two always match.
            String exceptionTime = dateFormat.format(new Date());
            StringBuilder crashInfo = new StringBuilder();
            crashInfo.append("current_time: ").append(exceptionTime);
            crashInfo.append("\n\n=================设备信息=================\n");
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                crashInfo.append(entry.getKey());
                crashInfo.append("=");
                crashInfo.append(entry.getValue());
                crashInfo.append("\n");
            }
            crashInfo.append("\n\n");

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            // printStackTrace already prints the Caused by sections, so each cause in the chain
            // appears once more as its own full trace.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            crashInfo.append("=================异常信息=================\n");
            crashInfo.append(stringWriter.toString());
            // Sent before the file is written, so a failed or skipped write still leaves the
            // analytics copy.
            AnalyticsFacade.reportError(context, crashInfo.toString());
            try {
                // Nothing is written when external storage is not mounted, and any write failure
                // is only logged.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File crashFile = new File(AppConfig.crashDir, "crash-" + exceptionTime + ".log");
                    FileOutputStream fos = new FileOutputStream(crashFile);
                    // getBytes uses the platform default charset, which on Android is UTF-8, so
                    // the Chinese section headings survive.
                    fos.write(crashInfo.toString().getBytes());
                    fos.close();
                }
            } catch (Exception e) {
                Log.e("ExceptionHandler", "an error occur while writing file...", e);
            }
            ex.printStackTrace();
        }
        // Skipped when no handler existed before init, or when the saved handler is already the
        // current default. For example, if init ran twice it saved this instance, and calling it
        // would loop back into this method.
        if (defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Builds an ordered map: package name, versionName and versionCode first when the package info
     * loads, then each static field declared in android.os.Build under its field name.
     */
    private static Map<String, String> collectDeviceInfo(Context ctx) {
        Map<String, String> infos = new LinkedHashMap<>();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = String.valueOf(pi.versionCode);
                infos.put("package", ctx.getPackageName());
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ExceptionHandler", "an error occur when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // A null target reads a static field; a field that cannot be read this way throws
                // and is only logged and skipped.
                Object object = field.get(null);
                String value = null;
                if (object != null) {
                    if (object.getClass().isArray()) {
                        // Object arrays such as the supported ABI lists are joined with
                        // deepToString; a primitive array makes this cast throw, and the catch
                        // below logs it.
                        value = Arrays.deepToString(((Object[]) object));
                    } else {
                        value = object.toString();
                    }
                }
                // A null value stays a null entry and shows up as key=null in the report.
                infos.put(field.getName(), value);
                Log.d("ExceptionHandler", field.getName() + " : " + value);
            } catch (Exception e) {
                Log.e("ExceptionHandler", "an error occur when collect crash info", e);
            }
        }
        return infos;
    }
}

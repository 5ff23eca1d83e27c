/*
 * Runs a background thread that every three seconds checks three things: whether the app is
 * debuggable, whether a Java debugger is connected, and whether another process traces it. On the
 * first positive check, the thread shows a long toast, calls the consumer with null and then parks
 * itself in Looper.loop. Exceptions, interrupts included, are printed and the loop keeps polling.
 */
package com.dratatro.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.dratatro.common.util.function.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public final class DebugGuard {

    private static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is set in the installed package's flags when the manifest marks it
            // debuggable. Any failure reading it counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 开启一个线程去守护app
     */
    public static void startGuard(Context context, final Consumer<Object> consumer) {
        // The named thread starts at once, so the first check runs about three seconds after this
        // call.
        new Thread(() ->
                guardLoop(context, consumer), "SafeGuardThread").start();
    }

    private static void guardLoop(final Context context, final Consumer<Object> consumer) {
        boolean running = true;
        while (running) {
            try {
                //每三秒检测一次调试状态
                Thread.sleep(3000);
                if (isDebuggable(context)) {
                    // A Looper must be prepared on this non-main thread before a toast can be
                    // shown. Looper.loop then blocks this thread while it runs, and clearing
                    // running beforehand ends the while loop if it ever returns.
                    Looper.prepare();
                    ToastUtils.show("您的设备开启了调试模式，暂无法使用app\n请关闭“调试模式”后重启app", Toast.LENGTH_LONG);
                    consumer.accept(null);
                    running = false;
                    Looper.loop();
                }
                // Debug.isDebuggerConnected reports a JDWP debugger attached to this process.
                if (Debug.isDebuggerConnected()) {
                    Looper.prepare();
                    ToastUtils.show("您的设备开启了调试模式，暂无法使用app\n请关闭“调试模式”后重启app", Toast.LENGTH_LONG);
                    consumer.accept(null);
                    running = false;
                    Looper.loop();
                }
                // A process tracing this one shows up only through /proc, not through the Java
                // debugger check above.
                if (isTracerAttached()) {
                    Looper.prepare();
                    ToastUtils.show("您的设备开启了调试模式，暂无法使用app\n请关闭“调试模式”后重启app", Toast.LENGTH_LONG);
                    consumer.accept(null);
                    running = false;
                    Looper.loop();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过Linux下的TracerPid检测debug状态
     */
    private static boolean isTracerAttached() {
        // The kernel's status file for this process has a line like "TracerPid:\t0". Splitting on
        // ':' gives two parts, and a trimmed non-zero second part is the pid of a tracing process.
        // Any read or parse error is printed and reported as no tracer.
        String filePath = String.format(Locale.US, "/proc/%d/status", Process.myPid());
        File statusFile = new File(filePath);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(statusFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] split = line.split(":");
                    if (split.length == 2 && Integer.parseInt(split[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

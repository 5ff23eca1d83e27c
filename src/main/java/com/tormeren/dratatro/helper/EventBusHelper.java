/*
 * Keeps a process-wide list of weak activity references. Every method locks the singleton, so
 * register, unregister, getTopActivity and release never run at the same time. The last registered
 * entry counts as the top, so the order of register calls decides what getTopActivity returns,
 * which AudioPlayListener uses to place its dialog.
 */
package com.tormeren.dratatro.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The stack of open activities: MvpActivity registers itself in onCreate and unregisters in
 * onDestroy, MyApplication.exitApp releases it.
 * Holds activities weakly, so an activity that is gone from memory leaves a null slot in the list
 * until it is removed.
 */
public final class EventBusHelper {

    private static EventBusHelper instance;

    private ArrayList<WeakReference<Activity>> activities;

    private EventBusHelper() {
        activities = new ArrayList<>();
    }

    /**
     * Created on the first call; the method is synchronized on the class, so two concurrent first
     * calls still build only one instance.
     */
    public synchronized static EventBusHelper getInstance() {
        if (instance == null)
            instance = new EventBusHelper();
        return instance;
    }

    /**
     * Can return null when the stack is empty or when the top activity has been collected.
     */
    public synchronized Activity getTopActivity() {
        if (activities.size() > 0) {
            WeakReference<Activity> holder = activities.get(activities.size() - 1);
            // Only the last slot is read; if its activity has been collected, null is returned
            // even when an earlier activity is still alive.
            return holder.get();
        } else {
            return null;
        }
    }

    public synchronized void register(Activity activity) {
        // Appends without a duplicate check, so the newest registration always becomes the top.
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Removes every entry that refers to this activity, so a duplicate push is cleared fully.
     */
    public void unregister(Activity activity) {
        synchronized (this) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()){
                WeakReference<Activity> holder = iterator.next();
                // Compares by identity. Passing null also removes every slot whose activity has
                // been collected, since get returns null for those.
                if(holder.get() == activity){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Finishes every live activity and empties the list, including slots whose activity has been
     * collected.
     */
    public void release() {
        synchronized (this) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()){
                WeakReference<Activity> holder = iterator.next();
                // The reference is read twice, so it can become null between the check and the
                // finish call.
                if (holder.get() != null) {
                    holder.get().finish();
                }
                iterator.remove();
            }

        }
    }

}

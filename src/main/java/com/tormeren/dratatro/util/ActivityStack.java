package com.tormeren.dratatro.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds activities weakly, so an activity that is gone from memory leaves a null slot in the list
 * until it is removed.
 */
public final class ActivityStack {

    private static ActivityStack instance;

    private ArrayList<WeakReference<Activity>> activities;

    private ActivityStack() {
        activities = new ArrayList<>();
    }

    public synchronized static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    /**
     * Can return null when the stack is empty or when the top activity has been collected.
     */
    public synchronized Activity getTopActivity() {
        if (activities.size() > 0) {
            WeakReference<Activity> holder = activities.get(activities.size() - 1);
            return holder.get();
        } else {
            return null;
        }
    }

    public synchronized void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Removes every entry that refers to this activity, so a duplicate push is cleared fully.
     */
    public void remove(Activity activity) {
        synchronized (this) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()){
                WeakReference<Activity> holder = iterator.next();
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
    public void finishAll() {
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

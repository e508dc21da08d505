package com.almeza.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the game activity and the listeners that receive its callbacks.
 */
public class ActivityManager {
    private static Activity activity;
    private static final List<ActivityListener> listeners = new ArrayList<>();

    public static Activity getActivity() {
        return activity;
    }

    /**
     * MainActivity sets itself here in onCreate.
     */
    public static void setActivity(Activity act) {
        activity = act;
    }

    /**
     * A listener is kept once; registering it again does nothing.
     */
    public static void registerListener(ActivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static List<ActivityListener> getListeners() {
        return listeners;
    }
}

package com.game.sdk.comon.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/** Toasts of the SDK; any thread may call, the toast shows on the UI thread. */
public class ToastUtils {
    /** Uptime at which the last hello ends. */
    private static long helloEndsAt;

    public static void showErrToast(Activity activity, String msg) {
        show(activity, msg, Toast.LENGTH_LONG);
    }

    public static void showWarmToast(Activity activity, String msg) {
        show(activity, msg, Toast.LENGTH_SHORT);
    }

    public static void showToDoToast(Activity activity, String msg) {
        show(activity, msg, Toast.LENGTH_SHORT);
    }

    /** The greeting after login or logout; isShowHello is true for its ms milliseconds. */
    public static void showHello(Activity activity, int ms, String msg) {
        helloEndsAt = SystemClock.uptimeMillis() + ms;
        show(activity, msg, Toast.LENGTH_LONG);
    }

    public static boolean isShowHello(Activity activity) {
        return SystemClock.uptimeMillis() < helloEndsAt;
    }

    private static void show(final Activity activity, final String msg, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, duration).show();
            }
        });
    }
}

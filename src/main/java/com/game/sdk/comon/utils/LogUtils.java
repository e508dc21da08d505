package com.game.sdk.comon.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        // Log.d refuses a null message
        Log.d(tag, String.valueOf(msg));
    }
}

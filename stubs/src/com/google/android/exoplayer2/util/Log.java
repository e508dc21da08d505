// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.util.Log: forwards to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}

// Stand-in for the OneSignal push SDK: keeps the tags in memory.
package com.onesignal;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OneSignal {
    public enum LOG_LEVEL {NONE, VERBOSE}

    /** The tags sent with sendTag, by key. */
    public static final Map<String, String> tags = new ConcurrentHashMap<>();

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }
}

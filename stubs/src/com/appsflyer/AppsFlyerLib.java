// Stand-in for the AppsFlyer SDK: keeps each logged event in memory.
package com.appsflyer;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final String UID = UUID.randomUUID().toString();

    /** Every event logged, as "name values", oldest first. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static AppsFlyerLib getInstance() {
        return new AppsFlyerLib();
    }

    public String getAppsFlyerUID(Context context) {
        return UID;
    }

    public void setCustomerUserId(String id) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        events.add(eventName + " " + values);
    }
}

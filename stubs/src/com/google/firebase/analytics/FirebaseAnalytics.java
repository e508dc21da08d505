// Stand-in for Firebase Analytics: the app instance id is made once per process.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAnalytics {
    private static final String APP_INSTANCE_ID = UUID.randomUUID().toString();

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public Task<String> getAppInstanceId() {
        return Task.forResult(APP_INSTANCE_ID);
    }
}

// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one made-up token while the app runs.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String token = "fcm-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }
}

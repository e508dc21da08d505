/*
 * Watches the Firebase node force_logout/<user id> and calls GameSdk.logOut when its value reads
 * as 1. init must supply the activity first, and initFRB needs a logged-in user. disconnectFRB
 * removes the watcher, and initFRB calls it first so at most one watcher is active.
 */
package com.game.sdk.comon.forcelogout;

import android.app.Activity;

import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** Logs the user out when the server sets the user's node "force_logout/<user id>" to 1. */
public class ForceLogout {
    private static ForceLogout instance;

    private Activity activity;
    private DatabaseReference reference;
    private ValueEventListener listener;

    public static ForceLogout getInstance() {
        if (instance == null) {
            instance = new ForceLogout();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Throws if GameConfigs has no user, because the user id is needed for the node path.
     */
    public void initFRB() {
        disconnectFRB();
        reference = FirebaseDatabase.getInstance().getReference("force_logout")
                .child(String.valueOf(GameConfigs.getInstance().getUser().getId()));
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // String.valueOf makes both the number 1 and the string "1" match. A missing node
                // gives "null", which does not match.
                if ("1".equals(String.valueOf(snapshot.getValue()))) {
                    GameSdk.getInstance().logOut(activity);
                }
            }
        };
        reference.addValueEventListener(listener);
    }

    public void disconnectFRB() {
        if (reference != null) {
            // Removes the exact listener object that was added; a new anonymous one would not
            // match.
            reference.removeEventListener(listener);
            reference = null;
        }
    }
}

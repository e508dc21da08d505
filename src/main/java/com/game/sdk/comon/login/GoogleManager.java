/*
 * Keeps one Google sign-in helper built from the application context. It signs the user out of
 * Google using the default sign-in options.
 */
package com.game.sdk.comon.login;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Google sign-in of the SDK; only signing out is used. */
public class GoogleManager {
    private static GoogleManager instance;
    private final Context context;

    private GoogleManager(Context context) {
        // Keeps the application context so the singleton does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static GoogleManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleManager(context);
        }
        return instance;
    }

    public void logout() {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }
}

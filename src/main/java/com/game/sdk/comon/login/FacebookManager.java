/*
 * Wraps the Facebook SDK's LoginManager to log in and out, and builds text share intents. Login
 * happens in two steps. loginFacebook registers a callback on this object's CallbackManager and
 * starts the login. The Activity must then pass its results to onActivityResult, which feeds that
 * manager so the callback fires with the access token. The share methods differ only in the
 * package they target.
 */
package com.game.sdk.comon.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/** Facebook login of the SDK and the page's shares. */
public class FacebookManager {
    private static FacebookManager instance;

    /**
     * One manager for the life of the instance; onActivityResult has to reach this same object for
     * the registered callback to fire.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public interface LoginCallback {
        void onSuccess(String fbToken);

        void onCancel();
    }

    /**
     * context is not used, and the same instance serves every caller.
     */
    public static FacebookManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookManager();
        }
        return instance;
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    /** Call on the UI thread. */
    public void loginFacebook(Activity activity, final LoginCallback callback) {
        // The callback is registered before the login starts so that the result has somewhere to
        // go. Each call registers again on the shared LoginManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Only the token string is passed on, not the rest of the login result.
                callback.onSuccess(result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        // Asks only for the public_profile permission.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /** Hands Facebook's login result on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void shareIntent(Activity activity, String link) {
        share(activity, link, null);
    }

    public void shareMessage(Activity activity, String link) {
        // The package names pick Messenger here and the Facebook app below. When that app is
        // missing, no activity matches and the catch in share swallows the error.
        share(activity, link, "com.facebook.orca");
    }

    public void shareAppLinkViaFacebook(Activity activity, String link) {
        share(activity, link, "com.facebook.katana");
    }

    /** Sends the link as text to the app of packageName, or to any app when it is null. */
    private void share(final Activity activity, String link, String packageName) {
        // setPackage(null) leaves the intent open, so shareIntent lets the system offer every app
        // that takes text.
        final Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, link)
                .setPackage(packageName);
        // startActivity is posted to the UI thread because callers such as the page bridge may be
        // on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no such app installed
                }
            }
        });
    }
}

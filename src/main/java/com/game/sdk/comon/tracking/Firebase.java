/*
 * Reads the analytics app instance id and posts it to the server with the app key and access
 * token. A stored flag, set only on a status 1 answer, makes later calls return at once. A failed
 * request or any other status leaves the flag unset, so the next call tries again.
 */
package com.game.sdk.comon.tracking;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends the analytics app instance id to the server once per login (logOut clears the flag). */
public class Firebase {
    /**
     * This is the preferences key of the sent flag; renaming it would lose the flags already
     * saved.
     */
    private static final String SAVE_APP_INSTANT_ID = "SAVE_APP_INSTANT_ID";
    private static Firebase instance;

    public static Firebase getInstant() {
        if (instance == null) {
            instance = new Firebase();
        }
        return instance;
    }

    public void saveAppInstantId(Activity activity) {
        // The application context is kept for the callbacks, which can run after the activity is
        // gone.
        final Context context = activity.getApplicationContext();
        if (PrefManager.getBoolean(context, SAVE_APP_INSTANT_ID, false)) {
            return;
        }
        // The id arrives asynchronously. Only success has a listener, so a failed lookup sends
        // nothing and leaves the flag unset.
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String id) {
                RetrofitClient.getApi().saveAppInstanceId(GameConfigs.getInstance().getAppKey(),
                        AuthenConfigs.getInstance().getAccessToken(), id).enqueue(new Callback<BaseObj>() {
                    @Override
                    public void onResponse(Call<BaseObj> call, Response<BaseObj> response) {
                        if (response.body() != null && response.body().getStatus() == 1) {
                            PrefManager.saveBoolean(context, SAVE_APP_INSTANT_ID, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObj> call, Throwable t) {
                    }
                });
            }
        });
    }
}

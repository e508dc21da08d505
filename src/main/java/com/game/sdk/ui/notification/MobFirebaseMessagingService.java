/*
 * Sends the device's push token to the game server and turns each received push into a system
 * notification. sendRegistrationToServer posts the app key, the current access token, the uid and
 * the token, and on a status 1 answer stores a true boolean in preferences. onMessageReceived
 * builds a notification on the mob_push channel from the app icon and the push's title and body.
 */
package com.game.sdk.ui.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobgame.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the push token with the game server and shows pushed messages as notifications.
 */
public class MobFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * A directly created instance, used for sendRegistrationToServer.
     */
    private static final MobFirebaseMessagingService instance = new MobFirebaseMessagingService();

    public static MobFirebaseMessagingService getInstance() {
        return instance;
    }

    /** Once accepted, sets the flag saveFCM checks (bare for an empty uid). */
    public void sendRegistrationToServer(final Activity activity, final String uid, String regId) {
        // Read once, so the request and the preference key use the same token even if it changes
        // before the answer arrives.
        final String accessToken = AuthenConfigs.getInstance().getAccessToken();
        RetrofitClient.getApi().saveFcmToken(GameConfigs.getInstance().getAppKey(), accessToken, uid, regId)
                .enqueue(new Callback<BaseObj>() {
                    @Override
                    public void onResponse(Call<BaseObj> call, Response<BaseObj> response) {
                        if (response.body() != null && response.body().getStatus() == 1) {
                            // With uid "" the key is SAVE_FCM_NON_TOKEN; with uid "42" and token
                            // "abc" it is SAVE_FCM_NON_TOKENabc, so each access token gets its own
                            // flag.
                            PrefManager.saveBoolean(activity, uid.isEmpty() ? "SAVE_FCM_NON_TOKEN" : "SAVE_FCM_NON_TOKEN" + accessToken, true);
                        }
                    }

                    // A failed call leaves the preference unset.
                    @Override
                    public void onFailure(Call<BaseObj> call, Throwable t) {
                    }
                });
    }

    public int getDrawableSmall(Context context) {
        return context.getApplicationInfo().icon;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        // Channels exist only from API 26 on; creating the same channel id again for each push
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("mob_push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("mob_push");
        }
        builder.setSmallIcon(getDrawableSmall(this))
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody());
        // The current time in milliseconds, cut to an int, is the notification id, so each push
        // gets its own notification instead of replacing the last one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}

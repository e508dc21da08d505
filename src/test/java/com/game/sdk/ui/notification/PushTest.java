/*
 * Checks FCM handling: GameSdk.saveFCM sends the device token to StandInServer's fcm_token path
 * depending on app key and login, and FCMMessagingService turns a pushed message into a system
 * notification. StandInServer.last returns the map of the latest call, so assertSame against an
 * earlier map shows that no new call was made.
 */
package com.game.sdk.ui.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.almeza.GameTestBase;
import com.almeza.channelsdk.FCMMessagingService;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.junyou.qhwy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import standin.StandInServer;

public class PushTest extends GameTestBase {
    @Test
    public void tokenIsRegisteredOnceWithoutThenWithLoginAndNeverWithoutAppKey() throws Exception {
        Map<String, String> none = StandInServer.last("fcm_token");
        String key = GameConfigs.getInstance().getAppKey();
        // With a null app key saveFCM sends nothing, and finally restores the key for the rest of
        // the test.
        GameConfigs.getInstance().setAppKey(null);
        try {
            GameSdk.getInstance().saveFCM(activity);
            settle();
        } finally {
            GameConfigs.getInstance().setAppKey(key);
        }
        assertSame(none, StandInServer.last("fcm_token"));
        GameSdk.getInstance().saveFCM(activity);
        // Without login the token goes out with an empty uid; waitFor compares by identity to spot
        // the new call.
        waitFor(() -> StandInServer.last("fcm_token") != none);
        assertEquals("", StandInServer.last("fcm_token").get("uid"));

        ShadowLog.clear();
        // Logging in sends the token again with the user's id and access token, and logs its
        // reg_id under the Ysw tag.
        JsonObject session = login("ann");
        Map<String, String> sent = StandInServer.last("fcm_token");
        assertEquals(session.getAsJsonObject("user").get("id").getAsString(), sent.get("uid"));
        assertEquals(session.get("accessToken").getAsString(), sent.get("access_token"));
        String logged = "getDeviceToken: " + sent.get("reg_id");
        assertTrue(ShadowLog.getLogsForTag("Ysw").stream().anyMatch(l -> l.msg.equals(logged)));
        // Once the token has been sent after login, a further saveFCM sends nothing.
        GameSdk.getInstance().saveFCM(activity);
        settle();
        assertSame(sent, StandInServer.last("fcm_token"));
    }

    @Test
    public void pushedMessageShowsNotificationWithAppIcon() {
        // The gcm.notification keys become the notification's title and body, and the notification
        // is shown with the app_icon drawable as its small icon.
        Bundle data = new Bundle();
        data.putString("gcm.notification.title", "Hi");
        data.putString("gcm.notification.body", "News");
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        Notification shown = shadowOf((NotificationManager) service.getSystemService("notification")).getAllNotifications().get(0);
        assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, shown.getSmallIcon().getResId());
    }
}

/*
 * Checks how MainActivity and its ChannelAgent start up: which agent is built and registered, the
 * fallback agent when the configured class cannot be created, splash removal, and the saved
 * language surviving a restart and a configuration change. It also checks that MainAgent passes
 * activity callbacks on to the game SDK. The fallback test swaps static fields by reflection and
 * puts them back in finally, so later tests see the original agent.
 */
package com.almeza.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.almeza.GameTestBase;
import com.almeza.android.ActivityManager;
import com.almeza.channelsdk.MainAgent;
import com.almeza.unity.MainActivity;
import com.game.sdk.comon.js.command.CmdDashboard;
import com.game.sdk.comon.sharePref.PrefManager;
import com.unity3d.player.UnityPlayer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Locale;

import standin.StandInServer;

public class StartTest extends GameTestBase {
    @Test
    public void agentNamedInYswJsonIsBuiltAndRegistered() {
        // The agent built at launch must be a MainAgent that listens to ActivityManager, with
        // channel 1001 and an init URL pointing at StandInServer on localhost:8686.
        ChannelAgent agent = ChannelAgent.getInstance();
        assertTrue(agent instanceof MainAgent);
        assertTrue(ActivityManager.getListeners().contains(agent));
        assertEquals("1001", agent.getChannelID());
        assertEquals("http://localhost:8686/mob/init", agent.getInitUrl());
    }

    @Test
    public void agentClassThatCannotBeCreatedGivesDefaultAgentWhoseBackKeyExits() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With MainAgent in place the back key sends no OnExit to Unity, which makes the OnExit
        // seen later come from the fallback agent.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(unity("OnExit"));

        Field instance = ChannelAgent.class.getDeclaredField("instance");
        Field config = ConfigHelper.class.getDeclaredField("config");
        instance.setAccessible(true);
        config.setAccessible(true);
        Object mainAgent = instance.get(null);
        // Setting the instance to null with this config makes the next launch build a new agent
        // from a class name that does not exist; the original agent is kept in mainAgent for
        // restoring.
        config.set(null, new JSONObject("{\"agent_class\":\"com.almeza.NoSuchAgent\"}"));
        instance.set(null, null);
        try {
            MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(ChannelAgent.getInstance() instanceof DefaultChannelAgent);
            started.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // An empty string, not null, means OnExit was sent with an empty payload.
            assertEquals("", unity("OnExit"));
        } finally {
            // Unregisters the fallback agent and restores the original one, leaves config null,
            // and makes the first activity current again for the steps that follow.
            ActivityManager.getListeners().remove(ChannelAgent.getInstance());
            instance.set(null, mainAgent);
            config.set(null, null);
            ActivityManager.setActivity(activity);
        }
    }

    @Test
    public void initializeReadsDebugAndDeleteSplashRemovesTheSplash() throws Exception {
        // is_debug is forced false first, so the assertion after initialize shows that initialize
        // set it.
        MainAgent.is_debug = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before DeleteSplash the content holds two views; afterwards only the UnityPlayer is
        // left.
        assertEquals(2, content.getChildCount());
        ChannelAgent.getInstance().initialize();
        assertTrue(MainAgent.is_debug);
        ChannelAgent.getInstance().DeleteSplash();
        // settle runs the main looper, so a removal posted there takes effect before the children
        // are counted.
        settle();
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void startAndConfigurationChangeApplyTheSavedLanguage() {
        assertEquals("vi", language());
        PrefManager.saveSetting(activity, "APP_LANG", "en");
        // The saved en is applied on a restart alone, without a new activity.
        controller.pause().stop().restart();
        assertEquals("en", language());
        PrefManager.saveSetting(activity, "APP_LANG", "fr");
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.setLocale(Locale.JAPAN);
        // The activity handles this change itself (assertSame shows it is not recreated), and the
        // saved fr wins over the Japanese locale in the new configuration.
        controller.configurationChange(turned);
        assertSame(activity, controller.get());
        assertEquals("fr", language());
    }

    @Test
    public void callbacksReachGameSdkThroughMainAgent() throws Exception {
        // The kefu event opens the dashboard dialog, and the back press dismisses it.
        ChannelAgent.getInstance().commonUToS("", "sdkupevent", "kefu");
        settle();
        assertTrue(fragment("dashboard").isAdded());
        activity.onBackPressed();
        settle();
        assertNull(fragment("dashboard"));

        activity.onWindowFocusChanged(true);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

        // Clearing stored images first makes the upload below carry only the file picked here;
        // granting the permission and forwarding the result makes the dashboard open a picker for
        // a result.
        CmdDashboard.getInstance().clearImageData(activity);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        activity.onRequestPermissionsResult(CmdDashboard.REQUEST_PERMISSION_IMAGE, new String[]{"android.permission.READ_MEDIA_IMAGES"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(activity.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The picker is answered with a three-byte file, and mobGetIssue then sends an issue that
        // StandInServer records with images 3.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        CmdDashboard.getInstance().mobGetIssue(activity, null, "{}");
        assertEquals("3", StandInServer.last("issue").get("images"));

        // after destroy the SDK no longer listens for the float button with the activity gone
        controller.destroy();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.mobgame.broadcast").putExtra("category", "float_button"));
        // Nothing is asserted after this, so the test passes if delivering the broadcast throws no
        // exception.
        settle();
    }

    /**
     * The language code of the first locale in the activity's current configuration, e.g. vi at
     * launch.
     */
    private String language() {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}

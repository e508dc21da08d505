package com.almeza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.almeza.channel.ChannelAgent;
import com.almeza.unity.MainActivity;
import com.game.sdk.comon.js.JsRegister;
import com.google.gson.JsonObject;
import com.game.sdk.comon.config.GameConfigs;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Launches MainActivity as the device does, against the stand-in server, with the session of an
 * earlier test ended.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** A role as the game reports it. */
    protected static final String ROLE = "{\"RoleID\":\"r1\",\"RoleLevel\":\"12\",\"RoleName\":\"Hero\",\"ZoneID\":\"z1\","
            + "\"ZoneName\":\"Zone\",\"GuildName\":\"G\",\"CreateTime\":\"1\",\"Diamond\":\"5\",\"VIP\":\"2\","
            + "\"UserID\":\"u1\",\"ServerThisID\":\"7\"}";

    @Before
    public void launch() throws Exception {
        StandInServer.start();
        GameConfigs.clearInstance();
        GameConfigs.getInstance().setSdkConfig(null);
        UnityPlayer.messages.clear();
        // the package is signed, as an installed one is
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("30820122")});
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs the main looper, its delayed posts included, until done holds (5 s at most). */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Lets the server's answers in flight arrive. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Logs in as the game does: the login page opens and reports loginSuccess for name. */
    protected JsonObject login(String name) throws Exception {
        ChannelAgent.getInstance().login("");
        waitFor(() -> fragment("AccountFragment") != null);
        JsonObject session = StandInServer.login(name);
        JsRegister page = bridge(fragment("AccountFragment"));
        page.mobAppSDKexecute("loginSuccess", session.toString());
        settle();
        return session;
    }

    protected DialogFragment fragment(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The JavaScript interface the fragment's page talks to. */
    @SuppressWarnings("unchecked")
    protected static <T> T bridge(DialogFragment fragment) {
        WebView page = (WebView) ((ViewGroup) fragment.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        return (T) shadowOf(page).getJavascriptInterface("mobAppSDK");
    }

    /** The last message Unity received for method, or null. */
    protected static String unity(String method) {
        String found = null;
        for (String message : UnityPlayer.messages) {
            if (message.startsWith("ChannelSDK|" + method + "|")) {
                found = message.substring(("ChannelSDK|" + method + "|").length());
            }
        }
        return found;
    }
}

/*
 * Drives GameSdk through ChannelAgent on the launched activity for login, logout, role reports,
 * signing hashes and in-game messages. Each test checks what reaches Unity, StandInServer,
 * AppsFlyer, OneSignal, preferences and toasts. Server calls pile up in StandInServer.calls, so
 * tests count a path before acting and compare after. GameTestBase.login is used except where the
 * login flow itself is under test.
 */
package com.game.sdk.comon.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.almeza.GameTestBase;
import com.almeza.channel.ChannelAgent;
import com.almeza.channelsdk.MainAgent;
import com.appsflyer.AppsFlyerLib;
import com.game.sdk.comon.config.*;
import com.game.sdk.comon.js.JsRegister;
import com.game.sdk.comon.object.*;
import com.game.sdk.comon.sharePref.PrefManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.*;
import com.mobgame.R;
import com.onesignal.OneSignal;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.robolectric.shadows.*;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;
import standin.StandInServer;

public class GameSdkTest extends GameTestBase {
    static ChannelAgent agent() {
        return ChannelAgent.getInstance();
    }

    /**
     * Counts the calls recorded for path so far, launch included, which is why tests read it
     * before acting.
     */
    static long count(String path) {
        return StandInServer.calls.stream().filter(c -> path.equals(c.get("path"))).count();
    }

    /**
     * The most recent AppsFlyer event as the library records it; this fails on an empty list.
     */
    static String event() {
        return AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1);
    }

    /**
     * The value saved through PrefManager, or null when absent.
     */
    String pref(String key) {
        return PrefManager.getString(activity, key, null);
    }

    @Test
    public void loginFlow() throws Exception {
        // Login must fetch authen_config exactly once and open the account page at the login URL
        // that carries the app key.
        var configs = count("authen_config");
        agent().login("");
        waitFor(() -> fragment("AccountFragment") != null);
        assertEquals(configs + 1, count("authen_config"));
        ViewGroup content = fragment("AccountFragment").getDialog().findViewById(android.R.id.content);
        assertEquals("http://localhost:8686/mob/login?app_key=mob-app-key", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        var s = StandInServer.login("An");
        var u = s.getAsJsonObject("user");
        ((JsRegister) bridge(fragment("AccountFragment"))).mobAppSDKexecute("loginSuccess", s.toString());
        settle();
        // The expected payload is built from JsonElement.toString, so string ids and the token
        // keep their JSON quotes while numbers stay bare.
        String sent = "{\"uid\":" + u.getAsJsonObject("account").get("accountId") + ",\"sub_uid\":" + u.get("id") + ",\"token\":" + s.get("accessToken") + "}";
        assertEquals(sent, unity("OnLogin"));
        UnityPlayer.messages.clear();
        // With a session in place, a second login reports the same OnLogin without the page being
        // driven again.
        agent().login("");
        settle();
        assertEquals(sent, unity("OnLogin"));
    }

    @Test
    public void refusedAuthConfigStillOpensLogin() throws Exception {
        // With an empty app key the account page still opens; finally restores mob-app-key, the
        // key the other tests see in URLs.
        GameConfigs.getInstance().setAppKey("");
        try {
            agent().login("");
            waitFor(() -> fragment("AccountFragment") != null);
        } finally {
            GameConfigs.getInstance().setAppKey("mob-app-key");
        }
    }

    @Test
    public void afterLogin() throws Exception {
        // Set before login so that, with ex 3, the float button shown at login reads Menu 3.
        GameConfigs.getInstance().setSdkConfig(new Gson().fromJson("{\"forceLogout\":1,\"ex\":3}", SdkConfigObj.class));
        var ids = count("app_instance_id");
        var id = login("An").getAsJsonObject("user").get("id").getAsString();
        assertEquals("Hello, An", ShadowToast.getTextOfLatestToast());
        assertEquals(id, OneSignal.tags.get("uid"));
        assertEquals("Menu 3", ((TextView) activity.findViewById(R.id.mobgame_float_button)).getText().toString());
        // Calling onLoginSuccess again adds exactly one app_instance_id request.
        GameSdk.getInstance().onLoginSuccess(activity, "");
        settle();
        assertEquals(ids + 1, count("app_instance_id"));
        // Writing 1 under force_logout and the user id logs the user out at once, with no looper
        // run in between.
        FirebaseDatabase.getInstance().getReference("force_logout").child(id).setValue(1);
        assertFalse(GameConfigs.getInstance().isLogin());
    }

    @Test
    public void logout() throws Exception {
        login("An");
        agent().logout("");
        settle();
        assertNull(GameConfigs.getInstance().getUser());
        // Concatenation shows that all three are empty strings, since a null among them would
        // appear as the text null.
        assertEquals("", AuthenConfigs.getInstance().getAccessToken() + pref("MOB_ROLE_ID") + pref("MOB_AREA_ID"));
        assertEquals("", unity("OnLogout"));
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        UnityPlayer.messages.clear();
        // A second logout while logged out toasts You are not logged in, yet still sends OnLogout
        // with an empty payload.
        agent().logout("");
        assertEquals("You are not logged in", ShadowToast.getTextOfLatestToast());
        assertEquals("", unity("OnLogout"));
    }

    @Test
    public void roleReports() throws Exception {
        var saves = count("save_charactor");
        // the game enters before any role report: no server id yet
        new MainAgent().commonUToS("", "sdkupevent", "startgame");
        // Before login a role report is refused with a toast.
        agent().reportCreateRole(ROLE);
        assertEquals("You are not logged in", ShadowToast.getTextOfLatestToast());
        login("An");
        int id = GameConfigs.getInstance().getUser().getId();
        agent().reportCreateRole(ROLE);
        settle();
        var save = StandInServer.last("save_charactor");
        // RoleID r1 and ServerThisID 7 are saved as role_id r1 and area_id 7.
        assertEquals("r17", save.get("role_id") + save.get("area_id"));
        assertEquals("charactor_created_success {user_id=" + id + ", role_id=r1, area_id=7}", event());
        // ROLE holds r1 only in RoleID, so this reports role r2, which becomes the saved
        // MOB_ROLE_ID alongside area 7.
        agent().reportLoginRole(ROLE.replace("r1", "r2"));
        settle();
        assertEquals("r27", pref("MOB_ROLE_ID") + pref("MOB_AREA_ID"));
        agent().reportLevelUp(ROLE);
        assertEquals("level_achieved {user_id=" + id + ", role_id=r1, server_id=7, level=12}", event());
        // ROLE has only ServerThisID quoted as "7", so this enters zone 9; startgame then reports
        // 9, not the 5 of the r3 role created after it.
        agent().reportEnterZone(ROLE.replace("\"7\"", "\"9\""));
        agent().reportCreateRole("{\"RoleID\":\"r3\",\"ServerThisID\":\"5\"}");
        agent().commonUToS("", "sdkupevent", "startgame");
        settle();
        assertEquals("click_btn_enter_game {server_id=9}", event());
        // Exactly two save_charactor calls are made over the whole test.
        assertEquals(saves + 2, count("save_charactor"));
    }

    @Test
    public void initSdkOneSignal() throws Exception {
        // Signature("0102") makes the signing bytes 1 and 2, the same bytes digested below.
        shadowOf(shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signingInfo)
                .setSignatures(new Signature[]{new Signature("0102")});
        var sdk = GameSdk.getInstance();
        sdk.initSdkOneSignal(activity, "ads-key", "signal-key");
        var digest = MessageDigest.getInstance("SHA-1").digest(new byte[]{1, 2});
        // SHA-1 gives 20 bytes, and %040X renders them as 40 upper-case hex digits, padding back
        // the leading zeros that BigInteger drops.
        var sha1 = String.format("%040X", new BigInteger(1, digest));
        assertEquals(sha1, sdk.getSha1());
        // The hash key is the Base64 digest ending in a newline, and the AutoCheck log must hold
        // the OneSignal key followed by the SHA-1 line.
        assertEquals(Base64.getEncoder().encodeToString(digest) + "\n", sdk.getHashKey());
        assertTrue(ShadowLog.getLogsForTag("AutoCheck").stream().anyMatch(l -> l.msg.contains("signal-key\nSHA-1: " + sha1)));
    }

    @Test
    public void messagesInGame() throws Exception {
        login("An");
        var sdk = GameSdk.getInstance();
        var got = new ArrayList<ArrayList<MessInGameObj>>();
        // got collects each list the callback delivers; the second request is made after
        // StandInServer holds the message Hi.
        sdk.getMessInGame(activity, got::add);
        settle();
        StandInServer.messages.add("Hi");
        sdk.getMessInGame(activity, got::add);
        settle();
        StandInServer.messages.clear();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first delivered list is shown as scrolling text, added as the last child of content,
        // with its message padded by trailing spaces.
        sdk.showTextScroll(got.get(0));
        assertEquals("Hi        ", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }
}

/*
 * Checks the float button, the popup, the dashboard's JavaScript commands (links, intents,
 * clipboard, images, issue upload) and the dialog page, under an SDK config with ex 3 and a popup
 * URL. launch is overridden so StandInServer serves that config while the activity starts. The
 * previous config is put back afterwards, even when launch throws.
 */
package com.mobgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.almeza.GameTestBase;
import com.almeza.channel.ChannelAgent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.login.LoginManager;
import com.game.sdk.comon.js.JsHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

public class MobGameTest extends GameTestBase {
    static String URL = "http://localhost/p";

    // SDK config comes at launch
    @Before
    @Override
    public void launch() throws Exception {
        JsonObject old = StandInServer.sdkConfig;
        // Gson accepts the unquoted keys and single quotes here.
        StandInServer.sdkConfig = new Gson().fromJson("{ex:3,pop:{url:'" + URL + "'}}", JsonObject.class);
        try {
            super.launch();
        } finally {
            StandInServer.sdkConfig = old;
        }
    }

    /**
     * Opens the dashboard through the kefu event and returns the JsHandler its page talks to.
     */
    JsHandler dashboard() throws Exception {
        ChannelAgent.getInstance().commonUToS("", "sdkupevent", "kefu");
        settle();
        return bridge(fragment("dashboard"));
    }

    /**
     * The float button, or null when it is not among the activity's views.
     */
    TextView button() {
        return activity.findViewById(R.id.mobgame_float_button);
    }

    @Test
    public void floatButtonShowsExOpensDashboardHidesOnLogout() throws Exception {
        // After login the button shows Menu 3 for ex 3 and a click opens the dashboard; logout
        // then removes both.
        login("An");
        assertEquals("Menu 3", "" + button().getText());
        button().performClick();
        settle();
        assertNotNull(bridge(fragment("dashboard")));
        ChannelAgent.getInstance().logout("");
        settle();
        assertNull(button());
        assertNull(fragment("dashboard"));
    }

    @Test
    public void savedCharacterOpensPopupClosingShowsFloatButton() throws Exception {
        login("An");
        // The button is hidden first, so seeing it again after the popup closes shows that closing
        // brought it back.
        MobGameHelper.hideNotiFloatButton();
        // Creating a role after login opens the popup at the configured URL.
        ChannelAgent.getInstance().reportCreateRole(ROLE);
        settle();
        DialogFragment popup = fragment("popup");
        assertEquals(URL, shadowOf((WebView) popup.getView()).getLastLoadedUrl());
        ((JsHandler) bridge(popup)).mobAppSDKexecute("closePopupStart", "");
        settle();
        assertNull(fragment("popup"));
        assertEquals("Menu 3", "" + button().getText());
    }

    @Test
    public void linkDialShareCalendarStartTheirIntents() throws Exception {
        JsHandler js = dashboard();
        // Each row holds a command, its argument and the expected intent; split with limit 3 keeps
        // the spaces in the expectation. The replace turns the intent URI's action marker into a
        // space, e.g. tel:12#Intent;action=android.intent.action.DIAL;end becomes tel:12 DIAL;end.
        // Share rows have an empty argument, so their double space leaves an expectation that
        // starts with a space, matching an intent without data.
        String[] rows = {"openBrowser b b", "openContact c c", "openFanPage f f", "openGroup g g",
                "makePhoneCall 12 tel:12 DIAL;end",
                "shareOther s  SEND;type=text/plain;S.android.intent.extra.TEXT=s;end",
                "shareViaMes m  SEND;type=text/plain;package=com.facebook.orca;S.android.intent.extra.TEXT=m;end",
                "shareViaFbDB d  SEND;type=text/plain;package=com.facebook.katana;S.android.intent.extra.TEXT=d;end",
                "calendar {title:T,time:5} content://com.android.calendar/events INSERT;l.beginTime=5;S.title=T;end"};
        for (String row : rows) {
            String[] r = row.split(" ", 3);
            js.mobAppSDKexecute(r[0], r[1]);
            assertEquals(r[2], shadowOf(activity).getNextStartedActivity().toUri(0).replace("#Intent;action=android.intent.action.", " "));
        }
    }

    @Test
    public void copyCommandsCopy() throws Exception {
        JsHandler js = dashboard();
        // Both commands put their argument on the clipboard as the primary clip.
        for (String command : new String[]{"copyToClipboard", "copyText"}) {
            js.mobAppSDKexecute(command, command);
            assertEquals(command, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        }
    }

    @Test
    public void imagesPickDeleteAndUploadWithIssue() throws Exception {
        JsHandler js = dashboard();
        js.mobAppSDKexecute("deleteAllImageLocal", "");
        // Without READ_MEDIA_IMAGES, the first pick asks for it with request code 9102.
        js.mobAppSDKexecute("getImageFromDevice", "");
        assertEquals(9102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // After the grant, three picks answer the picker with RESULT_OK (-1) and files of 1, 2 and
        // 3 bytes; the first uses getImageFromDevice, the rest use loadImageUpload.
        for (int i = 1; i < 4; i++) {
            js.mobAppSDKexecute(i == 1 ? "getImageFromDevice" : "loadImageUpload", "");
            File f = new File(activity.getCacheDir(), "i" + i);
            Files.write(f.toPath(), new byte[i]);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, -1,
                    new Intent().setData(Uri.fromFile(f)));
        }
        // deleteImageData and deleteImageLocal get 0 before the upload, and the issue still
        // records bug with images 3.
        js.mobAppSDKexecute("deleteImageData", "0");
        js.mobAppSDKexecute("deleteImageLocal", "0");
        js.mobAppSDKexecute("uploadImageToServer", "bug");
        assertEquals("bug", StandInServer.last("issue").get("issue"));
        assertEquals("3", StandInServer.last("issue").get("images"));
        js.mobAppSDKexecute("deleteAllImageLocal", "");
        // After deleteAllImageLocal the upload carries no images field.
        js.mobAppSDKexecute("uploadImageToServer", "bug");
        assertNull(StandInServer.last("issue").get("images"));
    }

    @Test
    public void dialogPageCommands() throws Exception {
        login("An");
        JsHandler board = dashboard();
        board.mobAppSDKexecute("openLink", URL);
        settle();
        DialogFragment dialog = fragment("dialog");
        WebView view = (WebView) dialog.getView();
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        JsHandler js = bridge(dialog);
        // track logs a web_event with the raw argument as params.
        js.mobAppSDKexecute("track", "lv");
        assertTrue(AppsFlyerLib.events.contains("web_event {params=lv}"));
        LoginManager.setTokenForTest("fb1");
        // With a Facebook token set, actionConnectFb sends it to facebook_upgrade and reloads the
        // page exactly once.
        js.mobAppSDKexecute("actionConnectFb", "");
        waitFor(() -> shadowOf(view).getReloadInvocations() == 1);
        assertEquals("fb1", StandInServer.last("facebook_upgrade").get("fb_token"));
        js.mobAppSDKexecute("updateSuccess", "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("updateSuccess"));
        // An unknown command leaves the dialog added, while closeWindow and, on a reopened dialog,
        // closeWebViewPopup each remove it.
        js.mobAppSDKexecute("nothing", "");
        assertTrue(dialog.isAdded());
        js.mobAppSDKexecute("closeWindow", "");
        settle();
        assertNull(fragment("dialog"));
        board.mobAppSDKexecute("openLink", URL);
        settle();
        ((JsHandler) bridge(fragment("dialog"))).mobAppSDKexecute("closeWebViewPopup", "");
        settle();
        assertNull(fragment("dialog"));
    }
}

/*
 * Drives the game activity the way Unity would. It starts StandInServer, gives the installed
 * package a signature, launches MainActivity and calls ChannelAgent to initialise, log in, report
 * a role, pay, send a common event and log out. After each call, run lets queued main-thread work
 * and server answers finish. The login step reaches into the account dialog's WebView and calls
 * its "mobAppSDK" script interface directly. At the end it prints the toast from paying, whether
 * the dashboard opened, and every entry in UnityPlayer.messages.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.almeza.channel.ChannelAgent;
import com.almeza.unity.MainActivity;
import com.game.sdk.comon.js.JsRegister;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * Plays Unity's part against the launched MainActivity and the stand-in server, then prints what
 * Unity received. Only the login page's answer is given by hand, as a player would log in there.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Role JSON passed to reportCreateRole and commonUToS. The pay info is built from it by adding
     * product fields.
     */
    private static final String ROLE = "{\"RoleID\":\"1\",\"RoleLevel\":\"1\",\"RoleName\":\"Hero\",\"ZoneID\":\"7\","
            + "\"ZoneName\":\"S7\",\"GuildName\":\"\",\"CreateTime\":\"0\",\"Diamond\":\"0\",\"VIP\":\"0\","
            + "\"UserID\":\"1\",\"ServerThisID\":\"7\"}";

    @Test
    public void play() throws Exception {
        StandInServer.start();
        // an installed package is signed
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // This must come before buildActivity, because setup runs onCreate through onResume and
        // anything reading the package then already sees this signature.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("30820122")});
        // MainActivity.onCreate sets the activity, shows the splash and wires the channel listener
        // before this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelAgent agent = ChannelAgent.getInstance();
        System.out.println("channel id: " + agent.getChannelID());
        agent.initialize();
        agent.DeleteSplash();

        agent.login("");
        run();
        // If login did not show the "AccountFragment" dialog, page is null and the next line
        // throws. The WebView is the first child of the dialog's content view.
        DialogFragment page = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AccountFragment");
        WebView view = (WebView) ((ViewGroup) page.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        JsRegister loginPage = (JsRegister) shadowOf(view).getJavascriptInterface("mobAppSDK");
        // Calls the JsRegister with the result StandInServer.login builds for user "Player", the
        // same way the page's script would.
        loginPage.mobAppSDKexecute("loginSuccess", StandInServer.login("Player").toString());
        run();

        agent.reportCreateRole(ROLE);
        run();
        // ROLE contains exactly one '}', the closing brace, so this puts the four product fields
        // inside the same object.
        String payInfo = ROLE.replace("}", ",\"ProductName\":\"60 gems\",\"ProductDesc\":\"gems\",\"Ratio\":\"10\",\"RechargeType\":\"1\"}");
        agent.pay(payInfo, "7", "gems_60", 0.99);
        run();
        // Prints null if no toast was shown.
        System.out.println("pay: " + ShadowToast.getTextOfLatestToast());
        agent.commonUToS(ROLE, "sdkupevent", "kefu");
        run();
        // Checks whether commonUToS with value "kefu" left a fragment tagged "dashboard".
        System.out.println("dashboard open: " + (activity.getFragmentManager().findFragmentByTag("dashboard") != null));
        agent.logout("");
        run();
        System.out.println("Unity received:");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
    }

    /** Lets the UI thread run and the server answer. */
    private static void run() throws InterruptedException {
        // Twenty rounds of a 20 ms real sleep plus 250 ms of looper time. That gives server
        // threads about 400 ms and main-thread posts about 5 s of simulated time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}

package galvitra.ads.android.sdk.component.factory.rewards;

import static android.os.Looper.getMainLooper;
import static galvitra.ads.android.sdk.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.almeza.GameTestBase;
import com.almeza.channel.ChannelAgent;
import com.game.sdk.comon.js.JsRegister;
import com.google.gson.Gson;
import galvitra.ads.android.sdk.component.model.networkmodel.Data;
import galvitra.ads.android.sdk.component.util.Preference;
import java.time.Duration;
import org.junit.Test;
import standin.AdsHandler;
import standin.StandInServer;

public class RewardVideoTest extends GameTestBase {
    /**
     * The popup under test, set by show(). v and text search its dialog, so reassigning p moves
     * every later lookup to the new popup.
     */
    private PopupAdsRewardVideo p;

    @Test
    public void savedCharacterShowsAdsOnceHelloIsGone() throws Exception {
        ChannelAgent.getInstance().login("");
        waitFor(() -> fragment("AccountFragment") != null);
        ((JsRegister) bridge(fragment("AccountFragment"))).mobAppSDKexecute("loginSuccess", StandInServer.login("Hero").toString());
        ChannelAgent.getInstance().reportLoginRole(ROLE);
        settle();
        // The first role report must show no save_character popup; show() reports again and waits
        // for it.
        assertNull(fragment("save_character"));
        show();
        settle();
        Object q = fragment("period");
        assertNotNull(q);
        // Clearing the stored inventory and reporting again must keep the same period popup
        // instance.
        Preference.setString(activity, "LIST_INVENTORY", null);
        ChannelAgent.getInstance().reportLoginRole(ROLE);
        settle();
        assertSame(q, fragment("period"));
    }

    @Test
    public void popupShowsAdCountsDownPausesAndMutes() throws Exception {
        login("Hero");
        show();
        assertEquals("Stand-in game", text(tv_title));
        assertEquals("An ad for save_character", text(tv_content));
        assertEquals("Chơi ngay", text(tv_download));
        assertEquals(" 4", text(text_countdown_reward));
        assertFalse(v(img_close_reward).isShown());
        v(img_mute_reward_ads).performClick();
        assertEquals(100f, p.player.getVolume(), 0);
        v(img_unmute_reward_ads).performClick();
        assertEquals(0f, p.player.getVolume(), 0);
        settle();
        assertTrue(v(img_close_reward).isShown());
        // the 8 px logo, rounded, not the placeholder resource
        assertEquals("Bitmap (8 x 8)", shadowOf(((BitmapDrawable) ((ImageView) v(image_small_content)).getDrawable()).getBitmap()).getDescription());
        v(img_close_reward).performClick();
        // The reminder starts with a fixed prefix and the finish countdown's text. It must not
        // change during 3 s of pause, and must change 2 s after continuing.
        String left = text(text_time_amount_reminding);
        assertTrue(left.startsWith("Xem thêm " + text(text_countdown_finish_video_reward)));
        assertFalse(p.player.getPlayWhenReady());
        assertTrue(v(frame_layout_pause).isShown());
        idle(3);
        assertEquals(left, text(text_time_amount_reminding));
        v(btn_continue_reward_ads).performClick();
        assertTrue(p.player.getPlayWhenReady());
        idle(2);
        assertNotEquals(left, text(text_time_amount_reminding));
        v(btn_off_reward_ads).performClick();
        settle();
        assertNull(fragment("save_character"));
    }

    @Test
    public void finishPanelCloseShowsGiftCodeResult() throws Exception {
        String id = "" + login("Hero").getAsJsonObject("user").get("id");
        play();
        close();
        assertEquals("GIFT-" + p.data.getRaaId() + "-" + id, ((ResultRewardItem) fragment("fragment_alert")).text);
        play();
        AdsHandler.served.remove(p.data.getRaaId());
        close();
        assertEquals("No gift code\nNo ad " + p.data.getRaaId(), ((ResultRewardErrorOne) fragment("fragment_error_one")).text);
        play();
        AdsHandler.offline = true;
        try {
            close();
            assertTrue(fragment("fragment_error_two") instanceof ResultRewardErrorTwo);
        } finally {
            AdsHandler.offline = false;
        }
    }

    @Test
    public void callToActionOpensAdLink() throws Exception {
        login("Hero");
        show();
        v(btn_download).performClick();
        assertEquals(p.cta0Action.getLink(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void returningFromBackgroundKeepsPlaceAndPanels() throws Exception {
        login("Hero");
        show();
        idle(10);
        background();
        assertTrue(p.player.getCurrentPosition() >= 10000);
        v(img_close_reward).performClick();
        background();
        assertFalse(p.player.getPlayWhenReady());
        assertTrue(v(frame_layout_pause).isShown());
        v(btn_continue_reward_ads).performClick();
        idle(30);
        background();
        assertTrue(v(frame_layout_reward_finish).isShown());
    }

    @Test
    public void adWithoutCallToActionHidesDownload() throws Exception {
        login("Hero");
        show();
        // Rebuilds the served ad through Gson without cta0 and shows it as a second popup; p
        // points there from now on.
        var ad = new Gson().toJsonTree(p.data).getAsJsonObject();
        ad.getAsJsonObject("metaData").remove("cta0");
        p = new PopupAdsRewardVideo();
        p.data = new Gson().fromJson(ad, Data.class);
        p.show(activity.getFragmentManager(), "no_cta0");
        settle();
        assertFalse(v(btn_download).isShown());
        idle(30);
        assertFalse(v(img_close_reward).isShown());
    }

    private void background() {
        // Runs the activity through pause, stop, start and resume, as leaving the app and
        // returning does.
        controller.pause().stop().start().resume();
    }

    private void show() throws Exception {
        ChannelAgent.getInstance().reportLoginRole(ROLE);
        waitFor(() -> fragment("save_character") != null);
        p = (PopupAdsRewardVideo) fragment("save_character");
    }

    private void play() throws Exception {
        show();
        settle();
        // 30 s of looper time must bring the ad to its finish panel.
        idle(30);
        assertTrue(v(frame_layout_reward_finish).isShown());
    }

    private void close() throws Exception {
        v(btn_close_reward_finish).performClick();
        settle();
    }

    private View v(int id) {
        return p.getDialog().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static void idle(int s) {
        // Advances the main looper clock by s seconds and runs every task due by then, such as
        // Hourglass ticks and Glide's bitmap hand-off.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
    }
}

/*
 * Runs the SDK's own views over the game's activity: the dashboard and popup web dialogs, a
 * scrolling message banner and the float button. It also receives the game's activity callbacks
 * and passes them on to the SDK. init must run before the other instance methods, which all use
 * the activity it keeps. init also registers a local receiver that refreshes the float button, and
 * it fetches the SDK config on a background thread. onDestroySDK unregisters the receiver and
 * drops the activity.
 */
package com.mobgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.game.sdk.comon.api.ApiUtils;
import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.js.command.CmdDashboard;
import com.game.sdk.comon.login.FacebookManager;
import com.game.sdk.comon.object.MessInGameObj;
import com.game.sdk.comon.object.response.SdkConfigResponseObj;
import com.mobgame.gui.MobGameWebFragment;
import com.mobgame.gui.dialog.MobGameDialogStartWebFragment;

import java.util.ArrayList;
import java.util.LinkedList;

/** The MobGame UI over the game's activity. */
public class MobGameSDK {
    private static MobGameSDK instance;

    /**
     * Package-private so MobGameHelper can read it; null before init and after onDestroySDK.
     */
    Activity activity;
    /**
     * The last dashboard shown; onBackPressed closes it.
     */
    private MobGameWebFragment dashboard;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any com.mobgame.broadcast intent, whatever its extras, shows or refreshes the float
            // button with the stored config's ex count.
            MobGameHelper.showNotiFloatButton(GameConfigs.getInstance().getSdkConfig().getEx());
        }
    };
    /**
     * Popup names waiting to be shown; callers add to it through getQueuePopups, and showPopup
     * takes from the front.
     */
    private final LinkedList<String> queuePopups = new LinkedList<>();

    public static MobGameSDK getInstance() {
        if (instance == null) {
            instance = new MobGameSDK();
        }
        return instance;
    }

    /** Keeps the activity, listens for the float_button broadcast and fetches the SDK config. */
    public void init(Activity activity) {
        // Registers only on the first init, so a later init with a new activity keeps the single
        // earlier registration.
        if (this.activity == null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.mobgame.broadcast"));
        }
        this.activity = activity;
        new Thread(() -> {
            try {
                // execute blocks, which is why this runs on its own thread. A null body or a
                // failed call throws inside the try and is only logged, and the stored config
                // stays as it was.
                SdkConfigResponseObj answer = RetrofitClient.getApi().getSdkConfig(GameConfigs.getInstance().getAppKey()).execute().body();
                if (answer.getStatus() == 1) {
                    GameConfigs.getInstance().setSdkConfig(answer.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void dashboardNew() {
        activity.runOnUiThread(() -> {
            // Each call makes a new dialog; the field keeps the latest one so back can close it.
            dashboard = MobGameWebFragment.newInstance(ApiUtils.getUrlWvDashboard(activity));
            dashboard.show(activity.getFragmentManager(), "dashboard");
        });
    }

    /** The messages scroll once across the top of the game. */
    public void showTextScroll(ArrayList<MessInGameObj> list) {
        StringBuilder text = new StringBuilder();
        for (MessInGameObj message : list) {
            // Eight spaces separate the messages, so messages a and b read "a        b        ",
            // with a gap at the end.
            text.append(message.getContent()).append("        ");
        }
        activity.runOnUiThread(() -> {
            TextView textView = new TextView(activity);
            textView.setSingleLine();
            textView.setText(text);
            textView.setBackgroundColor(0x99000000);
            // The view is exactly as wide as the text measured with its own paint, so the whole
            // line slides past without wrapping.
            int textWidth = (int) textView.getPaint().measureText(text.toString());
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            activity.addContentView(textView, new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Moves from x = screenWidth, just past the right edge, to x = -textWidth, just past
            // the left edge.
            TranslateAnimation animation = new TranslateAnimation(screenWidth, -textWidth, 0, 0);
            // 10 ms for each pixel travelled: a 1080 px screen and 600 px of text give (1080 +
            // 600) * 10 = 16800 ms.
            animation.setDuration((screenWidth + textWidth) * 10L);
            textView.startAnimation(animation);
            // Removed when the animation's time is up; otherwise the view would stay at its laid
            // out place after the animation ends.
            textView.postDelayed(() -> ((ViewGroup) textView.getParent()).removeView(textView), animation.getDuration());
        });
    }

    /**
     * Static so the game's back handling can call it; closes the dashboard only while it is still
     * attached.
     */
    public static void onBackPressed() {
        MobGameWebFragment dashboard = getInstance().dashboard;
        if (dashboard != null && dashboard.isAdded()) {
            dashboard.dismissAllowingStateLoss();
        }
    }

    public void logout() {
        // Logging out closes the dashboard and removes the float button.
        onBackPressed();
        MobGameHelper.hideNotiFloatButton();
    }

    public void onDestroySDK() {
        // Must follow init, since it uses the kept activity before clearing it.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        activity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image picks started by the dashboard come back here; every other result goes to the
        // Facebook login.
        if (requestCode == CmdDashboard.REQUEST_SELECT_IMAGE) {
            CmdDashboard.getInstance().onSelectImageResult(resultCode, data);
        } else {
            FacebookManager.getInstance(activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The image pick restarts only when the first permission of the image request is granted.
        if (requestCode == CmdDashboard.REQUEST_PERMISSION_IMAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CmdDashboard.getInstance().mobSelectImage2(activity, null, null);
        }
    }

    /** Full screen again when the game gets the focus back. */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Hides the navigation and status bars; sticky immersive mode lets a swipe show them
            // for a moment before they hide again.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public LinkedList<String> getQueuePopups() {
        return queuePopups;
    }

    /** Shows the next queued popup: "pop_link" opens the SDK config's popup url. */
    public void showPopup() {
        // poll removes the head even when it is not pop_link, so any other name is dropped without
        // showing anything; an empty queue gives null and nothing happens.
        if ("pop_link".equals(queuePopups.poll())) {
            activity.runOnUiThread(() -> MobGameDialogStartWebFragment.newInstance(GameConfigs.getInstance().getMobPopup().getUrl())
                    .show(activity.getFragmentManager(), "popup"));
        }
    }
}

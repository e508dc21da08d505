/*
 * Keeps one float button on the game's activity that shows a word and a count, and removes it on
 * request. showNotiFloatButton creates the button on the UI thread when none exists or the
 * activity has changed, then updates its text. hideNotiFloatButton clears the static reference
 * first and removes the view on the button's own thread. A click opens the dashboard through
 * GameSdk.
 */
package com.mobgame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sdk.comon.game.GameSdk;

/** The float button that opens the dashboard. */
public class MobGameHelper {
    private static TextView floatButton;

    /** Shows the button with the word and the ex count. */
    public static void showNotiFloatButton(int ex) {
        Activity activity = MobGameSDK.getInstance().activity;
        activity.runOnUiThread(() -> {
            // A button made for an earlier activity is left with that activity, and a new one is
            // made for the current one.
            if (floatButton == null || floatButton.getContext() != activity) {
                floatButton = new TextView(activity);
                floatButton.setId(R.id.mobgame_float_button);
                floatButton.setBackgroundColor(0xCC1E88E5);
                floatButton.setOnClickListener(view -> GameSdk.getInstance().dashboardNew());
                activity.addContentView(floatButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            floatButton.setText(activity.getString(R.string.mobgame_float_button) + " " + ex);
        });
    }

    public static void hideNotiFloatButton() {
        TextView button = floatButton;
        floatButton = null;
        if (button != null) {
            button.post(() -> ((ViewGroup) button.getParent()).removeView(button));
        }
    }
}

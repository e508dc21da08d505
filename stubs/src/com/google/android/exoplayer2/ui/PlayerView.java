// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ui.PlayerView: an empty FrameLayout; it draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Every method body is empty, so setPlayer attaches nothing, unlike ExoPlayer's view.
 */
public class PlayerView extends FrameLayout {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShutterBackgroundColor(int color) {
    }

    public void setKeepContentOnPlayerReset(boolean keepContentOnPlayerReset) {
    }

    public void setPlayer(Player player) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

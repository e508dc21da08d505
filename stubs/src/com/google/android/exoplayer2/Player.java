// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Player: the ended state and the listener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }
    }
}

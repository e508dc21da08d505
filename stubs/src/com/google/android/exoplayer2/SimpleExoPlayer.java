// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer: plays nothing, but its position
// follows the clock while playing, and at the end the listeners get STATE_ENDED on the main thread.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike ExoPlayer, prepare only posts onLoadingChanged(true) and never reports buffering or
 * ready, so STATE_ENDED is the only state listeners ever receive; getDuration gives
 * MediaSource.DURATION_MS even before prepare, where ExoPlayer reports the duration as unknown.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource source;
    private boolean playWhenReady;
    private float volume = 1f;
    // The position when playback last started or moved, and the time it did.
    private long position;
    private long startTime;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, STATE_ENDED);
            }
        }
    };

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public synchronized void prepare(MediaSource mediaSource) {
        source = mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onLoadingChanged(true);
                }
            }
        });
        seekTo(0);
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        scheduleEnd();
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized void seekTo(long positionMs) {
        position = positionMs;
        startTime = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public synchronized long getCurrentPosition() {
        if (source == null || !playWhenReady) {
            return position;
        }
        return Math.min(getDuration(), position + SystemClock.uptimeMillis() - startTime);
    }

    public long getDuration() {
        return MediaSource.DURATION_MS;
    }

    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    // The end comes when the rest of the video has played.
    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (source != null && playWhenReady) {
            handler.postDelayed(end, getDuration() - position);
        }
    }
}

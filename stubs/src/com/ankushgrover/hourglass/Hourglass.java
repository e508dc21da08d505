// Stand-in for com.ankushgrover.hourglass.Hourglass: a pausable countdown ticking on the main looper.
package com.ankushgrover.hourglass;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down by reposting one runnable on the main looper; from 1000 with interval 400 it ticks
 * 1000, 600, 200, then finishes.
 */
public abstract class Hourglass {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                onTimerTick(remaining);
                remaining -= interval;
                handler.postDelayed(this, interval);
            } else {
                onTimerFinish();
            }
        }
    };

    public Hourglass(long timeMillis, long intervalMillis) {
        remaining = timeMillis;
        interval = intervalMillis;
    }

    public abstract void onTimerTick(long timeRemaining);

    public abstract void onTimerFinish();

    public void setInterval(long intervalMillis) {
        interval = intervalMillis;
    }

    public void startTimer() {
        handler.post(tick);
    }

    public void pauseTimer() {
        handler.removeCallbacks(tick);
    }

    /** The next tick comes one interval later: the interval paused in starts again. */
    public void resumeTimer() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }
}

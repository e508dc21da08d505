package com.almeza.unity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.junyou.qhwy.R;

/**
 * The splash image laid over the game until the channel reports initialisation.
 */
public class Splash {
    private static Splash instance;

    private Activity activity;
    private ImageView splashView;

    public static Splash getInstance() {
        if (instance == null) {
            instance = new Splash();
        }
        return instance;
    }

    /**
     * Adds the splash image over the activity content. Call it on the UI thread.
     */
    public void show(Activity act) {
        activity = act;
        splashView = new ImageView(act);
        splashView.setImageResource(R.drawable.splash);
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);
        act.addContentView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the splash on the UI thread; does nothing when none is shown.
     */
    public void DeleteSplash() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null && splashView.getParent() != null) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                splashView = null;
            }
        });
    }
}

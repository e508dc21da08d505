package com.almeza.channelsdk;

import android.app.Application;

import com.game.sdk.comon.game.GameSdk;
import com.junyou.qhwy.R;

/**
 * Starts the game SDK before any activity; GameSdk needs init to run first.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.getInstance().init(this, getString(R.string.mob_app_key), getString(R.string.facebook_app_id));
    }
}

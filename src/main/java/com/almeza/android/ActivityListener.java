/*
 * Defines the lifecycle and input callbacks that MainActivity relays after its own super call.
 * onWindowFocusChanged is optional, so a listener that ignores focus need not implement it.
 */
package com.almeza.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The activity callbacks MainActivity forwards to every registered listener.
 */
public interface ActivityListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * MainActivity ignores the value returned here and returns its own super result instead.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Optional: ChannelAgent does not have it, MainAgent does.
     */
    default void onWindowFocusChanged(boolean hasFocus) {
    }
}

/*
 * Launcher activity of the Unity game. onCreate sets itself in ActivityManager, shows the splash
 * and gives the ChannelAgent singleton a listener that turns each channel event into a message to
 * the Unity object "ChannelSDK". Every lifecycle, result, permission, key and focus callback then
 * goes to the listeners ActivityManager holds, in their registration order. Except for back
 * presses, the activity's own super call comes first.
 */
package com.almeza.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ChannelListener;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: sets up the channel agent and forwards the activity callbacks to the listeners.
 */
public class MainActivity extends UnityPlayerActivity {
    // The Unity game object that receives every channel event.
    private static final String UNITY_OBJECT = "ChannelSDK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ConfigHelper reads its asset through ActivityManager's activity, so this must be set
        // before anything asks for channel config.
        ActivityManager.setActivity(this);
        // The splash stays over the content until Splash.DeleteSplash removes it.
        Splash.getInstance().show(this);

        // getInstance registers the agent as a listener, so it gets the onCreate below.
        ChannelAgent agent = ChannelAgent.getInstance();
        // Each callback becomes a unitySendMessage to the Unity object "ChannelSDK", naming a
        // method and passing one string.
        agent.setEventListener(new ChannelListener() {
            @Override
            public void onInitialized(boolean isSucceed) {
                // Unity receives the text "true" or "false".
                ChannelAgent.unitySendMessage(UNITY_OBJECT, "OnInitialized", String.valueOf(isSucceed));
            }

            @Override
            public void onLogin(String loginInfo) {
                ChannelAgent.unitySendMessage(UNITY_OBJECT, "OnLogin", loginInfo);
            }

            @Override
            public void onLogout() {
                ChannelAgent.unitySendMessage(UNITY_OBJECT, "OnLogout", "");
            }

            @Override
            public void onExit() {
                ChannelAgent.unitySendMessage(UNITY_OBJECT, "OnExit", "");
            }

            @Override
            public void onCommonSToU(String key, String value) {
                // For key "k" and value "v" Unity gets {"key":"k","value":"v"}. If the value is
                // null, Android's put drops that entry, giving {"key":"k"}. If put throws, the
                // message is still sent with whatever was added.
                JSONObject json = new JSONObject();
                try {
                    json.put("key", key);
                    json.put("value", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ChannelAgent.unitySendMessage(UNITY_OBJECT, "OnCommonSToU", json.toString());
            }
        });

        // The agent registered during getInstance gets onCreate here, after the listener above is
        // set.
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onRestart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No super call: the listeners (and through them the game) decide when to leave.
     */
    @Override
    public void onBackPressed() {
        // With no super call, the activity does not finish on back. Leaving is left to the
        // listeners.
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Every listener sees the key; what the activity itself does with it is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listeners' return values are discarded, so none of them can consume the key.
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (ActivityListener listener : ActivityManager.getListeners()) {
            // Listeners that keep the default method do nothing here.
            listener.onWindowFocusChanged(hasFocus);
        }
    }
}

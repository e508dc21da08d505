/*
 * Handles the page's Facebook connect command. It runs the Facebook login, sends the returned
 * token with the app key and access token to the server on a new thread, and reloads the asking
 * page when the server answers status 1. The single instance keeps no state of its own.
 */
package com.game.sdk.comon.js.command;

import android.app.Activity;
import android.webkit.WebView;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.login.FacebookManager;
import com.mobgame.gui.BaseWebFragment;
import com.mobgame.gui.dialog.MobGameDialogStartWebFragment;
import com.mobgame.gui.dialog.MobGameDialogWebviewFragment;

public class CmdLogin {
    private static CmdLogin instance;

    public static CmdLogin getInstance() {
        if (instance == null) {
            instance = new CmdLogin();
        }
        return instance;
    }

    /** actionConnectFb: Facebook login, the token to the server, then the open page reloads. */
    public void mobUpgradeFacebook(Activity activity, MobGameDialogWebviewFragment dialogWebviewFragment,
                                   MobGameDialogStartWebFragment dialogStartWebFragment, String params) {
        // The webview dialog is preferred when both are given. When both are null the server call
        // still runs but nothing reloads.
        BaseWebFragment page = dialogWebviewFragment != null ? dialogWebviewFragment : dialogStartWebFragment;
        FacebookManager.getInstance(activity).loginFacebook(activity, new FacebookManager.LoginCallback() {
            @Override
            public void onSuccess(String fbToken) {
                // execute() blocks, so the request runs on its own thread and not on the thread
                // that delivers the callback.
                new Thread(() -> {
                    try {
                        int status = RetrofitClient.getApi().upgradeFacebook(GameConfigs.getInstance().getAppKey(),
                                AuthenConfigs.getInstance().getAccessToken(), fbToken).execute().body().getStatus();
                        if (status == 1 && page != null) {
                            // The fragment's root view is cast to WebView, so the page must use a
                            // WebView as its root. reload runs on the UI thread, as WebView
                            // requires.
                            activity.runOnUiThread(() -> ((WebView) page.getView()).reload());
                        }
                    } catch (Exception e) {
                        // Network errors and an answer without a body end up here and are only
                        // logged, and the page is not reloaded.
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}

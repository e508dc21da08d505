/*
 * Shows the server's login page in a full screen web dialog and finishes the login when the page
 * reports it. newInstance builds the page url from the application and keeps the listener.
 * createJsInterface gives the page a JsRegister bound to this fragment, so the page's loginSuccess
 * arrives in onRegisterSuccess. That method moves to the UI thread, parses the JSON and stores the
 * user and the token, then tells GameSdk and the listener in that order and closes the dialog.
 */
package com.game.sdk.ui.login;

import android.app.Activity;

import com.game.sdk.comon.api.ApiUtils;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.js.JsRegister;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.object.UserObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.google.gson.Gson;
import com.mobgame.gui.BaseWebFragment;

/** The server's login page; the page reports a login with loginSuccess. */
public class AccountFragment extends BaseWebFragment implements JsRegister.Listener {
    /**
     * May be null; then only GameSdk learns of the login.
     */
    private ILoginListener listener;

    /** What the page's loginSuccess carries. */
    private static class LoginData {
        String accessToken;
        UserObj user;
    }

    public static AccountFragment newInstance(ILoginListener listener) {
        AccountFragment fragment = withUrl(new AccountFragment(), ApiUtils.getUrlWvLogin(GameSdk.getInstance().getApplication()));
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected Object createJsInterface() {
        return new JsRegister(this);
    }

    /** Keeps the user and the token before anyone is told; called on the JavaScript thread. */
    @Override
    public void onRegisterSuccess(final String data) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginData login = new Gson().fromJson(data, LoginData.class);
                GameConfigs.getInstance().setUser(login.user);
                PrefManager.saveAccessToken(activity, login.accessToken);
                // GameSdk and the listener are told only after the user and the token are stored,
                // so both can read them.
                GameSdk.getInstance().onLoginSuccess(activity, GameConfigs.getInstance().getAppKey());
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                dismissAllowingStateLoss();
            }
        });
    }
}

package com.game.sdk.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.comon.api.ApiUtils;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.js.JsRegister;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.object.UserObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.google.gson.Gson;

/** The server's login page in a full screen dialog; the page reports a login with loginSuccess. */
public class AccountFragment extends DialogFragment implements JsRegister.Listener {
    private ILoginListener listener;

    /** What the page's loginSuccess carries. */
    private static class LoginData {
        String accessToken;
        UserObj user;
    }

    public static AccountFragment newInstance(ILoginListener listener) {
        AccountFragment fragment = new AccountFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsRegister(this), "mobAppSDK");
        webView.loadUrl(ApiUtils.getUrlWvLogin(getActivity()));
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        return dialog;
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
                GameSdk.getInstance().onLoginSuccess(activity, GameConfigs.getInstance().getAppKey());
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onCloseWindow() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        });
    }
}

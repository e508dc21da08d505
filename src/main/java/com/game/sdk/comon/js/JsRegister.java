/*
 * Intercepts the "loginSuccess" command and passes its params to onRegisterSuccess; any other
 * command goes to JsBase's mobAppSDKexecute.
 */
package com.game.sdk.comon.js;

import android.webkit.JavascriptInterface;

public class JsRegister extends JsBase {
    Listener listener;

    private interface loginCommandJS extends JsBase.switchCommandJS {
        String loginSuccess = "loginSuccess";
    }

    public interface Listener extends JsBaseListener {
        void onRegisterSuccess(String dataRegister);
    }

    public JsRegister(Listener listener) {
        super();
        this.listener = listener;
        // Registering the same object as base listener lets commands handled by JsBase reach it
        // too.
        this.setBaseListener(listener);
    }

    @JavascriptInterface
    @Override
    public void mobAppSDKexecute(String command, String params) {

        // A String switch on a null command throws NullPointerException, and nothing here catches
        // it.
        switch (command) {
            case loginCommandJS.loginSuccess:
                // registration finished, pass the result on
                if (listener != null)
                    listener.onRegisterSuccess(params);
                break;

            default:
                // other request can process in parent js
                super.mobAppSDKexecute(command, params);
        }
    }
}

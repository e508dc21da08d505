/*
 * Intercepts the "startPayment" command and passes its params to the listener's
 * onPaymentStartIAPV3; any other command goes to JsBase.
 */
package com.game.sdk.comon.js;

import android.webkit.JavascriptInterface;

public class JsPayment extends JsBase {
    Listener listener;

    private interface CommandJS extends JsBase.switchCommandJS {
        String startPayment = "startPayment";
    }

    public interface Listener extends JsBaseListener {
        void onPaymentStartIAPV3(String packData);
    }

    public JsPayment(Listener listener) {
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
            case CommandJS.startPayment:
                // purchase Items in order
                if (listener != null)
                    listener.onPaymentStartIAPV3(params);
                break;

            default:
                // other request can process in parent js
                super.mobAppSDKexecute(command, params);
        }
    }
}

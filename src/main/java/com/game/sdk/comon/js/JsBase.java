package com.game.sdk.comon.js;

import android.webkit.JavascriptInterface;

/** The bridge commands every SDK page shares; subclasses handle their own first. */
public class JsBase {
    public interface switchCommandJS {
        String closeWindow = "closeWindow";
    }

    public interface JsBaseListener {
        void onCloseWindow();
    }

    private JsBaseListener baseListener;

    public void setBaseListener(JsBaseListener baseListener) {
        this.baseListener = baseListener;
    }

    /** Called by the page on the WebView's JavaScript thread. */
    @JavascriptInterface
    public void mobAppSDKexecute(String command, String params) {
        if (switchCommandJS.closeWindow.equals(command) && baseListener != null) {
            baseListener.onCloseWindow();
        }
    }
}

/*
 * Base of the SDK's web dialogs: a full screen dialog with no title whose view is a WebView with
 * JavaScript on. It loads the url set by withUrl and exposes the subclass's bridge object to the
 * page as mobAppSDK.
 */
package com.mobgame.gui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A full screen dialog: a WebView on url with the page's JavaScript bridge. */
public abstract class BaseWebFragment extends DialogFragment {
    String url;

    public BaseWebFragment() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Generic, so each subclass's newInstance gets its own type back; url must be set before the
     * view is created.
     */
    protected static <T extends BaseWebFragment> T withUrl(T fragment, String url) {
        fragment.url = url;
        return fragment;
    }

    protected abstract Object createJsInterface();

    /** closeWindow of the page; called on the page's thread. */
    public void onCloseWindow() {
        getActivity().runOnUiThread(this::dismissAllowingStateLoss);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(createJsInterface(), "mobAppSDK");
        webView.loadUrl(url);
        return webView;
    }
}

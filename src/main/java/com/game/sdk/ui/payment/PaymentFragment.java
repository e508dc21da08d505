package com.game.sdk.ui.payment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.comon.js.JsPayment;
import com.game.sdk.comon.object.PurchaseHistoryObj;
import com.google.gson.Gson;

/**
 * The server's payment page: startPayment buys the product of its pack data, closeWindow closes it.
 */
public class PaymentFragment extends DialogFragment implements JsPayment.Listener {
    private String url;
    private PaymentGGSuccess paymentGGSuccess;

    public interface PaymentGGSuccess {
        void onPaymentGGSuccess(PurchaseHistoryObj purchaseHistoryObj);
    }

    public static PaymentFragment newInstance(String url, PaymentGGSuccess paymentGGSuccess) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.url = url;
        fragment.paymentGGSuccess = paymentGGSuccess;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsPayment(this), "mobAppSDK");
        webView.loadUrl(url);
        return webView;
    }

    /** packData: {"productId":..,"itemACID":..,"itemExtra":..}; called on the page's thread. */
    @Override
    public void onPaymentStartIAPV3(String packData) {
        final PurchaseHistoryObj pack = new Gson().fromJson(packData, PurchaseHistoryObj.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentUtil.getInstance().initialPayment(getActivity(), pack.getProductId(), pack.getItemACID(), pack.getItemExtra(), new PaymentUtil.PaymentResponse() {
                    @Override
                    public void onPaymentSuccess(String purchaseSignature, PurchaseHistoryObj purchaseHistoryObj) {
                        paymentGGSuccess.onPaymentGGSuccess(purchaseHistoryObj);
                    }
                });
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

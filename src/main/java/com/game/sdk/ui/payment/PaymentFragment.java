/*
 * Shows a payment page in a full screen web dialog and starts a Google Play purchase when the page
 * asks for one. The page's startPayment reaches onPaymentStartIAPV3 through JsPayment. The pack
 * JSON is parsed on the page's thread, then PaymentUtil launches billing on the UI thread. Each
 * purchase it reports goes to the PaymentGGSuccess given to newInstance.
 */
package com.game.sdk.ui.payment;

import com.game.sdk.comon.js.JsPayment;
import com.game.sdk.comon.object.PurchaseHistoryObj;
import com.google.gson.Gson;
import com.mobgame.gui.BaseWebFragment;

/**
 * The server's payment page: startPayment buys the product of its pack data, closeWindow closes it.
 */
public class PaymentFragment extends BaseWebFragment implements JsPayment.Listener {
    private PaymentGGSuccess paymentGGSuccess;

    public interface PaymentGGSuccess {
        void onPaymentGGSuccess(PurchaseHistoryObj purchaseHistoryObj);
    }

    public static PaymentFragment newInstance(String url, PaymentGGSuccess paymentGGSuccess) {
        PaymentFragment fragment = withUrl(new PaymentFragment(), url);
        fragment.paymentGGSuccess = paymentGGSuccess;
        return fragment;
    }

    @Override
    protected Object createJsInterface() {
        return new JsPayment(this);
    }

    /** packData: {"productId":..,"itemACID":..,"itemExtra":..}; called on the page's thread. */
    @Override
    public void onPaymentStartIAPV3(String packData) {
        // Parsed before moving to the UI thread, so a malformed packData throws on the page's
        // thread and no purchase starts.
        final PurchaseHistoryObj pack = new Gson().fromJson(packData, PurchaseHistoryObj.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentUtil.getInstance().initialPayment(getActivity(), pack.getProductId(), pack.getItemACID(), pack.getItemExtra(), new PaymentUtil.PaymentResponse() {
                    @Override
                    public void onPaymentSuccess(String purchaseSignature, PurchaseHistoryObj purchaseHistoryObj) {
                        // Runs once for each purchase that PaymentUtil reports.
                        paymentGGSuccess.onPaymentGGSuccess(purchaseHistoryObj);
                    }
                });
            }
        });
    }
}

/*
 * Starts one Google Play billing flow for a product id and reports its results through a callback.
 * initialPayment builds a new BillingClient for each call, then launches the flow on the activity.
 * The client's listener turns each returned Purchase into a PurchaseHistoryObj that carries the
 * caller's product id, item id and extra together with the purchase's order id and token.
 */
package com.game.sdk.ui.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.game.sdk.comon.object.PurchaseHistoryObj;
import com.game.sdk.comon.utils.ToastUtils;
import com.mobgame.R;

import java.util.List;

/**
 * Buys one product through Google Play billing.
 */
public class PaymentUtil {
    /**
     * A single shared instance with no state of its own; each purchase builds its own client.
     */
    private static final PaymentUtil paymentUtil = new PaymentUtil();

    public static PaymentUtil getInstance() {
        return paymentUtil;
    }

    public interface PaymentResponse {
        void onPaymentSuccess(String purchaseSignature, PurchaseHistoryObj purchaseHistoryObj);
    }

    /** Each purchase goes to response with its signature; no purchase shows a toast. */
    public void initialPayment(final Activity activity, final String mobileId, final String itemACID, final String itemExtra, final PaymentResponse response) {
        BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // Only a null list counts as failure. Any list that is not null goes to
                        // the loop, and an empty one reports nothing.
                        if (purchases == null) {
                            ToastUtils.showErrToast(activity, activity.getString(R.string.payment_failed));
                            return;
                        }
                        for (Purchase purchase : purchases) {
                            PurchaseHistoryObj purchaseHistoryObj = new PurchaseHistoryObj();
                            purchaseHistoryObj.setOrderId(purchase.getOrderId());
                            // The ids come from the call, not from the purchase, so every purchase
                            // in the list is tagged with the same product.
                            purchaseHistoryObj.setProductId(mobileId);
                            purchaseHistoryObj.setItemACID(itemACID);
                            purchaseHistoryObj.setItemExtra(itemExtra);
                            purchaseHistoryObj.setPurchaseToken(purchase.getPurchaseToken());
                            response.onPaymentSuccess(purchase.getSignature(), purchaseHistoryObj);
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        // Results come later through the listener above, possibly several purchases in one call.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductId(mobileId).build());
    }
}

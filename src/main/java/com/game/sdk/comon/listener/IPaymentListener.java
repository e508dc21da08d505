/*
 * Receives the order as the server verified it after a payment.
 */
package com.game.sdk.comon.listener;

import com.game.sdk.comon.object.VerifyPurchaseObj;

public interface IPaymentListener {
    void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj);
}

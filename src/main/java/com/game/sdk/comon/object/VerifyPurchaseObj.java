package com.game.sdk.comon.object;

/**
 * The order as the server verified it.
 */
public class VerifyPurchaseObj extends BaseObj {
    private String orderId;
    private String productId;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }
}

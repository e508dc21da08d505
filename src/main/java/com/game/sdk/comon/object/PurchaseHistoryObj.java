/*
 * Plain holder for one store purchase, with a getter and setter per field. It carries the order
 * and product ids, the purchase token, and the itemACID and itemExtra values kept with it.
 */
package com.game.sdk.comon.object;

/**
 * A purchase made in the store, waiting for the server to verify it.
 */
public class PurchaseHistoryObj {
    /**
     * Every field starts null until it is set, and no value is checked here.
     */
    private String orderId;
    private String productId;
    private String itemACID;
    private String itemExtra;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getItemACID() {
        return itemACID;
    }

    public void setItemACID(String itemACID) {
        this.itemACID = itemACID;
    }

    public String getItemExtra() {
        return itemExtra;
    }

    public void setItemExtra(String itemExtra) {
        this.itemExtra = itemExtra;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}

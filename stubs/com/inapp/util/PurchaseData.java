// Stand-in for the in-app billing helper's purchase record (com.inapp.util, not served). Only a
// purchase that a test queues with BillingHelper.queueTestPurchase is ever made.
package com.inapp.util;

import org.json.JSONObject;

public final class PurchaseData {

    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final String originalJson;

    PurchaseData(String sku, String orderId, String purchaseToken) throws Exception {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.originalJson = new JSONObject().put("orderId", orderId).put("productId", sku)
                .put("purchaseToken", purchaseToken).put("purchaseState", 0).toString();
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The stand-in signs nothing. */
    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "PurchaseData:" + originalJson;
    }
}

// Stand-in for the in-app billing helper's inventory (com.inapp.util, not served): the stand-in
// store owns nothing, so the inventory is always empty.
package com.inapp.util;

public final class Inventory {

    public PurchaseData getPurchase(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return false;
    }
}

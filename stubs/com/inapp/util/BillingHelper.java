// Stand-in for the in-app billing helper (com.inapp.util, not served; no store is reached).
// Setup succeeds, the inventory is empty, and every purchase ends unpaid ("User canceled",
// response -1005). Only a test's own call may make a purchase succeed: queueTestPurchase(sku)
// makes the next purchase flow for that SKU succeed once; consuming that purchase then succeeds.
// Every answer comes on the main thread.
//
// The four listener roles (one interface each):
//   setup finished     SetupFinishedListener.onSetupFinished
//   purchase finished  BillingFinishedListener.onPurchaseFinished
//   inventory queried  BillingPurchaseListener.onQueryFinished
//   consume finished   BillingErrorListener.onConsumeFinished
package com.inapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingHelper {

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface BillingFinishedListener {
        void onPurchaseFinished(BillingResult result, PurchaseData purchase);
    }

    public interface BillingPurchaseListener {
        void onQueryFinished(BillingResult result, Inventory inventory);
    }

    public interface BillingErrorListener {
        void onConsumeFinished(PurchaseData purchase, BillingResult result);
    }

    private static final List<String> testPurchases = new LinkedList<>();
    private static final Set<String> unconsumed = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the next purchase flow for sku succeeds, once. */
    public static synchronized void queueTestPurchase(String sku) {
        testPurchases.add(sku);
    }

    private static synchronized PurchaseData takeTestPurchase(String sku) throws Exception {
        if (!testPurchases.remove(sku)) {
            return null;
        }
        String id = UUID.randomUUID().toString();
        PurchaseData purchase = new PurchaseData(sku, "stand-in-order-" + id, "stand-in-token-" + id);
        unconsumed.add(purchase.getPurchaseToken());
        return purchase;
    }

    private static synchronized boolean consumed(PurchaseData purchase) {
        return purchase != null && unconsumed.remove(purchase.getPurchaseToken());
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final SetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                listener.onSetupFinished(new BillingResult(0, "Setup successful."));
            }
        });
    }

    public boolean isReady() {
        return setupDone && !disposed;
    }

    public boolean isBusy() {
        return false;
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode, final BillingFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PurchaseData purchase = null;
                try {
                    purchase = takeTestPurchase(sku);
                } catch (Exception e) {
                    // no purchase
                }
                if (purchase == null) {
                    listener.onPurchaseFinished(new BillingResult(-1005, "User canceled."), null);
                } else {
                    listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
                }
            }
        });
    }

    /** The stand-in starts no activity, so no result is ever its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventory(final BillingPurchaseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryFinished(new BillingResult(0, "Inventory refresh successful."), new Inventory());
            }
        });
    }

    public void consumeAsync(final PurchaseData purchase, final BillingErrorListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (consumed(purchase)) {
                    listener.onConsumeFinished(purchase, new BillingResult(0, "Successful consume of sku " + purchase.getSku()));
                } else {
                    listener.onConsumeFinished(purchase, new BillingResult(8, "Item not owned."));
                }
            }
        });
    }

    public void dispose() {
        disposed = true;
    }
}

/*
 * Sells the VIP pack from a single screen. onCreate wires the Buy and Close buttons, routes socket
 * messages to this screen's handler and starts billing setup. It then either binds the cached plan
 * list at once or sends a PLANS request and waits behind the loader. Buy can start a purchase only
 * after bindProductData has set a SKU, and the purchase result returns through onActivityResult to
 * the billing helper and on to the listener classes. onDestroy disposes and nulls the helper, so
 * every use of it checks for null first.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.inapp.util.BillingHelper;
import com.inapp.util.PurchaseData;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * Buy the VIP pack: the plan list (msg 2032) gives the price, SKU, plan id and VIP points; Buy
 * runs the purchase, and a verified one (msg 1066) opens Purchase_private.
 */
public class Activity_UnlockVIP extends Activity {
    GameSettings appData = GameSettings.getInstance();
    BillingHelper billingHelper;
    /**
     * Both listeners are built with the instance, before billing setup, and each keeps this
     * activity to call back into.
     */
    BillingHelper.BillingPurchaseListener inventoryListener = new VipInventoryListener(this);
    BillingHelper.BillingErrorListener consumeListener = new UnlockVipConsumeListener(this);
    /**
     * Both stay empty until bindProductData succeeds; Buy tests selectedSku's length, so an empty
     * SKU means no purchase can start.
     */
    String selectedSku = "", selectedPack = "";
    /**
     * Set to true each time Buy launches the purchase flow.
     */
    boolean purchasePending;
    Dialog alertDialog;
    Animation buttonAnim;
    ButtonSoundPlayer soundManager;
    LoadingDialog loader;
    Handler handler;
    TextView priceText, pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_unlock_vip);
        soundManager = ButtonSoundPlayer.getInstance(this);
        loader = new LoadingDialog(this);
        buttonAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        priceText = (TextView) findViewById(R.id.uv_buy);
        pointsText = (TextView) findViewById(R.id.uv_points);
        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonAnim);
                soundManager.playClickSound();
                // The helper is null after onDestroy, and the SKU is empty until a plan is bound;
                // either case makes the tap do nothing beyond the animation and sound.
                if (billingHelper != null && selectedSku.length() > 0) {
                    purchasePending = true;
                    // 10001 is the request code the purchase result comes back with in
                    // onActivityResult.
                    billingHelper.launchPurchaseFlow(Activity_UnlockVIP.this, selectedSku, 10001, new VipPurchaseListener(Activity_UnlockVIP.this));
                }
            }
        });
        findViewById(R.id.uv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }
        });
        handler = new Handler(new UnlockVipMessageHandler(this));
        SocketManager.setGameHandler(handler); // before the plans request below, so its reply reaches this screen
        billingHelper = new BillingHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        billingHelper.startSetup(new UnlockVipBillingListener(this));
        // A non-empty cached vipInfo is bound at once; otherwise the loader shows and the PLANS
        // reply reaches the handler installed above.
        if (appData.preferenceStore.vipInfo.length() > 0) {
            bindProductData();
        } else {
            showProgressDialog(getResources().getString(R.string.PleaseWait));
            RequestSender.send(new JSONObject(), RequestType.PLANS);
        }
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new UnlockVipVisibilityListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume takes back the shared event helper and socket handler, because other screens
        // point them at themselves (Chat_screen, for example, hands them to PlayScreen when it
        // closes).
        appData.eventHelper.activity = this;
        appData.eventHelper.context = this;
        SocketManager.setGameHandler(handler);
    }

    /** Shows the first plan of the cached plan list (price on Buy, its VIP points). */
    void bindProductData() {
        try {
            // Only the first plan in "data" is used; a missing or empty array, or a missing
            // InAppId, throws JSONException, which is logged and leaves Buy unable to start a
            // purchase.
            JSONObject plan = appData.preferenceStore.vipInfo.getJSONArray("data").getJSONObject(0);
            selectedSku = plan.getString("InAppId");
            selectedPack = plan.getString("_id");
            priceText.setText(plan.optString("Price"));
            // optString gives "" for a missing key, so "500" shows "500 Points" and a missing
            // value shows " Points".
            pointsText.setText(plan.optString("vip_points") + " Points");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void sendPurchaseToServer(String orderId, String planId, PurchaseData purchase) {
        // purchaseState is reset before sending; "other_plans" tells this request apart from
        // Chips_free's "chip_store" purchases.
        appData.purchaseState = 0;
        RequestSender.sendPurchase(orderId, planId, "other_plans", purchase);
    }

    void showProgressDialog(final String text) {
        // Posted to the UI thread so socket or billing callbacks on other threads can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.showLoader(text);
            }
        });
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void showToast(int code) {
        loader.dismissProgress(code);
    }

    void showAlert(String msg) {
        // Any alert still on screen is closed first, so alertDialog only ever holds one alert.
        if (alertDialog != null && alertDialog.isShowing()) SocketManager.dismissDialogSafely(alertDialog);
        appData.showMessageDialog(this, "Alert!", msg, "Ok", "", "", null);
        // The dialog just built is read back from GameSettings.activeDialog so its OK button can
        // get this screen's listener.
        alertDialog = GameSettings.activeDialog;
        alertDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new UnlockVipClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; only results it does not handle, or results
        // arriving after the helper was nulled, go to the default handling.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.release();
        if (billingHelper != null) billingHelper.dispose();
        // Nulled after dispose so the Buy guard and onActivityResult treat billing as gone.
        billingHelper = null;
    }
}

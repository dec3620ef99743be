/*
 * Activity for a single chip offer: it reads the offer JSON from the intent, shows the chip count
 * and price, and starts the billing purchase when Buy is tapped. Billing setup is started once in
 * onCreate, the inventory and consume listeners are fields created with the activity, and purchase
 * results return through onActivityResult to the helper. Socket replies arrive on the static
 * handler around NewSpecialOfferHandlerCallback, which is registered on every resume.
 * sendPurchaseToServer reports a purchase with the "chip_store" source and shows the loader until
 * notifyStatus hides it.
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
 * The "not enough chips" offer ("promp" extra holding a cached offer with "Chips"): shows the pack
 * and buys it; a verified purchase opens Purchse_complete (msg 1066).
 */
public class New_special_offer extends Activity {
    /**
     * Static, replaced by each new instance, and registered with SocketManager in onResume.
     */
    static Handler handler;
    GameSettings appConfig = GameSettings.getInstance();
    BillingHelper billingHelper;
    /**
     * Built together with the activity, before billing exists; the inventory listener reads
     * consumeListener from this activity when it consumes.
     */
    BillingHelper.BillingPurchaseListener queryListener = new NewOfferInventoryListener(this);
    BillingHelper.BillingErrorListener consumeListener = new NewOfferConsumeListener(this);
    /**
     * Both stay empty if the "promp" extra cannot be read; productId is the id Buy asks billing
     * for.
     */
    String productId = "", selectedPack = "";
    Dialog activeDialog;
    Animation clickAnimation;
    ButtonSoundPlayer callbackHost;
    LoadingDialog loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.new_special_offer);
        callbackHost = ButtonSoundPlayer.getInstance(this);
        loader = new LoadingDialog(this);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        TextView chips = (TextView) findViewById(R.id.nso_chips);
        TextView buy = (TextView) findViewById(R.id.nso_buy);
        chips.setTypeface(GameSettings.bodyTypeface);
        buy.setTypeface(GameSettings.bodyTypeface);
        try {
            // Every read after this parse is an opt read, so either all four values come from the
            // offer or, on a failed parse, none do and the layout texts remain.
            JSONObject offer = new JSONObject(getIntent().getStringExtra("promp"));
            productId = offer.optString("InAppId");
            selectedPack = offer.optString("_id");
            chips.setText(appConfig.formatCount(offer.optLong("Chips")) + " Chips");
            // Without "Price", the button keeps its layout text.
            buy.setText(offer.optString("Price", buy.getText().toString()));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                callbackHost.playClickSound();
                // Request code 10001 marks this flow's result in onActivityResult; the null check
                // covers taps after onDestroy has dropped the helper.
                if (billingHelper != null) billingHelper.launchPurchaseFlow(New_special_offer.this, productId, 10001, new NewOfferPurchaseListener(New_special_offer.this));
            }
        });
        findViewById(R.id.nso_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The screen finishes first, and then its exit transition is replaced with the
                // shrinking animation.
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }
        });
        // The handler exists before billing setup starts.
        handler = new Handler(new NewSpecialOfferHandlerCallback(this));
        billingHelper = new BillingHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        // The setup result goes to InAppBillingSetupListener, given this activity.
        billingHelper.startSetup(new InAppBillingSetupListener(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new NewSpecialOfferImmersiveListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.activity = this;
        appConfig.eventHelper.context = this;
        // Taken back from whichever screen registered last.
        SocketManager.setGameHandler(handler);
    }

    void sendPurchaseToServer(String orderId, String planId, PurchaseData purchase) {
        // purchaseState is reset to 0 before the report is sent.
        appConfig.purchaseState = 0;
        showWaitMessage(getResources().getString(R.string.PleaseWait));
        // Reports the order, plan and purchase with the source "chip_store".
        RequestSender.sendPurchase(orderId, planId, "chip_store", purchase);
    }

    /** Shows the loader with the server's text (msg 70). */
    void showWaitMessage(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.showLoader(text);
            }
        });
    }

    void showInfoDialog(String msg) {
        // Same dialog as showMessage.
        showMessage(msg);
    }

    /** Single-OK alert: the shared message dialog, its OK answered by OfferClickListener. */
    void showMessage(String msg) {
        // With a null callback, the OK button's behaviour comes only from the listener attached
        // below.
        appConfig.showMessageDialog(this, "Alert!", msg, "Ok", "", "", null);
        activeDialog = GameSettings.activeDialog;
        // Relies on GameSettings.activeDialog pointing at the dialog just opened; its first button
        // gets OfferClickListener.
        activeDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new OfferClickListener(this));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void notifyStatus(int code) {
        loader.dismissProgress(code);
    }

    void showProgress(int code) {
        // Same as notifyStatus.
        notifyStatus(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees every result first; only results it does not claim, or all results once
        // it is gone, reach the default handling.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.release();
        // Disposed and then cleared, so later taps and activity results skip billing.
        if (billingHelper != null) billingHelper.dispose();
        billingHelper = null;
    }
}

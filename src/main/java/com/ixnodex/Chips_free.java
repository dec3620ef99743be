/*
 * Shows one chip pack from the offer message and sells it through in-app billing. The SKU and
 * offer id are read once in onCreate; a bad extra is logged and leaves them empty, and the buy
 * button keeps its layout text. Billing setup starts after the buttons are wired. Purchase results
 * return through onActivityResult to the billing helper, and sendPurchaseToServer reports a
 * purchase under "chip_store" with the offer id. onDestroy disposes and nulls the helper, which
 * the buy button and onActivityResult test for null.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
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

/**
 * The server's chips offer (OFFER_CHIPS, msg 1076 in the lobby; "data" extra holding the message,
 * its data: InAppId, _id, Chips, Price): shows the pack and buys it through BillingHelper.
 */
public class Chips_free extends Activity {
    GameSettings appConfig = GameSettings.getInstance();
    BillingHelper billingManager;
    /**
     * Both listeners are built with the instance and each keeps this screen to call back into.
     */
    BillingHelper.BillingPurchaseListener purchaseListener = new ChipsFreeInventoryListener(this);
    BillingHelper.BillingErrorListener setupListener = new ChipsFreeConsumeListener(this);
    /**
     * Both stay empty until the offer parses.
     */
    String inAppId = "", offerId = "";
    LoadingDialog helper;
    ButtonSoundPlayer soundPlayer;
    Animation buttonAnimation;
    Dialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.new_special_offer);
        soundPlayer = ButtonSoundPlayer.getInstance(this);
        helper = new LoadingDialog(this);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        TextView chips = (TextView) findViewById(R.id.nso_chips);
        TextView buy = (TextView) findViewById(R.id.nso_buy);
        try {
            // The extra holds the whole message, and its "data" object is the offer. Whichever
            // step throws stops the remaining ones, and the error is logged.
            JSONObject offer = new JSONObject(getIntent().getStringExtra("data")).getJSONObject("data");
            inAppId = offer.optString("InAppId");
            offerId = offer.optString("_id");
            // Example: Chips 100000 shows formatCount(100000) followed by " Chips"; a missing
            // Chips shows 0.
            chips.setText(appConfig.formatCount(offer.optLong("Chips")) + " Chips");
            // Without a Price, the button keeps the text it already has.
            buy.setText(offer.optString("Price", buy.getText().toString()));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonAnimation);
                soundPlayer.playClickSound();
                // Only a null helper stops the launch; the result arrives with request code 10001
                // through onActivityResult.
                if (billingManager != null) billingManager.launchPurchaseFlow(Chips_free.this, inAppId, 10001, new ChipsFreePurchaseListener(Chips_free.this));
            }
        });
        findViewById(R.id.nso_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        billingManager = new BillingHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        billingManager.startSetup(new ChipsFreeIabSetupListener(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new ChipsFreeImmersiveListener(this, decorView));
    }

    void sendPurchaseToServer(String token, String planId, PurchaseData purchase) {
        // purchaseState is reset and the wait loader is shown on the UI thread before the request
        // goes out.
        appConfig.purchaseState = 0;
        runOnUiThread(new ChipsFreeLoaderRunnable(this, getResources().getString(R.string.PleaseWait)));
        RequestSender.sendPurchase(token, planId, "chip_store", purchase);
    }

    /** Single-OK alert: the shared message dialog, its OK answered by ChipsFreeDismissClickListener. */
    void showInfoDialog(String msg) {
        appConfig.showMessageDialog(this, "Alert!", msg, "Ok", "", "", null);
        messageDialog = GameSettings.activeDialog;
        messageDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new ChipsFreeDismissClickListener(this));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void reportError(int code) {
        helper.dismissProgress(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; only results it does not handle, or results
        // arriving after the helper was nulled, go to the default handling.
        if (billingManager == null || !billingManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.release();
        if (billingManager != null) billingManager.dispose();
        // Nulled after dispose so the buy button and onActivityResult treat billing as gone.
        billingManager = null;
    }
}

/*
 * Presents one special offer parsed from the "promp" extra and sells it through in-app billing.
 * onCreate reads the product id and offer _id and stores the spinner key and plan type in the
 * shared GameSettings. It also loads the images with Glide, starts the pulsing Buy button and sets
 * up BillingHelper. Buy launches the purchase flow, onActivityResult lets BillingHelper handle
 * results first, and sendPurchase reports an order to the server. Replies arrive on uiHandler,
 * registered with SocketManager in onResume, and the helper methods below show the alerts or open
 * Purchse_complete and Activity_Spinner.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.inapp.util.BillingHelper;
import com.inapp.util.PurchaseData;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * Limited-stock / limited-edition special offer ("promp" extra): the offer art with its stock bar
 * or countdown, a pulsing Buy button that runs the purchase, and the reward spinner.
 */
public class Activity_SpecialOffer_new extends Activity {
    /**
     * Static; created in onCreate and registered with SocketManager in onResume.
     */
    public static Handler uiHandler;
    GameSettings appConfig = GameSettings.getInstance();
    /**
     * Despite its name this holds the LoadingDialog: playSound dismisses it and onDestroy releases
     * it.
     */
    LoadingDialog soundPlayer;
    /**
     * Set on every Buy tap, including when no billing helper exists.
     */
    boolean purchaseStarted;
    String inAppId = "", offerId = "", offerPrefix = "";
    BillingHelper iabHelper;
    /**
     * Both listeners are created with the activity as soon as it is constructed, so they exist
     * before billing setup begins.
     */
    BillingHelper.BillingPurchaseListener queryListener = new SpecialOfferInventoryListener(this);
    BillingHelper.BillingErrorListener setupListener = new SpecialOfferConsumeListener(this);
    Dialog alertDialog, offerDialog;
    boolean defaultSpinner, isBusy;
    AVLoadingIndicatorView loadingIndicator;
    ImageView specialOfferImage, spinnerImage;
    View promoProgressBar, stockBadge, timerLayout, spinnerLayout, progressLayout;
    TextView spinnerMsgText, progressClaimText, timerDigit0, timerDigit1, timerDigit2, timerDigit3;
    ProgressBar progressBar;
    TextView buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_special_offer);
        soundPlayer = new LoadingDialog(this);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.so_loading);
        specialOfferImage = (ImageView) findViewById(R.id.so_image);
        promoProgressBar = findViewById(R.id.so_stock_bar);
        promoProgressBar.setOnTouchListener(new ProgressTouchListener(this));
        stockBadge = findViewById(R.id.so_stock_badge);
        timerLayout = findViewById(R.id.so_timer);
        timerDigit0 = (TextView) findViewById(R.id.so_timer0);
        timerDigit1 = (TextView) findViewById(R.id.so_timer1);
        timerDigit2 = (TextView) findViewById(R.id.so_timer2);
        timerDigit3 = (TextView) findViewById(R.id.so_timer3);
        spinnerLayout = findViewById(R.id.so_spinner_layout);
        spinnerImage = (ImageView) findViewById(R.id.so_spinner_image);
        spinnerMsgText = (TextView) findViewById(R.id.so_spinner_msg);
        progressLayout = findViewById(R.id.so_progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.so_progress);
        progressClaimText = (TextView) findViewById(R.id.so_progress_text);
        buyButton = (TextView) findViewById(R.id.so_buy);
        findViewById(R.id.so_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spinnerLayout.setOnClickListener(new SpinnerClickListener(this));
        try {
            // A missing extra throws NullPointerException, which is caught below; the ids then
            // keep their initial values and the images are not loaded.
            JSONObject offer = new JSONObject(getIntent().getStringExtra("promp"));
            inAppId = offer.optString("InAppId");
            offerId = offer.optString("_id");
            // The spinner key and plan type go into the shared GameSettings rather than into
            // fields of this screen.
            appConfig.spinnerEventKey = offer.optString("Spinner");
            appConfig.offerType = offer.optString("PlanType");
            // Uses the offer's Price and keeps the label already in the layout when Price is
            // absent.
            buyButton.setText(offer.optString("Price", buyButton.getText().toString()));
            Glide.with(this).load(offer.optString("DashImage")).listener(new SpecialOfferGlideListener(this)).into(specialOfferImage);
            // The spinner art is loaded only when the offer names a SpinnerImage.
            if (offer.optString("SpinnerImage").length() > 0) {
                Glide.with(this).load(offer.optString("SpinnerImage")).listener(new SpecialOfferImageListener(this)).into(spinnerImage);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseStarted = true;
                // Starts the flow for inAppId with request code 10001; it does nothing once
                // onDestroy has set iabHelper to null.
                if (iabHelper != null) iabHelper.launchPurchaseFlow(Activity_SpecialOffer_new.this, inAppId, 10001, new PurchaseListener(Activity_SpecialOffer_new.this));
            }
        });
        // Posted so the pulse starts after the button has been laid out.
        buyButton.post(new PulseRunnable(this, 1f, 1.05f, 1f, 1.05f, 1000, buyButton));
        uiHandler = new Handler(new HandlerCallback2(this));
        // The helper is created and set up after the Buy listener is attached;
        // SpecialOfferBillingListener receives the setup result.
        iabHelper = new BillingHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        iabHelper.startSetup(new SpecialOfferBillingListener(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener2(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.activity = this;
        appConfig.eventHelper.context = this;
        SocketManager.setGameHandler(uiHandler);
    }

    void showConnectionMessage(String text) {
        runOnUiThread(new ToastRunnable(this, text));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void playSound(int code) {
        soundPlayer.dismissProgress(code);
    }

    void sendPurchase(String orderId, String planId, PurchaseData purchase) {
        // purchaseState is reset to 0 before the loader appears and the order is sent.
        appConfig.purchaseState = 0;
        showConnectionMessage(getResources().getString(R.string.PleaseWait));
        // The order is reported with "chip_store" as its source.
        RequestSender.sendPurchase(orderId, planId, "chip_store", purchase);
    }

    void showAlertDialog(String msg) {
        alertDialog = showAlert(msg);
        // The OK button is handled by AlertOkListener.
        alertDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new AlertOkListener(this));
    }

    /** The offer is over: "Oops You have missed the offer.", OK closes the screen. */
    void showMissedOffer() {
        offerDialog = showAlert("Oops You have missed the offer.");
        offerDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new MissedOfferOkListener(this));
    }

    /** Single-OK alert: the shared message dialog; the caller answers its OK. */
    private Dialog showAlert(String msg) {
        // Every alert here uses the title "Alert!" and a single OK; the dialog is read back from
        // GameSettings.activeDialog right after it is shown.
        appConfig.showMessageDialog(this, "Alert!", msg, "Ok", "", "", null);
        return GameSettings.activeDialog;
    }

    void disableBuyButton() {
        // Disabled and dimmed to half opacity.
        buyButton.setEnabled(false);
        buyButton.setAlpha(0.5f);
    }

    void openPurchaseComplete(String dataJson) {
        Intent intent = new Intent(this, Purchse_complete.class);
        intent.putExtra("data", dataJson);
        startActivity(intent);
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    void openSpinner(String dataJson) {
        try {
            Intent intent = new Intent(this, Activity_Spinner.class);
            // The reply is wrapped one level deeper, so {"x":1} becomes {"data":{"x":1}}; text
            // that is not a JSON object is only logged and the spinner screen is not opened.
            intent.putExtra("data", new JSONObject().put("data", new JSONObject(dataJson)).toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void startSpin(ImageView v) {
        // Rotates about the view's centre, a full turn every 3000 ms at constant speed (120
        // degrees per second), repeating until the animation is cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingHelper gets the result first; super runs only when there is no helper or the
        // helper did not consume the result.
        if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPlayer.release();
        // Disposed and nulled so that a later result or Buy tap skips billing.
        if (iabHelper != null) iabHelper.dispose();
        iabHelper = null;
    }
}

/*
 * Hosts an offers web page loaded from the "url" extra and completes in-app purchases for it.
 * onCreate sets up the WebView, the offer prefix, billing and a message handler, and onResume
 * points the shared SocketManager at this activity and that handler. handleAction reacts to page
 * actions: close, a chips or coins purchase through BillingHelper, or a spinner event. Purchase
 * results come back through onActivityResult, and submitPurchase reports an order to the server.
 * The empty-string fields hold whatever other package code stores in them before those methods
 * read them.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
 * Multiple offer class
 */
public class WebActivitythree extends Activity {

    WebView webView;
    BillingHelper billingHelper;
    GameSettings appData = GameSettings.getInstance();
    private int sdkVersion;
    Animation buttonAnim;
    AVLoadingIndicatorView loadingIndicator;
    double amount;
    String pendingData = "";
    ButtonSoundPlayer soundPlayer;
    LoadingDialog loader;
    boolean loaded = true;
    /**
     * productId feeds both the purchase flow and the spinner product key, while storeType and
     * offerId go into the purchase report.
     */
    String productId = "", storeType = "", currency = "", extraData = "";
    String rewardType = "chips";
    String spinnerName = "";
    String spinnerIndex = "0";
    String spinnerTag = "";
    String spinnerSuffix = "";
    String offerId = "", pageTitle = "";
    /**
     * Empty for a normal offer and "m_" when the intent carries "Multi Offer" as true; passed on
     * to postSpinnerEvent.
     */
    String offerPrefix = "";
    boolean multiOffer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Landscape is requested on every SDK level except O.
        if (sdkVersion != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_web_activitythree);
        webView = findViewById(R.id.web_view);
        soundPlayer = ButtonSoundPlayer.getInstance(this);

        // Without the web_view view the screen cannot work, so it closes before anything else is
        // set up.
        if (webView == null) {
            finish();
            return;
        } else {
            webView.setVisibility(View.VISIBLE);
        }

        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator("LineSpinFadeLoaderIndicator");
        loadingIndicator.setVisibility(View.GONE);
        hideSystemUi();
        loader = new LoadingDialog(WebActivitythree.this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the page load http resources even when the page itself is https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A WebView holds one WebViewClient, so the OfferWebViewClient set next is replaced by the
        // one set at the end of onCreate.
        webView.loadUrl(getIntent().getStringExtra("url"));

        webView.setWebViewClient(new OfferWebViewClient(this));
        buttonAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        try {
            // For example, an intent from OfferClickListener2's Multi Offer branch carries true,
            // so offerPrefix becomes "m_". A missing or false extra leaves it empty.
            if (getIntent().hasExtra("Multi Offer")) {
                multiOffer = getIntent().getBooleanExtra("Multi Offer", false);
                if (multiOffer)
                    offerPrefix = "m_";
                else
                    offerPrefix = "";
            } else
                offerPrefix = "";
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
            return;
        }
        // A setup failure is logged and the page stays open. If the helper was never built,
        // handleAction skips purchases because billingHelper is null.
        try {
            initBilling();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        createHandler();
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        webView.setWebViewClient(new WebActivityViewClient2(this));
    }

    /**
     * Created in onCreate and installed as the SocketManager game handler in onResume, so socket
     * messages for this screen reach WebActivityHandler.
     */
    public Handler messageHandler;

    private void createHandler() {
        messageHandler = new Handler(new WebActivityHandler(this));
    }

    private void initBilling() {
        billingHelper = new BillingHelper(WebActivitythree.this, appData.googleInAppLicKey);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(new WebActivitythreeBillingListener(this));
    }

    public void loadOffer(int coins) {
        try {
            // The coin count is handed to the loading dialog's dismissProgress, and any error is
            // logged.
            loader.dismissProgress(coins);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (loader != null) {
                loader.release();
                loader = null;
            }
            try {
                // Disposal has its own try, so a billing error is logged here without reaching the
                // outer catch.
                if (billingHelper != null) {
                    billingHelper.dispose();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocketManager eventHelper = appData.eventHelper;
        // The shared SocketManager is re-pointed on every resume, so the screen that resumed last
        // receives its callbacks.
        eventHelper.context = this;
        eventHelper.activity = this;
        SocketManager.setGameHandler(messageHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingHelper == null)
            return;

        // Billing gets the result first, and only results it does not claim reach the default
        // handling. When billing was never created, the method returns before either.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(0x1706);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new WebActivityUiListener(this, decorView));

        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            appData.hideSystemUi(this.getWindow().getDecorView());
        }
    }

    /**
     * action must be non-null. Values other than those checked only play the sound.
     */
    final void handleAction(String action) {
        soundPlayer.playGenericWinSound();

        if (action.equals("close")) {
            finish();
        } else if (action.equals("chips") || action.equals("coins")) {
            try {
                // The purchase starts only when billing is available, the helper exists and no
                // flow is running; otherwise the tap does nothing. 10001 is the request code whose
                // result returns through onActivityResult.
                if (appData.billingAvailable && billingHelper != null) {
                    if (!billingHelper.isBusy()) {
                        billingHelper.launchPurchaseFlow(WebActivitythree.this, productId, 10001, purchaseListener);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                appData.showMessageDialog(this, "Title", "There is something problem. Please try again later.", "ok", "", "", new WebActivityDialogCallback(this));
            }
        } else if (action.equalsIgnoreCase("Spinner")) {
            try {
                // For example, productId "p1" with spinnerSuffix "x" gives "p1_x". A non-numeric
                // spinnerIndex throws NumberFormatException, which is logged, and no event is
                // posted.
                appData.postSpinnerEvent(spinnerName, Integer.parseInt(spinnerIndex), spinnerTag, productId + "_" + spinnerSuffix, offerPrefix, -1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Created when the activity is constructed, so they exist before billing setup runs in
     * onCreate.
     */
    BillingHelper.BillingFinishedListener purchaseListener = new PurchaseListener2(this);

    BillingHelper.BillingPurchaseListener inventoryListener = new WebActivitythreeInventoryListener(this);

    BillingHelper.BillingErrorListener consumeListener = new WebActivityConsumeListener2(this);

    final void showMessage(String message) {
        try {
            // runOnUiThread lets this be called from any thread while the loader is still shown on
            // the UI thread.
            runOnUiThread(new WebLoaderShowTask(this, message));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void submitPurchase(String orderId, String planId, PurchaseData purchaseData) {
        showMessage(getResources().getString(R.string.PleaseWait));
        // Shows the wait loader, then reports the order, plan, stored storeType and offerId, and
        // the purchase JSON and signature. A failed put is logged and the object is still sent as
        // built so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("OrderId", orderId);
            obj.put("PlanId", planId);
            obj.put("StoreType", storeType);
            obj.put("OfferId", offerId);
            obj.put("PurData", purchaseData.getOriginalJson());
            obj.put("Signature", purchaseData.getSignature());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.send(obj, RequestType.PURCHASE_SEND);
    }

    void showAlert(String message) {
        appData.showMessageDialog(this, "Alert", "" + message, "OK", "", "", new WebActivityEmptyListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);

    }

    /**
     * Opens Activity_Spinner with the raw data, then closes this page only when data.ispreview is
     * 0. For example, {"data":{"ispreview":0}} closes it, while 1, a missing key or malformed JSON
     * keeps it open.
     */
    final void showSpinner(String data) {
        /*** Open spinner ****/
        Intent intent = new Intent(this, Activity_Spinner.class);
        intent.putExtra("data", data);
        startActivity(intent);

        try {
            JSONObject obj = new JSONObject(data);
            JSONObject dataObj = obj.getJSONObject("data");
            if (dataObj.has("ispreview")) {
                int isPreview = dataObj.getInt("ispreview");
                if (isPreview == 0) {
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

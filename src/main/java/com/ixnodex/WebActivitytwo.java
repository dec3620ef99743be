/*
 * Shows a shared web view, held in the GameSettings singleton, full screen in a landscape
 * activity, and turns action strings passed to handleAction into navigation, server requests or a
 * one-button dialog. onCreate sets up billing and a message handler first, then moves the shared
 * web view into the lnr_main container, finishing at once if no web view exists. onResume points
 * the singleton's event helper and the socket manager's handler at this instance, so later
 * callbacks reach this activity. sendPurchase packs an order and its receipt into a PURCHASE_SEND
 * request, and onDestroy releases the loading dialog and the billing helper.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivitytwo extends Activity {

    /**
     * Holds whichever dialog showOfferDialog or showAlert built last; each of them dismisses and
     * replaces it, so only one of the two is on screen at a time.
     */
    Dialog offerDialog;
    Dialog dialog;
    ButtonSoundPlayer session;
    public Handler uiHandler;
    /**
     * storeType is copied into the StoreType field of every purchase request built by
     * sendPurchase.
     */
    String storeType, pendingPlanId, pendingOrderId;
    FrameLayout contentLayer;
    com.inapp.util.BillingHelper iabHelper;
    utils.LoadingDialog helper;

    /**
     * Process-wide settings object; the web view, preference store, event helper and layout
     * scaling used below all come from it, so state changed here is shared with other screens.
     */
    utils.GameSettings app = utils.GameSettings.getInstance();

    /**
     * The three billing listeners are created with the activity object, before onCreate runs, and
     * each holds a reference to this activity.
     */
    com.inapp.util.BillingHelper.BillingFinishedListener queryListener = new PurchaseResultListener(this);

    com.inapp.util.BillingHelper.BillingPurchaseListener purchaseListener = new PurchaseInventoryListener(this);

    com.inapp.util.BillingHelper.BillingErrorListener setupListener = new WebActivityConsumeListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // iabHelper stays null when setupBilling threw before assigning it; returning here also
        // skips the default Activity handling.
        if (iabHelper == null) return;
        // The billing helper gets first claim on each result; only results it does not handle fall
        // through to super.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            utils.Logger.log("onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Uses the same scale-out exit animation as the close action in handleAction.
        overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left alone on API level O (26); every other version is locked to sensor
        // landscape.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // requestFeature has to run before setContentView, otherwise the window throws an
        // AndroidRuntimeException.
        WebActivitytwo.this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.web_activitytwo);

        session = ButtonSoundPlayer.getInstance(WebActivitytwo.this);
        helper = new utils.LoadingDialog(WebActivitytwo.this);
        hideSystemUi();


        // Billing failures are only logged, so the page still loads without purchase support;
        // onActivityResult copes with the null helper this can leave.
        try {
            setupBilling();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // uiHandler must exist before onResume hands it to SocketManager, which this order
        // guarantees.
        createHandler();

        // With no shared web view there is nothing to show, so the activity closes; the return
        // keeps the code below from using a null view.
        if (app.webView == null) {
            finish();
            return;
        }

        try {
            app.webView.setVisibility(View.VISIBLE);
            app.webView.setWebChromeClient(new WebProgressClient(this));
            app.webView.setWebViewClient(new WebViewPaymentClient(this));
            // The container is emptied so the web view ends up as its only child.
            contentLayer = findViewById(R.id.lnr_main);
            contentLayer.removeAllViews();

            // Ensure the web view is detached before attaching it
            if (app.webView != null) {
                // A view can have only one parent, and addView throws IllegalStateException if the
                // shared web view is still attached elsewhere; removeAllViews also drops any other
                // children that old parent held.
                ViewGroup parent = (ViewGroup) app.webView.getParent();
                if (parent != null) parent.removeAllViews();
            }

            contentLayer.addView(app.webView);
            contentLayer.setVisibility(View.VISIBLE);
            // FrameLayout params because lnr_main is looked up as a FrameLayout; the web view
            // fills the whole container.
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            app.webView.setLayoutParams(frameLayoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repointed on every resume so that, each time this activity returns to the front, the
        // shared event helper and the socket manager's handler refer to it again.
        app.eventHelper.context = WebActivitytwo.this;
        app.eventHelper.activity = WebActivitytwo.this;
        utils.SocketManager.setGameHandler(uiHandler);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode can be lost while another window or dialog holds focus; hiding the bars
        // again on regaining focus restores full screen.
        if (hasFocus) {
            app.hideSystemUi(getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (helper != null) {
                helper.release();
                helper = null;
            }
            // Own try block so a failure while disposing billing still lets the dialog below be
            // dismissed.
            try {
                if (iabHelper != null)
                    iabHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only empties the container; the web view object stays in GameSettings. Skipped when there is
     * no web view, which is also the case where onCreate returned before assigning contentLayer.
     */
    final void clearContent() {
        try {
            if (app.webView != null) {
                contentLayer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showOfferDialog() {
        // The previous dialog from this method or showAlert is dismissed and dropped, so the null
        // check below passes and a fresh dialog is built on each call.
        if (offerDialog != null) {
            offerDialog.dismiss();
            offerDialog = null;
        }
        if (offerDialog == null) {
            offerDialog = new Dialog(WebActivitytwo.this, R.style.Theme_TransparentDialog);
            offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            offerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            offerDialog.setContentView(R.layout.new_dialog);
            FrameLayout dialog_innerBk = offerDialog.findViewById(R.id.di_innerbk);

            TextView di_Title = offerDialog.findViewById(R.id.di_title);
            TextView di_Message = offerDialog.findViewById(R.id.di_message);
            LinearLayout di_Below = offerDialog.findViewById(R.id.di_btn_lin);
            TextView dia_btn_1 = offerDialog.findViewById(R.id.dia_btn_1);
            TextView dia_btn_2 = offerDialog.findViewById(R.id.dia_btn_2);
            TextView dia_btn_3 = offerDialog.findViewById(R.id.dia_btn_3);

            // Same sizes and margins as in showAlert, so both dialogs share one look.
            app.applyLayoutMargins(dialog_innerBk, 361, 656, 0f, 0f, 0f, 0f);
            app.applyLayoutMargins(di_Message, LinearLayout.LayoutParams.WRAP_CONTENT, 560, 40f, 0f, 40f, 0f);
            app.applyLayoutMargins(di_Title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 30f, 0f, 0f);
            app.applyLayoutMargins(di_Below, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 0f, 0f, 30f);


            app.applyLayoutMargins(dia_btn_1, 64, 165, 0f, 0f, 0f, 0f);
            app.applyLayoutMargins(dia_btn_2, 64, 165, 40f, 0f, 0f, 0f);
            app.applyLayoutMargins(dia_btn_3, 64, 165, 0f, 0f, 0f, 0f);


            di_Title.setTypeface(utils.GameSettings.bodyTypeface);
            di_Message.setTypeface(utils.GameSettings.bodyTypeface);
            dia_btn_1.setTypeface(utils.GameSettings.bodyTypeface);
            dia_btn_2.setTypeface(utils.GameSettings.bodyTypeface);
            dia_btn_3.setTypeface(utils.GameSettings.bodyTypeface);


            // Sizes are set in raw pixels from scaleToWidth, so text follows the app's own scaling
            // and ignores the system font-scale setting.
            di_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(40f));
            di_Message.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(34f));
            dia_btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30f));
            dia_btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30f));
            dia_btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30f));


            // Only the Ok button stays visible; its click goes to WebActivityCloseListener.
            dia_btn_3.setVisibility(View.GONE);
            di_Title.setText("Offer");
            dia_btn_1.setText("Ok");
            dia_btn_2.setText("No");
            dia_btn_2.setVisibility(View.GONE);
            di_Message.setText("Oops You have missed the offer.");

            dia_btn_1.setOnClickListener(new WebActivityCloseListener(this));
            // Not shown while the activity is finishing, since showing a dialog on a finishing
            // activity's window can throw a BadTokenException.
            if (offerDialog != null && !offerDialog.isShowing() && !isFinishing()) {

                utils.SocketManager.showDialogSafely(offerDialog);
            }
        }
    }


    /**
     * Action names: "close" matches in any case, "offer" and "miss" only exactly; any other string
     * does nothing. A null action throws a NullPointerException at the first comparison.
     */
    final void handleAction(String inp) {
        utils.Logger.log("<<<<<print key:" + inp);
        if (inp.equalsIgnoreCase("close")) {
            session.playClickSound();
            finish();
            overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
            // Detaches the shared web view from this layout so another screen can attach it;
            // finish only takes effect after this method returns.
            clearContent();

        } else if (inp.equals("offer")) {
            JSONObject jobj = new JSONObject();
            // OFFER_CLICK is sent with an empty body on every offer action, before any routing.
            utils.RequestSender.send(jobj, utils.RequestType.OFFER_CLICK);


            // Routing example: offerData {DashImage, PlanType "Limited Edition"} opens
            // Activity_SpecialOffer_new with the whole JSON as "promp"; PlanType "Multi Offer"
            // opens WebActivitythree; any other PlanType opens nothing. DashImage without PlanType
            // falls back to the store below.
            if (app.preferenceStore.offerData.length() > 0 && app.preferenceStore.offerData.has("DashImage")) {
                try {
                    if (app.preferenceStore.offerData.has("PlanType")) {
                        if (app.preferenceStore.offerData.getString("PlanType").equalsIgnoreCase("Limited Stock") ||
                                app.preferenceStore.offerData.getString("PlanType").equalsIgnoreCase("Limited Edition")) {
                            Intent intent = new Intent(this, Activity_SpecialOffer_new.class);
                            intent.putExtra("promp", app.preferenceStore.offerData.toString());
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_in_left, 0);
                        } else if (app.preferenceStore.offerData.getString("PlanType").equalsIgnoreCase("Multi Offer")) {
                            Intent intent = new Intent(this, WebActivitythree.class);
                            intent.putExtra("Multi Offer", true);
                            // The offer page is opened with det=android appended as its query
                            // string.
                            intent.putExtra("url", app.offerPageUrl + "?det=" + "android");
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_in_left, 0);
                        }

                    } else if (app.preferenceStore.getStoreData().length() > 0) {
                        Intent intent = new Intent(this, Store.class);
                        intent.putExtra("DATA", app.preferenceStore.getStoreData().toString());
                        intent.putExtra("isTableScreen", false);
                        intent.putExtra(utils.GameSettings.openFromKey, false);
                        this.startActivity(intent);
                        overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
                    } else {
                        // No cached store data: only a wait message is shown and STORE_DATA is
                        // requested; the store is not opened here.
                        try {
                            showMessageOnUi("" + getResources().getString(R.string.PleaseWait));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        utils.RequestSender.send(new JSONObject(), utils.RequestType.STORE_DATA);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (app.preferenceStore.getStoreData().length() > 0) {
                    Intent intent = new Intent(this, Store.class);
                    // isChips is set only on this path, where the offer data lacks DashImage or is
                    // empty.
                    intent.putExtra("isChips", true);
                    intent.putExtra("DATA", app.preferenceStore.getStoreData().toString());
                    intent.putExtra("isTableScreen", false);
                    intent.putExtra(utils.GameSettings.openFromKey, false);
                    this.startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, 0);
                } else {
                    try {
                        showMessageOnUi("" + getResources().getString(R.string.PleaseWait));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    utils.RequestSender.send(new JSONObject(), utils.RequestType.STORE_DATA);
                }


            }
            // Every offer outcome closes this screen, including the wait-for-store path and a
            // PlanType that matched nothing.
            finish();
            clearContent();
        } else if (inp.equals("miss")) {
            // "miss" keeps this screen open and only shows the offer dialog.
            showOfferDialog();
        }

    }

    private void createHandler() {
        // Created on the main thread during onCreate, so the handler binds to the main looper and
        // UiHandlerCallback runs on the UI thread.
        uiHandler = new Handler(new UiHandlerCallback(this));
    }


    private void setupBilling() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        iabHelper = new com.inapp.util.BillingHelper(this, base64EncodedPublicKey);
        iabHelper.enableDebugLogging(true);
        // Setup completion is reported to BillingSetupListener, which holds this activity.
        iabHelper.startSetup(new BillingSetupListener(this));
    }


    public void sendPurchase(String orderId, String planId, com.inapp.util.PurchaseData purchaseData) {
        // The wait message is queued first; a null purchaseData then throws at the token log line.
        showMessageOnUi(getResources().getString(R.string.PleaseWait));
        utils.Logger.log("<< purchase token "+purchaseData.getPurchaseToken());
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged, and the request is still sent with whatever fields were
        // added before it.
        try {
            jsonObject.put("OrderId", orderId);
            jsonObject.put("PlanId", planId);
            jsonObject.put("StoreType", storeType);
            jsonObject.put("PurData", purchaseData.getOriginalJson());
            jsonObject.put("Signature", purchaseData.getSignature());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        utils.RequestSender.send(jsonObject, utils.RequestType.PURCHASE_SEND);

    }
    /**
     * The type is passed straight to the loading dialog; after onDestroy has nulled helper, the
     * resulting exception is only logged.
     */
    public void handleResult(int type) {
        try {
            helper.dismissProgress(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    void showAlert(String msg) {
        // Builds the same dialog as showOfferDialog, but titled "Alert" and showing the caller's
        // message.
        if (offerDialog != null) {
            offerDialog.dismiss();
            offerDialog = null;
        }

        if (offerDialog == null) {
            offerDialog = new Dialog(WebActivitytwo.this, R.style.Theme_TransparentDialog);
            offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            offerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            offerDialog.setContentView(R.layout.new_dialog);
            FrameLayout dialog_innerBk = offerDialog.findViewById(R.id.di_innerbk);

            TextView di_Title = offerDialog.findViewById(R.id.di_title);
            TextView di_Message = offerDialog.findViewById(R.id.di_message);
            LinearLayout di_Below = offerDialog.findViewById(R.id.di_btn_lin);
            TextView dia_btn_1 = offerDialog.findViewById(R.id.dia_btn_1);
            TextView dia_btn_2 = offerDialog.findViewById(R.id.dia_btn_2);
            TextView dia_btn_3 = offerDialog.findViewById(R.id.dia_btn_3);

            app.applyLayoutMargins(dialog_innerBk, 361, 656, 0f, 0f, 0f, 0f);
            app.applyLayoutMargins(di_Message, LinearLayout.LayoutParams.WRAP_CONTENT, 560, 40f, 0f, 40f, 0f);
            app.applyLayoutMargins(di_Title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 30f, 0f, 0f);
            app.applyLayoutMargins(di_Below, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f, 0f, 0f, 30f);


            app.applyLayoutMargins(dia_btn_1, 64, 165, 0f, 0f, 0f, 0f);
            app.applyLayoutMargins(dia_btn_2, 64, 165, 40f, 0f, 0f, 0f);
            app.applyLayoutMargins(dia_btn_3, 64, 165, 0f, 0f, 0f, 0f);


            di_Title.setTypeface(utils.GameSettings.bodyTypeface);
            di_Message.setTypeface(utils.GameSettings.bodyTypeface);
            dia_btn_1.setTypeface(utils.GameSettings.bodyTypeface);
            dia_btn_2.setTypeface(utils.GameSettings.bodyTypeface);
            dia_btn_3.setTypeface(utils.GameSettings.bodyTypeface);


            di_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(40f));
            di_Message.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(34f));
            dia_btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30f));
            dia_btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30f));
            dia_btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleToWidth(30f));


            dia_btn_3.setVisibility(View.GONE);
            di_Title.setText("Alert");
            dia_btn_1.setText("Ok");
            dia_btn_2.setText("No");
            dia_btn_2.setVisibility(View.GONE);
            // Concatenating with "" turns a null message into the text "null" rather than
            // throwing.
            di_Message.setText("" + msg);
            // Uses WebActivityClickListener, not the close listener used by the offer dialog.
            dia_btn_1.setOnClickListener(new WebActivityClickListener(this));
            if (offerDialog != null && !offerDialog.isShowing() && !isFinishing()) {
                utils.SocketManager.showDialogSafely(offerDialog);
            }
        }
    }

    final void showMessageOnUi(final String msg) {
        try {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise, so background callers such as purchase callbacks can use it.
            runOnUiThread(new WebActivityLoaderTask(this, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void hideSystemUi() {
        // These flags, including IMMERSIVE_STICKY, need API 19 (KITKAT); older versions keep the
        // bars visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebActivitytwo.this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();

            // Detect when the status bar is shown.
            decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener3(this, decorView));
        }
    }
}

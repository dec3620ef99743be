/*
 * Coin store screen. It takes the store JSON passed in the "OBJ" extra and turns its "data" array
 * into parallel arrays, which CoinPackAdapter shows. It also starts in-app billing, whose
 * callbacks go to separate listener objects that hold this activity. On create and on resume it
 * installs its own Handler in SocketManager, so socket messages reach CoinPerMessageHandler while
 * it is in front. A completed purchase is forwarded to the server by sendPurchase, and
 * onPurchaseResult closes the loading dialog with the result code. Closing by back or by the close
 * button finishes the activity. If it was opened with the openFromKey flag, closing also sends a
 * "Closing Coins Store" trigger event, at most once.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.CoinPackAdapter;
import com.inapp.util.BillingHelper;
import com.inapp.util.PurchaseData;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Coin_per extends Activity implements View.OnClickListener {
    ImageView closeButton;
    BillingHelper billingHelper;
    /**
     * Set from the openFromKey extra and cleared on the first close, so the closing trigger event
     * is sent at most once per screen.
     */
    boolean closing = false;
    Typeface typeface;
    TextView titleText;
    ListView coinListView;
    Animation buttonAnimation;
    ButtonSoundPlayer storeHelper;
    /**
     * coinIds, coinPrices, coinAmounts, vipPoints and inAppIds are parallel arrays: index i
     * describes the same pack in each, in reverse of the server's order.
     */
    String[] coinIds;
    String[] coinPrices;
    int[] coinAmounts;
    int[] vipPoints;
    String[] inAppIds;
    CoinPackAdapter coinAdapter;
    GameSettings screenScaler = GameSettings.getInstance();
    LinearLayout titleLayout;
    String objData;
    /**
     * Static and rebuilt by setupHandler on every create and resume; the latest instance is the
     * one handed to SocketManager.
     */
    public static Handler handler;
    private PowerManager.WakeLock wakeLock;
    private int sdkVersion;
    private TextView removeAdsText;
    LoadingDialog dialogHelper;
    Dialog alertDialog;
    private Dialog progressDialog;
    BillingHelper.BillingFinishedListener billingConnectListener = new CoinPerPurchaseListener(this);
    BillingHelper.BillingPurchaseListener billingPurchaseListener = new InventoryQueryListener3(this);
    BillingHelper.BillingErrorListener billingErrorListener = new CoinPerConsumeListener(this);

    /**
     * Creates the billing helper with debug logging and starts its asynchronous setup; the setup
     * outcome is delivered to CoinPerSetupListener. onCreate wraps this call in a try, so a setup
     * failure does not stop the screen from opening.
     */
    private void setupBilling() {
        billingHelper = new BillingHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(new CoinPerSetupListener(this));
    }

    /**
     * Expects {"data":[...]} where each item has "_id", "Coins", "Price", "InAppId" and
     * "vip_points". An empty array changes nothing, so the list gets no adapter. A missing key or
     * a wrong type throws JSONException, which is caught. In that case the arrays are already
     * allocated but unfilled, and no adapter is set.
     */
    private void parseCoinData(String response) {
        try {
            JSONObject dataJson = new JSONObject(response);
            JSONArray dataArray = dataJson.getJSONArray("data");

            if (dataArray.length() > 0) {
                coinIds = new String[dataArray.length()];
                coinPrices = new String[dataArray.length()];
                inAppIds = new String[dataArray.length()];
                coinAmounts = new int[dataArray.length()];
                vipPoints = new int[dataArray.length()];

                List<String> coinIdList = new ArrayList<>();
                List<Integer> coinAmountList = new ArrayList<>();
                List<String> coinPriceList = new ArrayList<>();
                List<String> inAppIdList = new ArrayList<>();
                List<Integer> vipPointsList = new ArrayList<>();


                for (int i = 0; i < dataArray.length(); i++) {
                    coinIdList.add(dataArray.getJSONObject(i).getString("_id"));
                    coinAmountList.add(dataArray.getJSONObject(i).getInt("Coins"));
                    coinPriceList.add(dataArray.getJSONObject(i).getString("Price"));
                    inAppIdList.add(dataArray.getJSONObject(i).getString("InAppId"));
                    vipPointsList.add(dataArray.getJSONObject(i).getInt("vip_points"));

                }

                Logger.log("><><><><><><><><><><><><><" + vipPointsList.toString());

                // All five lists are reversed together so their indices stay aligned; server order
                // A, B, C is shown as C, B, A.
                Collections.reverse(coinIdList);
                Collections.reverse(coinAmountList);
                Collections.reverse(coinPriceList);
                Collections.reverse(inAppIdList);
                Collections.reverse(vipPointsList);

                // Copying back cannot overrun: both the lists and the arrays were sized from
                // dataArray.length().
                for (int i = 0; i < dataArray.length(); i++) {
                    coinIds[i] = coinIdList.get(i);
                    coinAmounts[i] = coinAmountList.get(i);
                    coinPrices[i] = coinPriceList.get(i);
                    inAppIds[i] = inAppIdList.get(i);
                    vipPoints[i] = vipPointsList.get(i);
                }

                Logger.log("><><><><><><><><><><><><>< 2 :: " + vipPointsList.toString());




                // The adapter receives only the VIP points, prices and amounts; pack ids and
                // in-app ids stay in this activity's fields.
                coinAdapter = new CoinPackAdapter(vipPoints,this, coinPrices,coinAmounts);
                coinListView.setAdapter(coinAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onSelectionChanged(String selected) {
    }

    /**
     * Runs CoinLoaderRunnable with the given string on the UI thread, so it can be called from any
     * thread; failures to post are printed and swallowed.
     */
    final void postUpdateToUi(final String stuff) {
        try {
            runOnUiThread(new CoinLoaderRunnable(this, stuff));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The wake lock is released after finishing; the isHeld check skips a lock whose timeout has
     * already released it.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the first chance at every activity result; only results it does
        // not handle reach the superclass.
        if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same closing sequence as the close button, but without the press animation and click
        // sound.
        if (closing) {
            closing = false;
            RequestSender.sendTriggerEvent("Closing Coins Store");
        }
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is routed here; clicks on other views are ignored.
        if (v == closeButton) {
            if (closing) {
                closing = false;
                RequestSender.sendTriggerEvent("Closing Coins Store");
            }
            closeButton.startAnimation(buttonAnimation);
            storeHelper.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every SDK level except 26.
        if (Build.VERSION.SDK_INT != 26) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.new_activity_coinstore);
        storeHelper = ButtonSoundPlayer.getInstance(this);
        dialogHelper = new LoadingDialog(this);
        objData = getIntent().getStringExtra("OBJ");
        // Defaults to false when the extra is missing, so no closing trigger event is sent.
        closing = getIntent().getBooleanExtra(GameSettings.openFromKey, false);
        typeface = screenScaler.bodyTypeface;
        titleText = (TextView) findViewById(R.id.coin_title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(50));
        titleText.setTypeface(typeface);
        coinListView = (ListView) findViewById(R.id.coin_listview);
        titleLayout = (LinearLayout) findViewById(R.id.lin_title);
        closeButton = (ImageView) findViewById(R.id.close_btn_coin);
        closeButton.setOnClickListener(this);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        // The "OBJ" extra must be present, because a null string would throw here. An empty string
        // skips parsing and leaves the list empty.
        if (objData.length() > 0) {
            parseCoinData(objData);
        }
        removeAdsText = (TextView) findViewById(R.id.tvRemoveAds);
        removeAdsText.setTypeface(typeface);
        removeAdsText.setVisibility(View.VISIBLE);
        // The handler is registered with SocketManager before billing setup starts.
        setupHandler();
        SocketManager.setGameHandler(handler);
        try {
            setupBilling();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideSystemUi();
        try {
            // A partial wake lock keeps the CPU running while the store is open. It is released in
            // finish, or when the 300000 ms acquire timeout runs out.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PARTIALWAKELOCK");
            if (wakeLock != null) wakeLock.acquire(300000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step has its own try, so one failure does not skip the steps after it.
        // billingHelper is nulled even if dispose threw.
        super.onDestroy();
        try {
            if (dialogHelper != null) {
                dialogHelper.release();
                dialogHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                SocketManager.dismissDialogSafely(alertDialog);
                alertDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                SocketManager.dismissDialogSafely(progressDialog);
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        billingHelper = null;
        try {
            closeButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the foreground, the event helper's activity and context point back at
        // this screen, and the handler is re-registered.
        screenScaler.eventHelper.activity = this;
        screenScaler.eventHelper.context = this;
        setupHandler();
        SocketManager.setGameHandler(handler);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) screenScaler.hideSystemUi(getWindow().getDecorView());
    }

    private void setupHandler() {
        handler = new Handler(new CoinPerMessageHandler(this));
    }

    /**
     * Always shows the fixed cancellation text through showDialog.
     */
    void showCancelledMessage(String message) {
        showDialog("Your transaction is cancelled");
    }

    /**
     * Keeps at most one alert. Any previous dialog is dismissed and dropped before a new one is
     * built from new_dialog, with only the Ok button visible.
     */
    void showDialog(String message) {
        if (alertDialog != null || (alertDialog != null && alertDialog.isShowing())) {
            if (alertDialog.isShowing()) {
                SocketManager.dismissDialogSafely(alertDialog);
            }
            alertDialog = null;
        }
        alertDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setContentView(R.layout.new_dialog);
        FrameLayout dialogFrame = (FrameLayout) alertDialog.findViewById(R.id.di_innerbk);
        TextView alertTitle = (TextView) alertDialog.findViewById(R.id.di_title);
        TextView alertMessage = (TextView) alertDialog.findViewById(R.id.di_message);
        LinearLayout buttonLayout = (LinearLayout) alertDialog.findViewById(R.id.di_btn_lin);
        TextView okButton = (TextView) alertDialog.findViewById(R.id.dia_btn_1);
        TextView otherButton = (TextView) alertDialog.findViewById(R.id.dia_btn_2);
        TextView otherButton3 = (TextView) alertDialog.findViewById(R.id.dia_btn_3);
        // Two size sets are chosen by a 200-character limit on the message view's text. At most
        // 200 characters gives a frame of 400/800 and a message width of 700. Anything longer
        // gives 361/656 and 560.
        if (alertMessage.length() <= 200) {
            screenScaler.applyLayoutMargins(dialogFrame, 400, 800, 0, 0, 0, 0);
            screenScaler.applyLayoutMargins(alertMessage, ViewGroup.LayoutParams.WRAP_CONTENT, 700, 40, 0, 40, 0);
        } else {
            screenScaler.applyLayoutMargins(dialogFrame, 361, 656, 0, 0, 0, 0);
            screenScaler.applyLayoutMargins(alertMessage, ViewGroup.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
        }
        screenScaler.applyLayoutMargins(alertTitle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
        screenScaler.applyLayoutMargins(buttonLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);
        screenScaler.applyLayoutMargins(okButton, 64, 165, 0, 0, 0, 0);
        screenScaler.applyLayoutMargins(otherButton, 64, 165, 40, 0, 0, 0);
        screenScaler.applyLayoutMargins(otherButton3, 64, 165, 0, 0, 0, 0);
        alertTitle.setTypeface(screenScaler.bodyTypeface);
        alertMessage.setTypeface(screenScaler.bodyTypeface);
        okButton.setTypeface(screenScaler.bodyTypeface);
        otherButton.setTypeface(screenScaler.bodyTypeface);
        otherButton3.setTypeface(screenScaler.bodyTypeface);
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(40));
        alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(34));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(30));
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(30));
        otherButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(30));
        // The second and third buttons are hidden, so the dialog has a single Ok action.
        otherButton.setVisibility(View.GONE);
        otherButton3.setVisibility(View.GONE);
        alertTitle.setText("Alert!");
        okButton.setText("Ok");
        alertMessage.setText(message);
        // Ok dismisses the dialog, reports "Ok" to onSelectionChanged and clears the field, so the
        // next showDialog starts fresh.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onSelectionChanged("Ok");
                alertDialog = null;
            }
        });
        // Nothing is shown once the activity is finishing, because its window may already be going
        // away.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(alertDialog);
        }
    }

    public void sendPurchase(String orderId, String planId, PurchaseData purchaseData) {
        // purchaseState is reset to 0 before the request is built, even if building it fails.
        screenScaler.purchaseState = 0;
        JSONObject dataObject = new JSONObject();
        try {
            // PAYMENT DATA
            dataObject.put("OrderId", orderId);
            dataObject.put("PlanId", planId);
            dataObject.put("StoreType", "coin_store");
            dataObject.put("PurData", purchaseData.getOriginalJson());
            dataObject.put("Signature", purchaseData.getSignature());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put threw, in which case the request lacks the fields after the failing
        // one.
        RequestSender.send(dataObject, RequestType.PURCHASE_SEND);
    }

    public void onPurchaseResult(int result) {
        try {
            // Passes the result code to the loading dialog. An exception, such as after onDestroy
            // has nulled dialogHelper, is printed and ignored.
            dialogHelper.dismissProgress(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        // Below API 19 nothing is changed. From 19 upward, the immersive sticky flags are set, and
        // a listener reapplies them whenever the fullscreen bit comes back cleared.
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

}

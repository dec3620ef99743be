/*
 * Builds the chip-pack list from JSON passed in the starting intent and buys packs through
 * BillingHelper. onCreate fills itemInAppIds and itemIds in row order, gives the static handler to
 * SocketManager and starts billing setup with StorePurchaseListener. The three listener fields
 * take the purchase, inventory and consume results. sendPurchaseToServer reports a purchase, and
 * server replies return on the static handler through StoreMessageHandler. onResume registers that
 * handler again, and onDestroy releases the loader and disposes of the billing helper.
 */
package com.ixnodex;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.inapp.util.BillingHelper;
import com.inapp.util.PurchaseData;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * Chips store: lists the chip packs of the store-data reply ("DATA" extra) and buys them through
 * BillingHelper; a verified purchase opens Purchse_complete (msg 1066).
 */
public class Store extends Activity {
    /**
     * Static so that socket and billing callbacks can reach the current store; each onCreate
     * replaces it.
     */
    public static Handler handler;
    GameSettings appConfig = GameSettings.getInstance();
    BillingHelper billingHelper;
    BillingHelper.BillingFinishedListener purchaseListener = new StorePurchaseListener2(this);
    BillingHelper.BillingPurchaseListener queryListener = new StoreInventoryListener(this);
    BillingHelper.BillingErrorListener consumeListener = new StoreConsumeListener(this);
    /**
     * Parallel to the list rows: index i holds row i's InAppId and _id. Both arrays stay empty
     * until a pack list is parsed.
     */
    String[] itemInAppIds = new String[0];
    String[] itemIds = new String[0];
    String inAppId = "", planId = "";
    boolean isFromHtml;
    boolean isPurchaseStarted;
    String selectedInAppId, selectedItemId;
    Object selectedItem;
    boolean busy;
    String pendingSource;
    Dialog messageDialog;
    Animation buttonPressAnim;
    ButtonSoundPlayer controller;
    ButtonSoundPlayer clickFeedback;
    LoadingDialog storeAudio;
    /**
     * Set from the open-from extra. It makes the first back press send one "Closing Chips Store"
     * trigger event.
     */
    boolean closing;
    ImageView closeButton;

    /** One row of the pack list; rows are click targets through StoreItemClickListener. */
    static class StoreRowHolder {
        Store store;
        Object[] items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every API level except 26 is locked to sensor landscape.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.store);
        controller = ButtonSoundPlayer.getInstance(this);
        clickFeedback = controller;
        storeAudio = new LoadingDialog(this);
        buttonPressAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        closing = getIntent().getBooleanExtra(GameSettings.openFromKey, false);
        TextView title = (TextView) findViewById(R.id.store_title);
        title.setTypeface(GameSettings.bodyTypeface);
        // The title size is given in raw pixels, scaled to the screen width from a base of 50.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleToWidth(50));
        closeButton = (ImageView) findViewById(R.id.store_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonPressAnim);
                clickFeedback.playClickSound();
                onBackPressed();
            }
        });
        String data = getIntent().getStringExtra("DATA");
        // With no DATA, or an empty one, no adapter is set and the list stays empty.
        if (data != null && data.length() > 0) parsePacks(data);
        handler = new Handler(new StoreMessageHandler(this));
        // Registered here and again in onResume, so socket replies reach this screen from the
        // start.
        SocketManager.setGameHandler(handler);
        billingHelper = new BillingHelper(this, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        // Setup runs asynchronously; StorePurchaseListener receives the outcome.
        billingHelper.startSetup(new StorePurchaseListener(this));
        getWindow().getDecorView().setSystemUiVisibility(5894);
        // The flags are applied at once, and StoreImmersiveListener watches the same decor view
        // for later changes.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new StoreImmersiveListener(this, getWindow().getDecorView()));
    }

    /** Reads the packs of {"data": [{_id, Chips, Price, InAppId}, ...]} into the list. */
    private void parsePacks(String response) {
        try {
            JSONArray packs = new JSONObject(response).getJSONArray("data");
            itemInAppIds = new String[packs.length()];
            itemIds = new String[packs.length()];
            final StoreRowHolder holder = new StoreRowHolder();
            holder.store = this;
            holder.items = new Object[packs.length()];
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                // getString throws when a key is missing, so one incomplete pack abandons the
                // whole parse and the list gets no adapter.
                itemInAppIds[i] = pack.getString("InAppId");
                itemIds[i] = pack.getString("_id");
                holder.items[i] = pack;
            }
            ((ListView) findViewById(R.id.store_listview)).setAdapter(new BaseAdapter() {
                public int getCount() { return holder.items.length; }
                public Object getItem(int position) { return holder.items[position]; }
                public long getItemId(int position) { return position; }
                public View getView(int position, View view, ViewGroup parent) {
                    // Recycled rows are reused, and only an empty slot inflates a new row.
                    if (view == null) view = getLayoutInflater().inflate(R.layout.store_row, parent, false);
                    JSONObject pack = (JSONObject) holder.items[position];
                    TextView chips = (TextView) view.findViewById(R.id.store_row_chips);
                    TextView price = (TextView) view.findViewById(R.id.store_row_price);
                    chips.setTypeface(GameSettings.bodyTypeface);
                    price.setTypeface(GameSettings.bodyTypeface);
                    // A missing "Chips" shows as 0 and a missing "Price" as an empty string.
                    chips.setText(appConfig.formatCount(pack.optLong("Chips")) + " Chips");
                    price.setText(pack.optString("Price"));
                    // A new listener is attached on every bind, so a recycled row always carries
                    // its current position.
                    price.setOnClickListener(new StoreItemClickListener(holder, position));
                    return view;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Single-OK alert: the shared message dialog, its OK answered by StoreBuyClickListener. */
    void showAlertDialog(String msg) {
        appConfig.showMessageDialog(this, "Alert!", msg, "Ok", "", "", null);
        messageDialog = GameSettings.activeDialog;
        // Only the first button gets a listener; the second and third labels are empty.
        messageDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new StoreBuyClickListener(this));
    }

    void showProgressMessage(String msg) {
        runOnUiThread(new StoreLoaderRunnable(this, msg));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void playSoundEffect(int code) {
        try {
            // Failures while dismissing are printed and swallowed, so callers never see them.
            storeAudio.dismissProgress(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendPurchaseToServer(String orderId, String planId, PurchaseData purchase) {
        // The purchase state is reset to 0 before the loader appears and the purchase is sent.
        appConfig.purchaseState = 0;
        showProgressMessage(getResources().getString(R.string.PleaseWait));
        // "chip_store" tags the purchase with this screen as its source.
        RequestSender.sendPurchase(orderId, planId, "chip_store", purchase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to super only when no helper exists or the helper does not claim it.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.activity = this;
        appConfig.eventHelper.context = this;
        SocketManager.setGameHandler(handler);
        // A fresh subscription is made on every resume, and StoreSuccessCallback handles each
        // result.
        PreferenceManager.createBackgroundObservable().subscribe(new StoreSuccessCallback(this));
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared first, so the event is sent at most once per screen.
        if (closing) {
            closing = false;
            RequestSender.sendTriggerEvent("Closing Chips Store");
        }
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (storeAudio != null) storeAudio.release();
        if (billingHelper != null) billingHelper.dispose();
        // Setting the helper to null sends any later activity results to super.
        billingHelper = null;
    }
}

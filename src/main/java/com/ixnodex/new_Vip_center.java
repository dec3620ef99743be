/*
 * VIP centre built from text kept in GameSettings, with each page rendered as "key: value" lines.
 * vipLevelsJson fills the status page. vipBenefitsJson fills the benefits page, or for Type
 * "benefits" the "data" object of pendingVipData does, and a NewVipCenterScrollRunnable is posted
 * to the strip. Both pages are sized to a full screen width, and touches on the strip go to
 * VipCenterTouchBlocker. The store buttons show a wait message and request store data; replies
 * reach NewVipCenterMessageHandler after onResume hands it to SocketManager.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * VIP centre: a two-page strip with the VIP levels (status) and their benefits, scrolled to the
 * benefits page for Type "benefits"; its buttons open the chips and coin stores.
 */
public class new_Vip_center extends Activity {
    GameSettings appConfig = GameSettings.getInstance();
    LoadingDialog loader;
    HorizontalScrollView scrollView;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.new_vip_center);
        loader = new LoadingDialog(this);
        scrollView = (HorizontalScrollView) findViewById(R.id.vip_scroll);
        scrollView.setOnTouchListener(new VipCenterTouchBlocker(this));
        // Each page is scaled from a 1280-wide design to the screen width. On a 1920-pixel screen
        // each page is 1920 wide, so the two pages together span two screens.
        findViewById(R.id.vip_page_status).getLayoutParams().width = getScaledWidth(1280);
        findViewById(R.id.vip_page_benefits).getLayoutParams().width = getScaledWidth(1280);
        ((TextView) findViewById(R.id.vip_status_text)).setText(listOf(appConfig.vipLevelsJson));
        String type = getIntent().getStringExtra("Type");
        String benefits = appConfig.vipBenefitsJson;
        if ("benefits".equals(type)) {
            try {
                // If pendingVipData is not JSON or has no "data" object, the exception is caught
                // and the benefits page keeps vipBenefitsJson.
                benefits = new JSONObject(appConfig.pendingVipData).optJSONObject("data").toString();
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            // The runnable goes on the strip's message queue, so it runs on the UI thread after
            // onCreate returns.
            scrollView.post(new NewVipCenterScrollRunnable(this));
        }
        ((TextView) findViewById(R.id.vip_benefits_text)).setText(listOf(benefits));
        findViewById(R.id.vip_buy_chips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVipMessage(getResources().getString(R.string.PleaseWait));
                // Both store buttons only show the wait text and send a request; the click opens
                // no screen itself.
                RequestSender.send(new JSONObject(), RequestType.GET_STORE_DATA);
            }
        });
        findViewById(R.id.vip_buy_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVipMessage(getResources().getString(R.string.PleaseWait));
                RequestSender.send(new JSONObject(), RequestType.COIN_STORE);
            }
        });
        findViewById(R.id.vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler(new NewVipCenterMessageHandler(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new VipUiVisibilityListener(this, decorView));
    }

    /** One line per key of a JSON object ("name: value"); empty for anything else. */
    private String listOf(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // get returns nested objects and arrays too, which append as their JSON text, for
                // example {"Gold":5} gives "Gold: 5" and a newline. If the JSON fails to parse,
                // the lines built so far are returned.
                text.append(key).append(": ").append(object.get(key)).append('\n');
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.activity = this;
        appConfig.eventHelper.context = this;
        // As on the other screens, eventHelper and the socket handler are pointed at this screen
        // on each resume.
        SocketManager.setGameHandler(handler);
    }

    int getScaledWidth(int value) {
        // The multiplication comes first, so integer division loses less; for example 640 on a
        // 1080-wide screen gives 1080 * 640 / 1280 = 540.
        return appConfig.screenWidth * value / 1280;
    }

    void showVipMessage(String text) {
        // runOnUiThread runs the VipLoaderRunnable2 at once on the UI thread or posts it from any
        // other thread, so callers may be on either.
        runOnUiThread(new VipLoaderRunnable2(this, text));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void showLoader(int code) {
        loader.dismissProgress(code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.release();
    }
}

/*
 * Turns the history JSON into one text row per entry and shows the rows in a plain ArrayAdapter
 * list. onCreate parses the "data" extra once. Later pushes go to ChipsHistoryHandler, which
 * becomes the socket handler on every resume, and each resume also claims the shared event helper.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.SocketManager;

/**
 * Chip history: lists the entries of the server's history push (msg 2066, {"data": [{t, Chips}]}),
 * which opens it from the lobby ("data" extra) and refreshes it while it is open.
 */
public class ChipsHistory extends Activity {
    GameSettings appConfig = GameSettings.getInstance();
    LoadingDialog helper;
    Handler handler;
    ListView historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.chips_history);
        helper = new LoadingDialog(this);
        historyList = (ListView) findViewById(R.id.history_list);
        parseHistory(getIntent().getStringExtra("data"));
        findViewById(R.id.history_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler(new ChipsHistoryHandler(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new KeepFullscreenListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.activity = this;
        appConfig.eventHelper.context = this;
        SocketManager.setGameHandler(handler);
    }

    /** Shows the loader with the server's text (msg 70). */
    void showMessage(String text) {
        runOnUiThread(new LoaderShowRunnable2(this, text));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void sendHelperEvent(int code) {
        helper.dismissProgress(code);
    }

    void parseHistory(String json) {
        // A JSONException stops the loop, but rows already built are still shown; an empty "data"
        // array shows an empty list.
        ArrayList<String> rows = new ArrayList<>();
        try {
            JSONArray entries = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Example: {"t":"Bonus","Chips":5000} gives "Bonus", two spaces, then
                // formatCount(5000). A missing t gives "" and a missing Chips gives 0.
                rows.add(entry.optString("t") + "  " + appConfig.formatCount(entry.optLong("Chips")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set after parsing even on error, replacing the previous adapter on each call.
        historyList.setAdapter(new ArrayAdapter<>(this, R.layout.chips_history_row, rows));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.release();
    }
}

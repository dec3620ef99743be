/*
 * Lists the tables the server sends and seats the player at the one tapped. onCreate registers
 * handler with SocketManager, shows the loader and sends EVT_GTD, and the replies come to handler.
 * loadTables builds the rows from the list kept in preferenceStore.inboxList. A tap runs
 * chooseTable, which either opens the buy-chips dialog or sends EVT_SGT. launchPlayScreen then
 * starts PlayScreen in join mode and closes this screen.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapters.TableAdapter;
import app.gift.TableItem;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * The lobby's table list: name, boot, bet, points and players per row. A row is checked against
 * the chips (boot and twice the boot), then the server seats the player and names the table (1035).
 */
public class Activity_Tables extends Activity {

    Handler handler;
    Animation pressAnimation;
    ButtonSoundPlayer soundManager;
    Dialog alertDialog, buyChipsDialog;
    GameSettings scale;
    LoadingDialog activityHelper;
    ListView tableList;
    /**
     * The same list is given to the adapter and read by the click listener, so a row's position
     * always indexes the table it shows.
     */
    final ArrayList<TableItem> tables = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tables);
        scale = GameSettings.getInstance();
        handler = new Handler(new TablesMessageHandler(this));
        SocketManager.setGameHandler(handler); // before the table list request below, so its reply reaches this screen
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        soundManager = ButtonSoundPlayer.getInstance(this);
        activityHelper = new LoadingDialog(this);
        tableList = findViewById(R.id.tableList);
        ((TextView) findViewById(R.id.tablesChips)).setText(scale.formatCount(scale.lastChips));
        findViewById(R.id.tablesClose).setOnClickListener(v -> {
            v.startAnimation(pressAnimation);
            soundManager.playClickSound();
            finish();
        });
        tableList.setOnItemClickListener((parent, view, position, id) -> chooseTable(tables.get(position)));
        View decor = getWindow().getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(new TablesUiVisibilityListener(this, decor));
        showWaitDialog(getResources().getString(R.string.PleaseWait));
        RequestSender.send(new JSONObject(), RequestType.EVT_GTD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, because other screens take SocketManager's handler
        // over while they are in front.
        SocketManager.setGameHandler(handler);
        scale.eventHelper.activity = this;
        PreferenceManager.createBackgroundObservable().subscribe(new TablesWaitObserver(this));
    }

    @Override
    protected void onDestroy() {
        // The loader is released before the activity itself is torn down.
        activityHelper.release();
        super.onDestroy();
    }

    /** 1005: the table list reply, kept by SocketManager in the store. */
    void loadTables() throws JSONException {
        // Cleared first so that a repeated reply replaces the rows instead of adding them twice.
        tables.clear();
        for (int i = 0; i < scale.preferenceStore.inboxList.length(); i++) {
            tables.add(new TableItem(scale.preferenceStore.inboxList.getJSONObject(i)));
        }
        // A new adapter is built on every reply, with the points column switched on.
        TableAdapter adapter = new TableAdapter(this, R.layout.adapter_table, tables);
        adapter.setShowPoints(true);
        tableList.setAdapter(adapter);
    }

    /** Boot and twice the boot must be covered by the chips; else the buy-chips dialog. */
    void chooseTable(TableItem table) {
        soundManager.playClickSound();
        // The doubled boot decides the check: with a boot of 500 the player needs at least 1000
        // chips, so 900 chips fails because 1000 > 900 and the buy dialog opens; 2L keeps the
        // product in long.
        if (table.getMinBalance() > scale.lastChips || table.getMinBalance() * 2L > scale.lastChips) {
            showBuyChipsDialog();
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("_id", table.getId());
            // The server receives the table id, the boot as bv and the reward points as rp.
            data.put("bv", table.getMinBalance());
            data.put("rp", table.getRewardPoints());
            showWaitDialog(getResources().getString(R.string.PleaseWait));
            RequestSender.send(data, RequestType.EVT_SGT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showBuyChipsDialog() {
        buyChipsDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        buyChipsDialog.setContentView(R.layout.new_dialog);
        ((TextView) buyChipsDialog.findViewById(R.id.di_title)).setText(R.string.tables_title);
        ((TextView) buyChipsDialog.findViewById(R.id.di_message)).setText(R.string.tables_need_chips);
        TextView buy = buyChipsDialog.findViewById(R.id.dia_btn_1);
        buy.setText(R.string.buy_chips);
        buy.setOnClickListener(new TablesBackClickListener(this));
        TextView cancel = buyChipsDialog.findViewById(R.id.dia_btn_2);
        cancel.setText(R.string.close);
        cancel.setOnClickListener(new TablesClickListener2(this));
        // The third button is hidden, so only buy and close remain.
        buyChipsDialog.findViewById(R.id.dia_btn_3).setVisibility(View.GONE);
        SocketManager.showDialogSafely(buyChipsDialog);
    }

    /** 1035: the server seated the player at table tbid. */
    void launchPlayScreen(String tbid) {
        // The loader started by chooseTable is dismissed before the game screen opens.
        playSoundEffect(0);
        try {
            JSONObject data = new JSONObject();
            data.put("un", PreferenceManager.getUserName());
            data.put("uid", PreferenceManager.getUid());
            data.put("tbid", tbid);
            // _fj is always sent as 1 from this screen.
            data.put("_fj", 1);
            Intent intent = new Intent(this, PlayScreen.class);
            intent.putExtra("data", data.toString());
            intent.putExtra(RequestType.EXTRA_TYPE, RequestType.JOIN_TABLE);
            startActivity(intent);
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            // Finished so that going back from the game does not return to the table list.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Chips store: the cached store data, else ask the server (reply 1065). */
    void openStore() {
        // Cached store data opens the store at once; otherwise a request is sent and the loader
        // stays up while it is answered.
        if (scale.preferenceStore.getStoreData() != null) {
            Intent intent = new Intent(this, Store.class);
            intent.putExtra("DATA", scale.preferenceStore.getStoreData().toString());
            // Both flags are passed as false from this screen.
            intent.putExtra("isTableScreen", false);
            intent.putExtra(GameSettings.openFromKey, false);
            startActivity(intent);
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        } else {
            showWaitDialog(getResources().getString(R.string.PleaseWait));
            RequestSender.send(new JSONObject(), RequestType.GET_STORE_DATA);
        }
    }

    void showWaitDialog(String message) {
        // Posted to the UI thread so it can be called from socket callbacks.
        runOnUiThread(new LoginLoaderRunnable(this, message));
    }

    /** Hides the progress dialog (71, 1005, 1065). */
    void playSoundEffect(int gravity) {
        // The argument is passed straight through to dismissProgress.
        activityHelper.dismissProgress(gravity);
    }
}

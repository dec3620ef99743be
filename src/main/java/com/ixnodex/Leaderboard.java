/*
 * Activity for the ranking list and for looking up the table a listed player sits at. Requests go
 * out through RequestSender, and their replies come back on the static handler built around
 * LeaderboardMessageHandler, which is registered with SocketManager at creation and on every
 * resume. A lookup runs handleUid, then showSuccess or showError with the reply, then a dialog
 * whose Join button starts PlayScreen through joinTable or opens the not-enough-chips dialog.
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
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.BuddiesGridAdapter;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * The ranking list (reply 1037), global or among friends (the tabs): on the friends tab a row's
 * picture opens that player's profile; Join joins the player's table (1073); the store button
 * opens the store.
 */
public class Leaderboard extends Activity implements View.OnClickListener {
    /**
     * Static, and replaced by every new instance in onCreate; onResume registers whatever this
     * field holds at that moment.
     */
    public static Handler handler;
    /**
     * Shared GameSettings singleton: supplies the chip balance checked before a join, count
     * formatting and the shared message dialog.
     */
    GameSettings layoutScaler = GameSettings.getInstance();
    String[] chipsValues, usernames, userIds, imageUrls, playStates, levelCounts, facebookIds, details, vipLevels;
    BuddiesGridAdapter adapter;
    GridView listView;
    TextView emptyText;
    LoadingDialog progressHelper;
    Animation buttonAnimation;
    /**
     * Sound helper for tab clicks.
     */
    ButtonSoundPlayer tabController;
    /**
     * Each field keeps only the latest dialog of its kind; a new alert of the same kind overwrites
     * the reference.
     */
    Dialog buyChipsDialog, busyDialog, infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_leaderboard);
        tabController = ButtonSoundPlayer.getInstance(this);
        progressHelper = new LoadingDialog(this);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        listView = (GridView) findViewById(R.id.leaderboard_grid);
        emptyText = (TextView) findViewById(R.id.leaderboard_empty);
        // The empty-list text starts hidden.
        emptyText.setVisibility(View.GONE);
        findViewById(R.id.leaderboard_back).setOnClickListener(new LeaderboardBackClickListener(this));
        findViewById(R.id.leaderboard_store).setOnClickListener(new LeaderboardStoreClickListener(this));
        findViewById(R.id.leaderboard_global).setOnClickListener(this);
        findViewById(R.id.leaderboard_friends).setOnClickListener(this);
        // The handler is built and registered before the first request below, so its reply reaches
        // this screen and not the previous one.
        handler = new Handler(new LeaderboardMessageHandler(this));
        SocketManager.setGameHandler(handler);
        // The first load is always the global ranking.
        load("global");
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new LeaderboardUiVisibilityListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared event helper is pointed at this activity so its callbacks work with the
        // screen in front.
        layoutScaler.eventHelper.context = this;
        layoutScaler.eventHelper.activity = this;
        // Registered again because another screen's onResume may have replaced the game handler
        // while this one was in the background.
        SocketManager.setGameHandler(handler);
        // A new LeaderboardSuccessCallback subscription is made on every resume.
        PreferenceManager.createBackgroundObservable().subscribe(new LeaderboardSuccessCallback(this));
    }

    /** A tab: the global ranking or the friends' one (rows of "filter" "friend" open profiles). */
    @Override
    public void onClick(View tab) {
        tab.startAnimation(buttonAnimation);
        tabController.playClickSound();
        // Any view other than the friends tab, meaning the global tab, takes the global branch.
        boolean friends = tab.getId() == R.id.leaderboard_friends;
        // Both backgrounds are set every time, so exactly one tab looks active.
        findViewById(R.id.leaderboard_global).setBackgroundResource(friends ? R.drawable.tab_deactive : R.drawable.tab_active);
        findViewById(R.id.leaderboard_friends).setBackgroundResource(friends ? R.drawable.tab_active : R.drawable.tab_deactive);
        // Tapping the tab already selected sends the request again.
        load(friends ? "friend" : "global");
    }

    private void load(String filter) {
        // The loader is shown before the request goes out; setLoading hides it.
        showMessage(getString(R.string.PleaseWait));
        try {
            // Sends {"filter": "global"} or {"filter": "friend"} as a LEADERBOARD request.
            RequestSender.send(new JSONObject().put("filter", filter), RequestType.LEADERBOARD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void setLoading(int code) {
        progressHelper.dismissProgress(code);
    }

    void showMessage(String text) {
        // Posted to the UI thread, so callers on any thread can use it.
        runOnUiThread(new LeaderboardLoaderRunnable(this, text));
    }

    /** Asks which table this player sits at (reply 1073). */
    void handleUid(String uid) {
        // Loader first, then {"uid": uid} as a FRIEND_TABLE request.
        showMessage(getString(R.string.PleaseWait));
        try {
            RequestSender.send(new JSONObject().put("uid", uid), RequestType.FRIEND_TABLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The player's table: a public one can be joined when its boot is at most 1/100 of the chips. */
    void showSuccess(String json) {
        try {
            // "data" must be an object; otherwise the JSONException path logs the error and no
            // dialog opens.
            final JSONObject table = new JSONObject(json).getJSONObject("data");
            // "_ip" is required: a missing key throws and nothing is shown, and any non-zero value
            // means a private table.
            if (table.getInt("_ip") != 0) {
                busyDialog = alert("Table Info", "This player is on a private table. You cannot join!", "Ok", "");
                busyDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new LeaderboardClickListener2(this));
                return;
            }
            // Shows the table type ("gut", empty when absent) and the boot "bv" formatted by
            // GameSettings; here "bv" is required.
            infoDialog = alert("Table Info", "Table Type: " + table.optString("gut") + "\n\nBoot Amount: " + layoutScaler.formatCount(table.getLong("bv")), "Join Now!", "Cancel");
            // The second button (Cancel) is handled by LeaderboardClickListener3.
            infoDialog.findViewById(R.id.dia_btn_2).setOnClickListener(new LeaderboardClickListener3(this));
            infoDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocketManager.dismissDialogSafely(infoDialog);
                    // Integer division: with lastChips 50,000 the limit is 500, so a 500 boot
                    // joins and 501 opens the not-enough-chips dialog; a balance under 100 allows
                    // only a boot of 0.
                    if (table.optLong("bv") <= layoutScaler.lastChips / 100) {
                        // A missing "tbid" is passed on as an empty string.
                        joinTable(table.optString("tbid"), table.optLong("bv"));
                    } else {
                        buyChipsDialog = alert("Not Enough Chips", "You need more chips to join this table.", "Ok", "");
                        // Its OK button is handled by LeaderboardCheckClickListener, given this
                        // activity.
                        buyChipsDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new LeaderboardCheckClickListener(Leaderboard.this));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the join payload and hands it to PlayScreen as the "data" extra;
     * PlayScreen.readIntent takes the OPEN_FROM extra as its request type and sends this payload
     * with it.
     */
    private void joinTable(String tableId, long boot) {
        try {
            JSONObject data = new JSONObject();
            data.put("un", PreferenceManager.getUserName());
            data.put("uid", PreferenceManager.getUid());
            data.put("tbid", tableId);
            data.put("bv", boot);
            // "_fj" is always 1 for joins started here.
            data.put("_fj", 1);
            Intent intent = new Intent(this, PlayScreen.class);
            intent.putExtra("data", data.toString());
            intent.putExtra(RequestType.OPEN_FROM, RequestType.OPEN_FROM_BUDDIES);
            startActivity(intent);
            // The leaderboard finishes once the table screen is started.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showError(String msg) {
        // Reuses infoDialog, so an error replaces the reference to any open table dialog.
        infoDialog = alert("Table Info", msg, "Ok", "");
        infoDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new LeaderboardClickListener3(this));
    }

    /** Shows the shared message dialog (GameSettings.showMessageDialog); a button the caller leaves alone only closes it. */
    private Dialog alert(String title, String message, String first, String second) {
        // The empty callback leaves button handling to the listeners the callers attach.
        layoutScaler.showMessageDialog(this, title, message, first, second, "", result -> { });
        // The dialog is read back from GameSettings.activeDialog after the call, so callers get
        // whatever dialog that field holds.
        return GameSettings.activeDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is released after the activity's own teardown.
        progressHelper.release();
    }
}

/*
 * Lets the user report the player whose id arrives in the "uid" extra. The four checkbox listeners
 * set selectedReason, and submit refuses an empty reason with an alert. Otherwise submit shows the
 * loader and sends uid and reason as REPORT_USER. Replies reach handler, which onResume registers
 * with SocketManager and ReportUserMessageHandler processes.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * Report a player ("uid" extra): one of four reasons, then submit; the server's answer (3477)
 * confirms and closes the screen.
 */
public class Activity_ReportUser extends Activity {
    GameSettings appConfig = GameSettings.getInstance();
    CheckBox optionOne, optionTwo, optionThree, optionFour;
    /**
     * Set by the option listeners; while it is empty no reason is chosen and submit only shows an
     * alert.
     */
    String selectedReason = "";
    ButtonSoundPlayer soundPlayer;
    Animation buttonPressAnim;
    Dialog dialog;
    LoadingDialog loader;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_reportuser);
        soundPlayer = ButtonSoundPlayer.getInstance(this);
        buttonPressAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        loader = new LoadingDialog(this);
        optionOne = (CheckBox) findViewById(R.id.report_reason1);
        optionTwo = (CheckBox) findViewById(R.id.report_reason2);
        optionThree = (CheckBox) findViewById(R.id.report_reason3);
        optionFour = (CheckBox) findViewById(R.id.report_reason4);
        optionOne.setOnClickListener(new ReportUserOption1Listener(this));
        optionTwo.setOnClickListener(new ReportUserOption2Listener(this));
        optionThree.setOnClickListener(new ReportUserLeftOptionClickListener(this));
        optionFour.setOnClickListener(new ReportUserRightOptionClickListener(this));
        findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonPressAnim);
                soundPlayer.playClickSound();
                // The check comes before any loader or request, so nothing is sent without a
                // reason.
                if (selectedReason.length() == 0) {
                    showAlert("Please select a reason.", "Report User", false);
                    return;
                }
                showServerMessage(getString(R.string.PleaseWait));
                try {
                    // The player id is read from the intent at submit time, not stored when the
                    // screen opens.
                    RequestSender.send(new JSONObject().put("uid", getIntent().getStringExtra("uid")).put("reason", selectedReason), RequestType.REPORT_USER);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.report_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Replaces the default exit transition with the dialog scale-out animation.
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }
        });
        handler = new Handler(new ReportUserMessageHandler(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new ReportUserVisibilityListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.context = this;
        appConfig.eventHelper.activity = this;
        // Registered again on every resume, because other screens take SocketManager's handler
        // over while they are in front.
        SocketManager.setGameHandler(handler);
    }

    /**
     * The message comes before the title. The loader is hidden first so the alert does not sit
     * under it, and finishOnOk is handed to the OK listener.
     */
    void showAlert(String message, String title, boolean finishOnOk) {
        updateConnectionStatus(0);
        appConfig.showMessageDialog(this, title, message, "Ok", "", "", null);
        dialog = GameSettings.activeDialog;
        dialog.findViewById(R.id.dia_btn_1).setOnClickListener(new ReportUserClickListener(this, finishOnOk));
    }

    void showServerMessage(String text) {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new LoaderShowTask(this, text));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void updateConnectionStatus(int code) {
        loader.dismissProgress(code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader together with the screen.
        loader.release();
    }
}

/*
 * Shows the chips won, read from the "Bonus" extra (0 when the extra is absent), and lets the
 * player share the win on Facebook. Share first checks for a stored Facebook id. With none, it
 * registers WinnerFacebookLoginCallback and starts a login; with one, onFacebookDataLoaded opens
 * the share dialog at once. Login and share results both come back through onActivityResult to the
 * single CallbackManager.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.SocketManager;

/**
 * Win pop-up after a winning scratch card ("Type" 4, "Bonus"): shows the win; Share posts it on
 * Facebook (logging in first when needed), Close closes.
 */
public class Activity_Winner extends Activity {
    GameSettings settings = GameSettings.getInstance();
    LoadingDialog resultHelper;
    CallbackManager callbackManager;
    Handler handler;
    int bonus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.new_activity_winner);
        resultHelper = new LoadingDialog(this);
        callbackManager = CallbackManager.Factory.create();
        // Example: a Bonus of 2500 shows "You won " followed by formatCount(2500) and " chips!".
        bonus = getIntent().getIntExtra("Bonus", 0);
        ((TextView) findViewById(R.id.winner_amount)).setText("You won " + settings.formatCount(bonus) + " chips!");
        findViewById(R.id.winner_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored Facebook id means no login has been done yet.
                if (PreferenceManager.getFid().length() == 0) {
                    // The login callback is registered on each such tap, just before the login
                    // starts.
                    LoginManager.getInstance().registerCallback(callbackManager, new WinnerFacebookLoginCallback(Activity_Winner.this));
                    LoginManager.getInstance().logInWithReadPermissions(Activity_Winner.this, Arrays.asList("public_profile", "email"));
                } else {
                    onFacebookDataLoaded();
                }
            }
        });
        findViewById(R.id.winner_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler(new WinnerMessageHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        settings.eventHelper.context = this;
        settings.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
    }

    void showMessage(String text) {
        runOnUiThread(new WinnerLoaderShowRunnable(this, text));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void runHelperAction(int code) {
        resultHelper.dismissProgress(code);
    }

    /** Signed in: shares the win. */
    void onFacebookDataLoaded() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new WinnerShareCallback(this));
        // The quote repeats the same formatted bonus as the title, and the link comes from
        // settings.shareLink.
        shareDialog.show(new ShareLinkContent.Builder().setQuote("I won " + settings.formatCount(bonus) + " chips!").setContentUrl(Uri.parse(settings.shareLink)).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands both the login result and the share result to their registered callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultHelper.release();
    }
}

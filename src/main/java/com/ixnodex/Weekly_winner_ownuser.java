/*
 * Pop-up for the player's own weekly win. The prize "wc" is read from the "data" extra, or from
 * settings.weeklyWinner when no extra is given, and is shown formatted. Collect sends a
 * weeklyShare request with ds 0 and clears weeklyWinner. Share needs a Facebook id: with none
 * stored it logs in through LoginManager, otherwise it checks that id's granted permissions with a
 * Graph request. Login and share results come back through callbackManager, which onActivityResult
 * feeds. Socket replies reach WeeklyWinnerMessageHandler once onResume registers the handler.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import utils.GameSettings;
import utils.IntCallback;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * "You won the weekly tournament" pop-up ("data" extra, or the login reply's weekly winner):
 * collect the prize, or share it on Facebook, which also collects it.
 */
public class Weekly_winner_ownuser extends Activity {
    GameSettings settings = GameSettings.getInstance();
    long bonusChips;
    CallbackManager callbackManager;
    LoadingDialog loader;
    Handler handler;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked to sensor landscape on every API level except 26, where it is left
        // unset.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.new_activity_weekly_winner_ownuser);
        loader = new LoadingDialog(this);
        callbackManager = CallbackManager.Factory.create();
        String data = getIntent().getStringExtra("data");
        try {
            // optLong gives 0 when "wc" is absent, and a payload that isn't JSON is caught and
            // also leaves bonusChips at 0, so the pop-up shows a zero prize rather than failing.
            bonusChips = new JSONObject(data != null ? data : settings.weeklyWinner).optLong("wc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.ww_amount)).setText(settings.formatCount(bonusChips));
        findViewById(R.id.ww_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This click doesn't close the screen itself; it only queues the request.
                    RequestSender.send(new JSONObject().put("ds", 0), RequestType.weeklyShare);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // weeklyWinner is cleared as soon as the request is queued, whether or not the
                // server accepts it.
                settings.weeklyWinner = "";
            }
        });
        findViewById(R.id.ww_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored Facebook id, a read-permission login starts and its result goes
                // to WeeklyFacebookLoginCallback. With an id, that id's permissions are fetched
                // asynchronously and judged by WeeklyPermissionCheckCallback.
                if (PreferenceManager.getFid().length() == 0) {
                    LoginManager.getInstance().registerCallback(callbackManager, new WeeklyFacebookLoginCallback(Weekly_winner_ownuser.this));
                    LoginManager.getInstance().logInWithReadPermissions(Weekly_winner_ownuser.this, Arrays.asList("public_profile", "email"));
                } else {
                    new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + PreferenceManager.getFid() + "/permissions", null, com.facebook.HttpMethod.GET, new WeeklyPermissionCheckCallback(Weekly_winner_ownuser.this)).executeAsync();
                }
            }
        });
        // SocketManager is given this handler in onResume, not here.
        handler = new Handler(new WeeklyWinnerMessageHandler(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new WeeklyWinnerImmersiveListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // eventHelper's context and activity are pointed at this screen on every resume, together
        // with the socket handler.
        settings.eventHelper.context = this;
        settings.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
    }

    void shareOnFacebook(long chips) {
        // The quote is built with formatCount and also kept in settings.pendingShareText;
        // settings.shareLink is the shared link.
        settings.pendingShareText = "I won " + settings.formatCount(chips) + " chips in the weekly tournament!";
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new WeeklyWinnerShareCallback(this));
        shareDialog.show(new ShareLinkContent.Builder().setQuote(settings.pendingShareText).setContentUrl(Uri.parse(settings.shareLink)).build());
    }

    /**
     * Uses the same callbackManager and login callback type as the read-permission login, so both
     * results arrive in a WeeklyFacebookLoginCallback.
     */
    void requestPublishPermission() {
        LoginManager.getInstance().registerCallback(callbackManager, new WeeklyFacebookLoginCallback(this));
        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void updateStatus(int code) {
        loader.dismissProgress(code);
    }

    void showMessageDialog(String title, String message, String button) {
        // The dialog's callback closes this pop-up with the scale exit animation whatever result
        // it reports.
        settings.showMessageDialog(this, title, message, button, "", "", new IntCallback() {
            @Override
            public void onResult(int result) {
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }
        });
        // dialog takes whatever GameSettings.activeDialog holds after the call returns.
        dialog = GameSettings.activeDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what delivers Facebook login and share results to their
        // registered callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.release();
    }
}

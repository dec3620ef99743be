/*
 * Asks for a Facebook login and closes itself after a minute. onCreate registers
 * FacebookLoginCallback3 on a CallbackManager, and onActivityResult feeds that manager so the
 * login result reaches the callback. The Login button requests public profile and email. A
 * countdown started at creation is cancelled both by onFacebookLoggedIn and by onDestroy, and each
 * resume claims the shared event helper and socket handler.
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

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import utils.GameSettings;
import utils.IntCallback;
import utils.LoadingDialog;
import utils.SocketManager;

/**
 * Timed VIP unlock pop-up that needs a Facebook login: the login button signs in, the timer
 * closes the screen.
 */
public class Activity_VIPUnlock extends Activity {
    GameSettings appConfig = GameSettings.getInstance();
    CallbackManager callbackManager;
    LoadingDialog loader;
    Handler handler;
    Dialog alertDialog;
    VipUnlockCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_vip_unlock);
        loader = new LoadingDialog(this);
        callbackManager = CallbackManager.Factory.create();
        // The callback is registered once, before any login can start, so the result forwarded by
        // onActivityResult always has a receiver.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback3(this));
        findViewById(R.id.vu_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(Activity_VIPUnlock.this, Arrays.asList("public_profile", "email"));
            }
        });
        findViewById(R.id.vu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler(new MessageHandlerCallback(this));
        // 60000 ms in total with a 1000 ms tick gives 60 ticks over one minute.
        timer = new VipUnlockCountDownTimer(this, 60000, 1000);
        timer.start();
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        decorView.setOnSystemUiVisibilityChangeListener(new VipUnlockImmersiveListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        appConfig.eventHelper.activity = this;
        appConfig.eventHelper.context = this;
        SocketManager.setGameHandler(handler);
    }

    /** After the Graph "me" request: the login is done, so the pop-up has served and closes. */
    void onFacebookLoggedIn() {
        // Cancelled before finish so the countdown does not fire on a closed screen.
        timer.cancel();
        finish();
    }

    void showAlert(String msg) {
        // The empty callback means the OK answer needs no action here.
        appConfig.showMessageDialog(this, "Alert!", msg, "Ok", "", "", new IntCallback() {
            @Override
            public void onResult(int result) {
            }
        });
        alertDialog = GameSettings.activeDialog;
    }

    /** Hides the loader (the code is ignored, as in the other screens). */
    void showToast(int code) {
        loader.dismissProgress(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the Facebook SDK can pick out its own login result; without
        // this the login callback is never called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it cannot outlive the screen.
        timer.cancel();
        loader.release();
    }
}

/*
 * Shows the level-up reward screen: it reads the bonus passed in the intent, shows it with the
 * current level, and offers claim-and-share through Facebook. The OK button shares a link when a
 * Facebook id is stored; otherwise it starts a Facebook login. Login and share results both come
 * back through one CallbackManager. That manager is created in onCreate before the share dialog
 * registers with it, and onActivityResult passes every result on to it. On resume, the screen
 * becomes the target of the shared event helper and of SocketManager through a static Handler.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.SocketManager;

public class Activity_LevelUp extends Activity implements View.OnClickListener {

    int deviceWidth, screenScale;
    TextView newLevelText, titleText, okButton, youReachedText, addedText;
    TextView bonusText;
    /**
     * Stays 0 unless the intent carries a Bonus extra.
     */
    long bonus;
    ImageView closeButton;
    Animation buttonAnimation;
    /**
     * Static, so each new instance replaces the handler of any earlier level-up screen; the
     * handler passed to SocketManager is always the latest one.
     */
    public static Handler handler;
    GameSettings settings;
    ButtonSoundPlayer manager;
    /**
     * One manager serves both the share dialog callback and the login callback, so results from
     * either flow reach it through onActivityResult.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    LoginManager loginManager;
    LoadingDialog loader;

    public Activity_LevelUp() {
        settings = GameSettings.getInstance();
        bonus = 0;
    }

    /**
     * Must run after setContentView, because every lookup here reads the layout set in onCreate.
     */
    private void initViews() {
        deviceWidth = settings.screenHeight;
        screenScale = settings.screenWidth;

        youReachedText = findViewById(R.id.you_reached_text);
        addedText = findViewById(R.id.added_text);
        addedText.setTypeface(GameSettings.bodyTypeface);
        Typeface typeface = GameSettings.bodyTypeface;
        buttonAnimation = AnimationUtils.loadAnimation(Activity_LevelUp.this, R.anim.buttonpressed);

        titleText = findViewById(R.id.title);
        titleText.setTypeface(typeface);
        newLevelText = findViewById(R.id.newlevel);
        newLevelText.setTypeface(typeface);
        bonusText = findViewById(R.id.bonusvalue);
        youReachedText.setTypeface(GameSettings.bodyTypeface);
        bonusText.setTypeface(typeface);
        okButton = findViewById(R.id.ok_btn);
        okButton.setTypeface(typeface);
        // The OK button label comes from resources, while its action is chosen in onClick by
        // whether a Facebook id is stored.
        okButton.setText(R.string.ClaimAndShare);

        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(Activity_LevelUp.this);
        okButton.setOnClickListener(Activity_LevelUp.this);
    }

    /**
     * Logs the share image URL and the referral link, then builds the link content. Any exception
     * is printed and the screen stays open.
     */
    final void shareLevelUp(){
        Logger.log("----------------------------------------------------------------------------------- " + settings.imageBaseUrl + "images/fbshare.png c.RFLink " + settings.rfLink);
        try {
            // When the share dialog cannot show link content, nothing happens and no feedback is
            // given.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // The image URL and the content URL both point to the same fbshare.png under
                // imageBaseUrl. The description puts the stored user name in twice.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle("Level Up")
                        .setImageUrl(Uri.parse(settings.imageBaseUrl + "images/fbshare.png"))
                        .setContentDescription(
                                PreferenceManager.getUserName()
                                        + " just completed level in Multiplayer GinRummy, let's join " + PreferenceManager.getUserName() + " in new game.")
                        .setContentUrl(Uri.parse(settings.imageBaseUrl + "images/fbshare.png"))
                        .build();
                shareDialog.show(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = this.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
            decorView.setOnSystemUiVisibilityChangeListener(new LevelUpImmersiveListener(this, decorView));
        }
    }

    private void initHandler() {
        // Replaces the static handler with one bound to this instance.
        handler = new Handler(new LevelUpMessageHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, neither the login callback nor the share callback would receive
        // its result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onClick(View view) {
        // Both buttons play the press animation and click sound before acting.
        switch (view.getId()) {
            case R.id.close_btn:
                view.startAnimation(buttonAnimation);
                manager.playClickSound();
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                break;
            case R.id.ok_btn:
                view.startAnimation(buttonAnimation);
                manager.playClickSound();
                // A stored id such as "123" shares at once; an empty id starts a login first.
                if(PreferenceManager.getFid().length() > 0){
                    shareLevelUp();
                } else {
                    loginWithFacebook();
                }
                break;
            default:

        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Created before the share dialog at onCreate's end registers with it, and before any
        // click can start a login.
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.new_levelup);

        manager = ButtonSoundPlayer.getInstance(Activity_LevelUp.this);
        loader = new LoadingDialog(Activity_LevelUp.this);

        initViews();

        try {
            // Only when the extra is present are the bonus and level shown and levelUpPending
            // cleared. Without it, the texts keep their layout defaults.
            if (getIntent().hasExtra("Bonus")) {
                bonus = getIntent().getLongExtra("Bonus", 0);
                // The bonus is formatted with the shared countFormat, while the level is shown as
                // plain concatenated text.
                bonusText.setText(settings.countFormat.format(bonus));
                newLevelText.setText("" + settings.levelCount);
                settings.levelUpPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
        initHandler();

        shareDialog = new ShareDialog(this);
        // Share results are reported to LevelUpShareCallback through the callbackManager set up
        // above.
        shareDialog.registerCallback(callbackManager, new LevelUpShareCallback(this));
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Kept in its own try block, so a failed release does not stop the view backgrounds below
        // from being cleared.
        try {
            if (loader != null) {
                loader.release();
                loader = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The three background resets share one try, so an exception in an earlier reset skips the
        // later ones.
        try {
            youReachedText.setBackgroundResource(0);
            newLevelText.setBackgroundResource(0);
            okButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        settings.eventHelper.context = this;
        settings.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);

        // Starts the background observable only when a reconnect is flagged and the event helper's
        // dialog has not been dismissed.
        if (settings.reconnectPending && !settings.eventHelper.dismissed) {
            PreferenceManager.createBackgroundObservable().subscribe(new LevelUpSuccessListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the immersive flags each time the window regains focus.
            settings.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Each call asks for public_profile and email read permissions and registers a new callback on
     * the shared callbackManager.
     */
    public void loginWithFacebook() {
        loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        loginManager.registerCallback(callbackManager, new FacebookLoginCallback7(this));
    }

    /**
     * Forwards to loader.dismissProgress; once onDestroy has set loader to null, the exception is
     * caught and printed.
     */
    public void showLoader(int message) {
        try {
            loader.dismissProgress(message);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the message work to the UI thread, so callers on any thread can use it.
     */
    void showMessage(final String message) {
        try {
            Activity_LevelUp.this.runOnUiThread(new LevelUpLoaderTask(this, message));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}

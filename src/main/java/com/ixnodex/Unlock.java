/*
 * Screen shown after a game mode is unlocked. The integer "openfrom" extra, read in onCreate
 * before initViews, picks which unlock image, message and button layout appear. The share button
 * shows a Facebook link-share dialog when a Facebook id is stored, and otherwise starts a Facebook
 * login. The play button sends a message to the dashboard's static handler carrying openFrom, then
 * closes. Facebook results reach their callbacks only because onActivityResult forwards them to
 * callbackManager, which showShareDialog replaces with a fresh instance.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import utils.GameSettings;
import utils.PreferenceManager;

public class Unlock extends Activity implements View.OnClickListener {

    /**
     * privateImage0 and privateImage2 are hidden in initViews and shown only when openFrom is 3,
     * where three mode images appear side by side.
     */
    ImageView unlockImage, closeButton,privateImage,privateImage0,privateImage2;
    TextView shareButton, playButton, unlockText;
    LoginManager manager;
    CallbackManager callbackManager;
    GameSettings scaler = GameSettings.getInstance();
    int openFrom = 0;//video poker 0/slot machine 1.
    ButtonSoundPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Landscape is locked, in either direction, on every API level except 26 exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            Unlock.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Created before any Facebook flow can start, because onActivityResult forwards every
        // result to it.
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.unlock);
        clickSound = ButtonSoundPlayer.getInstance(this);
        // With no extras openFrom keeps its default of 0, so the video poker layout is used.
        if (getIntent().getExtras() != null) {
            openFrom = getIntent().getIntExtra("openfrom", 0);
        }

        prepareContent();
        initViews();
        setImmersiveMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus the system bars are hidden again through the shared
        // GameSettings helper.
        if (hasFocus) {
            scaler.hideSystemUi(getWindow().getDecorView());
        }
    }

    private void prepareContent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and share results come back here; without this forwarding the registered Facebook
        // callbacks would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    final void showShareDialog() {
        try {
            // A new manager replaces the one from onCreate, so onActivityResult forwards to this
            // share dialog's manager from now on.
            callbackManager = CallbackManager.Factory.create();
            FacebookDialogBase shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new ShareCallback(this));
            // When link content cannot be shown, the method returns with no feedback to the user.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // The shared link is the app's store page, built from this app's package name.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()))
                        .build();
                shareDialog.show(content);
            }

        } catch (Exception ex) {
            // Any failure is printed and swallowed, leaving the screen open.
            ex.printStackTrace();
        }
    }

    public void loginWithFacebook() {
        manager = LoginManager.getInstance();
        // The login is launched before the callback is registered; its result only arrives later
        // through onActivityResult, so FacebookLoginCallback still receives it.
        manager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        manager.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }


    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            clickSound.playClickSound();
            String fid = PreferenceManager.getFid();
            // A non-empty stored Facebook id counts as logged in, so sharing can start at once; an
            // empty id sends the user through login first.
            if (fid.length() > 0) {
                showShareDialog();
            } else {
                loginWithFacebook();
            }
        } else if (v == closeButton) {
            clickSound.playClickSound();
            finish();
        } else if (v == playButton) {
            //play
            clickSound.playClickSound();

            // arg1 carries openFrom, e.g. opened from the slot machine (1) gives arg1 = 1. For 2
            // and 3 the play button is hidden, and any other value sends nothing, but finish still
            // runs.
            if (openFrom == 0) {
                Message message = new Message();
                message.what = 59;
                message.arg1 = 0;
                // The message is dropped if the dashboard handler has not been set.
                if (Dashboard.messageHandler != null) {
                    Dashboard.messageHandler.sendMessage(message);
                }

            } else if (openFrom == 1) {
                Message message = new Message();
                message.what = 59;
                message.arg1 = 1;
                if (Dashboard.messageHandler != null) {
                    Dashboard.messageHandler.sendMessage(message);
                }
            }
            finish();
        }
    }

    private void initViews() {
        privateImage0 = findViewById(R.id.img_private0);
        privateImage2 = findViewById(R.id.img_private2);
        // Both side images start hidden; only the openFrom 3 branch shows them.
        privateImage0.setVisibility(View.GONE);
        privateImage2.setVisibility(View.GONE);
        privateImage =  findViewById(R.id.img_private);
        unlockImage =  findViewById(R.id.img_unlock);
        closeButton =  findViewById(R.id.un_close);
        unlockText =  findViewById(R.id.txt_unlock);
        shareButton = findViewById(R.id.btn_share);
        playButton =  findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        playButton.setTypeface(scaler.bodyTypeface);
        unlockText.setTypeface(scaler.bodyTypeface);
        shareButton.setTypeface(scaler.bodyTypeface);
        ConstraintLayout.LayoutParams shareButtonLayoutParams;
        String textDetails = "";
        // Each branch sets the unlock image, the HTML message and, for 0 and 1, the play button
        // label.
        if (openFrom == 0) {
            privateImage.setBackgroundResource(R.drawable.un_video);
            textDetails = "Congratulation! you have Unlocked<font color='yellow'> Video poker</font>";
            playButton.setText("Play");
        } else if (openFrom == 1) {
            privateImage.setBackgroundResource(R.drawable.un_slot);
            textDetails = "Congratulation! you have Unlocked<font color='yellow'> Slot Machine</font>";
            playButton.setText("Spin Now!");
        } else if(openFrom==2) {
            playButton.setVisibility(View.GONE);
            textDetails = "Congratulation! you have Unlocked<font color='yellow'> Private Table</font>";
            privateImage.setBackgroundResource(R.drawable.un_private);
            // centre the share button under the unlock text
             shareButtonLayoutParams=new ConstraintLayout.LayoutParams((int)scaler.scaleToWidth(242),(int)scaler.scaleToHeight(83));
            shareButtonLayoutParams.leftToLeft = R.id.img_private;
            shareButtonLayoutParams.rightToRight = R.id.img_private;
            shareButtonLayoutParams.topMargin=(int)scaler.scaleToHeight(40);
            shareButtonLayoutParams.topToBottom = R.id.txt_unlock;
            shareButton.setLayoutParams(shareButtonLayoutParams);
        }
        else if(openFrom==3)
        {
            privateImage0.setVisibility(View.VISIBLE);
            privateImage2.setVisibility(View.VISIBLE);
            privateImage0.setBackgroundResource(R.drawable.un_slot);
            privateImage.setBackgroundResource(R.drawable.un_video);
            privateImage2.setBackgroundResource(R.drawable.un_private);
            playButton.setVisibility(View.GONE);
            shareButtonLayoutParams=new ConstraintLayout.LayoutParams((int)scaler.scaleToWidth(242),(int)scaler.scaleToHeight(83));
            shareButtonLayoutParams.leftToLeft = R.id.img_private;
            shareButtonLayoutParams.rightToRight = R.id.img_private;
            shareButtonLayoutParams.topMargin=(int)scaler.scaleToHeight(40);
            shareButtonLayoutParams.topToBottom = R.id.txt_unlock;
            shareButton.setLayoutParams(shareButtonLayoutParams);
            // With three images the message text also gets adjusted size and margins through
            // GameSettings.
            scaler.applyLayoutMargins(unlockText, 100, 1010, 0, 10, 0, 0);
            textDetails = "Congratulation! you have Unlocked\n<font color='yellow'>Slot Machine,Video Poker and Priavate Table</font>";
        }
        // fromHtml renders the font colour tags; for an openFrom outside 0 to 3, textDetails stays
        // empty and the text is cleared.
        unlockText.setText(Html.fromHtml(textDetails));
    }

    private void setImmersiveMode() {
        // On API 19 and above, fullscreen sticky immersive flags are applied, and a listener given
        // the decor view is notified whenever system UI visibility changes.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            View currentView = getWindow().getDecorView();
            currentView.setOnSystemUiVisibilityChangeListener(new UnlockImmersiveListener(this, currentView));
        }
    }
}

/*
 * Activity for the free-chips screen. onCreate loads the layout, binds views and fonts, creates
 * the static Handler and enters immersive mode. onResume points the shared event helper and
 * SocketManager at this activity and its handler, then refreshes the chip labels. One onClick
 * switch routes every button: close finishes with an exit animation, video forwards a message to
 * the dashboard, post shares a Facebook link (logging in first when no Facebook id is stored), and
 * offerwall only gives feedback. The static handler lives from onCreate until finish clears it.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import ui.view.helper.ViewAlphaHelper;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class GetFreeChips extends Activity implements View.OnClickListener {

    /**
     * Shared settings singleton; this screen reads fonts, screen size, chip text and reconnect
     * flags from it, and writes itself into its event helper on resume.
     */
    GameSettings appState = GameSettings.getInstance();
    private final String supersonicKey = "_SUPERSONIC";
    /**
     * Time of the last accepted post click, from SystemClock.elapsedRealtime; post clicks within
     * 2000 ms of it are ignored.
     */
    private long lastClickTime = 0;
    /**
     * Click-sound player obtained in onCreate; each handled button plays it.
     */
    ButtonSoundPlayer chipsTracker;
    int bonusChips, dailyBonus;
    /**
     * Chip counts parsed from the settings' text in refreshChipCounts; totalChips decides how the
     * post reward label is formatted.
     */
    int chipBalance = 0, totalChips = 0;
    TextView titleText, offerwallDescText, offerwallChipsText, offerwallButton,
            postDescText, postChipsText, postTwitterButton,
            watchVideoDescText, watchVideoChipsText, watchVideoButton;

    ImageView closeButton, offerwallChipsIcon, plusIconTwo, postTwitterIcon, plusIconThree, watchVideoIcon;
    Animation buttonAnimation;
    /**
     * Facebook callback manager. shareOnFacebook replaces it, and onActivityResult forwards each
     * result to the current one so the share or login callback registered on it fires.
     */
    CallbackManager callbackManager;
    Typeface typeface;
    private Dialog progressDialog;
    /**
     * The one tracked message dialog; showMessageDialog replaces any existing one and onDestroy
     * dismisses it.
     */
    Dialog messageDialog;
    /**
     * Created in onCreate. startOfferwallAt calls its dismissProgress, and onDestroy releases it
     * and sets it to null.
     */
    LoadingDialog offerwallManager;

    /**
     * Static so other classes can post to this screen. It is created in onCreate, handed to
     * SocketManager in onResume and set to null in finish, so senders have to check it for null.
     */
    public static Handler messageHandler;
    LoginManager loginManager;

    // Shares directly when a Facebook id is stored, otherwise logs in first.
    private void shareOrLogin() {
        // An empty stored Facebook id counts as not logged in.
        if (PreferenceManager.getFid().length() > 0) {
            shareOnFacebook();
        } else {
            loginWithFacebook();
        }
    }

    /**
     * Looks up the views, applies the shared body typeface to the text views, refreshes the flag
     * listener and sets the plus icon by video readiness, then wires the four buttons. Any
     * exception, such as a missing view, is caught and printed. The steps after it then do not
     * run, and the views not yet looked up stay null.
     */
    private void bindViews() {
        try {
            buttonAnimation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.buttonpressed);

            titleText = (TextView) findViewById(R.id.freechip_title);
            closeButton = (ImageView) findViewById(R.id.close_btn1);

            offerwallDescText = (TextView) findViewById(R.id.tvOfferwallDesc);
            offerwallChipsIcon = (ImageView) findViewById(R.id.offerwall_chips);
            offerwallChipsText = (TextView) findViewById(R.id.tvOfferwallChis);
            offerwallButton = (TextView) findViewById(R.id.tvOfferwallButton);
            postDescText = (TextView) findViewById(R.id.tvPostDesc);
            postTwitterIcon = (ImageView) findViewById(R.id.post_twitter);
            postChipsText = (TextView) findViewById(R.id.third);
            postTwitterButton = (TextView) findViewById(R.id.btn_post_twitter);
            watchVideoDescText = (TextView) findViewById(R.id.tvWatchVideoDesc);
            watchVideoIcon = (ImageView) findViewById(R.id.rlWatchVideoNew);
            watchVideoChipsText = (TextView) findViewById(R.id.fourth);
            watchVideoButton = (TextView) findViewById(R.id.tvWatchVideoNew);
            plusIconTwo = (ImageView) findViewById(R.id.plus2);

            plusIconThree = (ImageView) findViewById(R.id.plus3);

            titleText.setTypeface(GameSettings.bodyTypeface);
            offerwallDescText.setTypeface(GameSettings.bodyTypeface);
            offerwallChipsText.setTypeface(GameSettings.bodyTypeface);
            offerwallButton.setTypeface(GameSettings.bodyTypeface);
            postDescText.setTypeface(GameSettings.bodyTypeface);
            postChipsText.setTypeface(GameSettings.bodyTypeface);
            postTwitterButton.setTypeface(GameSettings.bodyTypeface);
            watchVideoDescText.setTypeface(GameSettings.bodyTypeface);
            watchVideoChipsText.setTypeface(GameSettings.bodyTypeface);
            watchVideoButton.setTypeface(GameSettings.bodyTypeface);
            // The flag listener is refreshed only when one is registered in the preference store.
            if (appState.preferenceStore.flagListener != null) appState.preferenceStore.flagListener.refresh();

            // The plus icon beside the video reward shows only when a video is ready; GONE also
            // removes its layout space.
            if (appState.watchVideoReady) {
                plusIconThree.setVisibility(View.VISIBLE);
            } else {
                plusIconThree.setVisibility(View.GONE);
            }

            // All four buttons share this activity as their listener, and onClick tells them apart
            // by view id.
            closeButton.setOnClickListener(this);
            offerwallButton.setOnClickListener(this);
            postTwitterButton.setOnClickListener(this);
            watchVideoButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 19 and above, hides the status and navigation bars in sticky immersive mode with a
     * stable layout. It also installs a listener that gets each later visibility change of the
     * decor view. Below API 19 nothing is done.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new GetFreeChipsUiVisibilityListener(this, decorView));
        }
    }

    /**
     * The Handler takes a FreeChipsHandler bound to this activity as its callback. It uses the
     * looper of the calling thread, which is the main thread when onCreate calls this.
     */
    private void createMessageHandler() {
        messageHandler = new Handler(new FreeChipsHandler(this));
    }

    /**
     * Forwards the watch-video click to the dashboard as a message with what 565656. Nothing is
     * sent when the dashboard has no handler.
     */
    private void sendWatchVideoMessage() {
        if (Dashboard.messageHandler != null) {
            Message msg = new Message();
            msg.what = 565656;
            Dashboard.messageHandler.sendMessage(msg);
        }

    }

    /**
     * Creates a fresh callback manager, registers a ShareCallback2 on a new share dialog, and
     * shows a link post built from the settings' image base URL and share link. When the platform
     * cannot show link content, nothing is shown and no callback runs. Because callbackManager is
     * replaced, onActivityResult routes the share result to this dialog's callback.
     */
    final void shareOnFacebook() {
        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(GetFreeChips.this);
        shareDialog.registerCallback(callbackManager, new ShareCallback2(this));
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("GinRummy Multiplayer")
                    .setImageUrl(
                            Uri.parse(appState.imageBaseUrl + "images/fbshare.png"))
                    .setContentDescription(
                            "Join me in world's largest GinRummy Multiplayer and win free chips & Prizes every week.")
                    .setContentUrl(
                            Uri.parse(appState.shareLink))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    @Override
    public void finish() {
        // The static handler is cleared after finishing, so senders that check it for null stop
        // posting to a closed screen.
        super.finish();
        messageHandler = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager is first created in onCreate, so it is set before any result can arrive
        // here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("FacebookException OnActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onBackPressed() {
        // Back acts like the close button without sound or press animation: it finishes with the
        // scale exit animation and no enter animation.
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn1:
                closeButton.startAnimation(buttonAnimation);
                chipsTracker.playClickSound();
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                break;

            case R.id.tvWatchVideoNew:
                // The whole video case is guarded, so a failure in the animation, the sound or the
                // messaging is only printed.
                try {
                    v.startAnimation(buttonAnimation);
                    chipsTracker.playClickSound();
                    watchVideoButton.startAnimation(buttonAnimation);

                    sendWatchVideoMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_post_twitter:
                // Drops repeat post taps. With clicks at 10000 ms and 11500 ms, the second is
                // within 2000 ms and is dropped, and lastClickTime stays at 10000 because only
                // accepted clicks update it.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                v.startAnimation(buttonAnimation);
                chipsTracker.playClickSound();
                postTwitterButton.startAnimation(buttonAnimation);
                lastClickTime = SystemClock.elapsedRealtime();
                shareOrLogin();
                break;

            case R.id.tvOfferwallButton:
                // The offerwall button only gives press feedback here.
                offerwallButton.startAnimation(buttonAnimation);
                chipsTracker.playClickSound();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks to sensor landscape on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.new_getfreechips);

        callbackManager = CallbackManager.Factory.create();
        chipsTracker = ButtonSoundPlayer.getInstance(this);
        offerwallManager = new LoadingDialog(this);
        bonusChips = appState.screenHeight;
        dailyBonus = appState.screenWidth;
        typeface = GameSettings.bodyTypeface;
        // bindViews needs the layout set above. The handler is created before onResume, which
        // hands it to SocketManager.
        bindViews();
        createMessageHandler();
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup step has its own try, so one failure does not stop the rest.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                messageDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (offerwallManager != null) {
                offerwallManager.release();
                offerwallManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clears the background resources of the reward views and buttons, dropping their
            // drawables once the screen is destroyed.
            offerwallChipsIcon.setBackgroundResource(0);
            offerwallChipsText.setBackgroundResource(0);
            offerwallButton.setBackgroundResource(0);
            plusIconTwo.setBackgroundResource(0);
            postTwitterIcon.setBackgroundResource(0);
            postChipsText.setBackgroundResource(0);
            postTwitterButton.setBackgroundResource(0);

            plusIconThree.setBackgroundResource(0);
            watchVideoIcon.setBackgroundResource(0);
            watchVideoChipsText.setBackgroundResource(0);
            watchVideoButton.setBackgroundResource(0);

            closeButton.setBackgroundResource(0);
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
        System.gc();

        try {
            // While this screen is in front, the shared event helper and the socket layer target
            // this activity and its handler.
            appState.eventHelper.activity = this;
            appState.eventHelper.context = this;

            SocketManager.setGameHandler(messageHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshChipCounts();

        // Only when a reconnect is pending and none is running does it subscribe a
        // BackgroundCallback to PreferenceManager's background observable.
        if (appState.reconnectPending) {
            if (!appState.reconnecting) {
                PreferenceManager.createBackgroundObservable().subscribe(
                        new BackgroundCallback(this));
            }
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode each time the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            appState.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Parses the chip balance and total chips from the settings' text, then formats the post
     * reward label. A null balance text skips everything. A non-numeric text throws
     * NumberFormatException, which is caught and printed, and the label keeps its old text.
     */
    public void refreshChipCounts() {
        try {
            if (appState.chipBalanceText != null) {
                chipBalance = Integer.valueOf(appState.chipBalanceText);
                if (appState.preferenceStore.flagListener != null) {
                    appState.preferenceStore.flagListener.refresh();
                }

                totalChips = Integer.valueOf(appState.totalChipsText);
                // Above 100000 the label uses formatCount padded with spaces, and from 1 to 100000
                // it uses countFormat. For example, 250000 goes through formatCount, 5000 goes
                // through countFormat, and 0 gives an empty label.
                if (totalChips > 100000) {
                    postChipsText
                            .setText(" "
                                    + (totalChips > 0 ? appState.formatCount(totalChips)
                                    : "") + " ");
                } else if (totalChips > 0) {
                    postChipsText.setText(""
                            + appState.countFormat.format(totalChips));
                } else {
                    postChipsText.setText("");
                }
                ViewAlphaHelper.setAlpha(postChipsText, 1.0f);
                postTwitterButton.setText("Post On Facebook");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a Facebook login asking for the public profile and email, then registers a
     * FacebookLoginCallback4 on the shared callback manager. Registering after the login call
     * still works, because the result only arrives later through onActivityResult.
     */
    public void loginWithFacebook() {
        loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));

        loginManager.registerCallback(callbackManager,
                new FacebookLoginCallback4(this));

    }

    /**
     * Sends a SET_FLAG request with the user id, flag name and value. On a JSON error the request
     * is still sent with whatever fields were already set. Only the flag named _fl also notifies
     * the flag listener, passing true.
     */
    public void sendFlag(String flagName, int flagValue) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", PreferenceManager.getUid());
            json.put("FlagType", flagName);
            json.put("FlagValue", flagValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.send(json, RequestType.SET_FLAG);
        if (appState.preferenceStore.flagListener != null && flagName.equals("_fl")) {
            appState.preferenceStore.flagListener.onFlagChanged(true);
        }
    }

    /**
     * Shows a one-button message dialog with the given title and message. Any existing dialog is
     * dismissed and dropped first, so only one message dialog is tracked at a time.
     */
    void showMessageDialog(String text0, String text1) {
        if (messageDialog != null || messageDialog != null
                && messageDialog.isShowing()) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }

            messageDialog = null;
        }

        messageDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        messageDialog.setContentView(R.layout.new_dialog);

        FrameLayout innerBackground = (FrameLayout) messageDialog
                .findViewById(R.id.di_innerbk);
        TextView titleTv = (TextView) messageDialog.findViewById(R.id.di_title);
        TextView messageTv = (TextView) messageDialog
                .findViewById(R.id.di_message);
        LinearLayout buttonsBackground = (LinearLayout) messageDialog
                .findViewById(R.id.di_btn_lin);
        TextView button0 = (TextView) messageDialog.findViewById(R.id.dia_btn_1);
        TextView button1 = (TextView) messageDialog.findViewById(R.id.dia_btn_2);
        TextView button2 = (TextView) messageDialog.findViewById(R.id.dia_btn_3);

        // Sizes and margins go to the settings' applyLayoutMargins as design values, and text
        // sizes are scaled by scaleToWidth and set in pixels.
        appState.applyLayoutMargins(innerBackground, 400, 700, 0.0f, 0.0f, 0.0f, 0.0f);
        appState.applyLayoutMargins(messageTv, LayoutParams.WRAP_CONTENT, 560, 40.0f, 0.0f, 40.0f, 0.0f);
        appState.applyLayoutMargins(titleTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f, 30.0f, 0.0f, 0.0f);
        appState.applyLayoutMargins(buttonsBackground, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f, 0.0f, 0.0f, 30.0f);
        appState.applyLayoutMargins(button0, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        appState.applyLayoutMargins(button1, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
        appState.applyLayoutMargins(button2, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);

        titleTv.setTypeface(typeface);
        messageTv.setTypeface(typeface);
        button0.setTypeface(typeface);
        button1.setTypeface(typeface);
        button2.setTypeface(typeface);

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                appState.scaleToWidth(40.0f));
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                appState.scaleToWidth(34.0f));
        button0.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                appState.scaleToWidth(30.0f));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                appState.scaleToWidth(30.0f));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                appState.scaleToWidth(30.0f));

        // Only the first button is used; it is labelled Ok and wired to
        // GetFreeChipsDismissListener.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);

        titleTv.setText(text0);
        button0.setText("Ok");
        messageTv.setText(text1);

        button0.setOnClickListener(new GetFreeChipsDismissListener(this));

        // Showing a dialog on a finishing activity can throw a window error, so the dialog is not
        // shown then.
        if (!isFinishing()) {
            messageDialog.show();
        }
    }

    /**
     * Passes keepVisible to the loading dialog's dismissProgress. Any exception, including one
     * after onDestroy has set offerwallManager to null, is caught and printed.
     */
    public void startOfferwallAt(int keepVisible) {
        try {
            offerwallManager.dismissProgress(keepVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a GetFreeChipsShowLoaderRunnable carrying the text to the UI thread, so callers on
     * other threads can use it.
     */
    void showToast(String text) {
        try {
            runOnUiThread(new GetFreeChipsShowLoaderRunnable(this, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Out-of-chips screen that offers three ways back into play: asking the dashboard for a video,
 * sharing on Facebook (logging in first if needed) and opening the chip store. onCreate builds the
 * views, creates the static handler backed by OutOfChipsMessageHandler and turns on immersive
 * mode. onResume points the shared SocketManager at this activity and installs that handler for
 * incoming events. finish clears the handler and the video flag. The wait and message dialogs are
 * rebuilt on each call, and any earlier copy is dismissed first.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.Group;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;
import android.util.TypedValue;
import android.view.Window;

public class Out_of_Chips extends Activity implements View.OnClickListener {
    /**
     * Static so code outside the activity can reach it. It is set in initHandler, passed to
     * SocketManager in onResume and reset to null in finish.
     */
    public static Handler handler = null;
    TextView title;
    TextView outOfChipsText;
    TextView text1;
    TextView watchText;
    TextView text2;
    TextView freeChipsText;
    TextView text3;
    TextView storeText;
    Group watchGroup;
    ImageView closeImage;
    ImageView watchImage;
    ImageView chipsImage;
    ImageView placeholderImage;
    Animation buttonAnimation;
    /**
     * Created in onCreate. updateConnectionStatus dismisses it by status, and onDestroy releases
     * it and drops the reference.
     */
    LoadingDialog connectionService;
    CallbackManager callbackManager;
    LoginManager loginManager;
    Dialog watchDialog;
    ButtonSoundPlayer soundManager;
    AVLoadingIndicatorView loadingIndicator;
    Dialog messageDialog;
    /**
     * Shared settings singleton, used here for scaled sizes, the store data cache, the socket
     * helper and the video-request flag.
     */
    GameSettings scaler = GameSettings.getInstance();
    /**
     * Set from the "type" intent extra in onCreate. The string "lose" selects the lost-chips
     * title, and any other string selects the out-of-chips title.
     */
    String outType = "";
    /**
     * Set to false when the watch dialog is built; this class never sets it back to true.
     */
    boolean dialogPending = true;
    /**
     * elapsedRealtime of the last accepted click. Because it starts at 0, the first click passes
     * once the device has been up for more than a second.
     */
    private long lastClickTime = 0L;

    private void initHandler() {
        handler = new Handler(new OutOfChipsMessageHandler(this));
    }

    /**
     * Creates a new CallbackManager and registers OutOfChipsShareCallback on a share dialog bound
     * to it. It shows a link share with a quote and the app's store page only if link content can
     * be shown; otherwise nothing happens. Replacing callbackManager means onActivityResult now
     * forwards to this share dialog's callback.
     */
    final void shareToFacebook() {
        callbackManager = CallbackManager.Factory.create();
        FacebookDialogBase shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new OutOfChipsShareCallback(this));
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show((new ShareLinkContent.Builder())
                    .setQuote("Join me in world's largest GinRummy Multiplayer and win free chips " +
                            "& Prizes every week.")
                    .setContentUrl(Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()))
                    .build());
        }
    }

    /**
     * Builds and shows the non-cancelable wait dialog with a pulsing indicator. Any earlier
     * instance is dismissed and dropped first, so only one is referenced. The single button goes
     * to OutOfChipsGetChipsListener.
     */
    final void showWatchDialog() {
        Dialog previous = this.watchDialog;
        if (previous != null) {
            if (previous.isShowing()) {
                SocketManager.dismissDialogSafely(this.watchDialog);
            }

            this.watchDialog = null;
        }

        this.dialogPending = false;
        this.watchDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        this.watchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.watchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.watchDialog.setContentView(R.layout.new_dialog_video);
        this.watchDialog.setCancelable(false);
        this.loadingIndicator = (AVLoadingIndicatorView) this.watchDialog.findViewById(R.id.avi);
        this.loadingIndicator.setIndicator("BallPulseIndicator");
        this.loadingIndicator.show();
        FrameLayout innerFrame = (FrameLayout) this.watchDialog.findViewById(R.id.di_innerbk);
        TextView titleView = (TextView) this.watchDialog.findViewById(R.id.di_title);
        TextView messageView = (TextView) this.watchDialog.findViewById(R.id.di_message);
        LinearLayout buttonLayout = (LinearLayout) this.watchDialog.findViewById(R.id.di_btn_lin);
        TextView button1 = (TextView) this.watchDialog.findViewById(R.id.dia_btn_1);
        // Box sizes, margins and text sizes all go through the shared scaler rather than being set
        // as raw pixels.
        this.scaler.applyLayoutMargins(innerFrame, 361, 656, 0.0F, 0.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(titleView, -2, -2, 0.0F, 30.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(messageView, -2, 560, 40.0F, 40.0F, 40.0F, 0.0F);
        this.scaler.applyLayoutMargins(this.loadingIndicator, 90, 90, 0.0F, 5.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(buttonLayout, -2, -2, 0.0F, 0.0F, 0.0F, 30.0F);
        this.scaler.applyLayoutMargins(button1, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);
        titleView.setTypeface(GameSettings.bodyTypeface);
        messageView.setTypeface(GameSettings.bodyTypeface);
        button1.setTypeface(GameSettings.bodyTypeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(40.0F));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(34.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(30.0F));
        button1.setOnClickListener(new OutOfChipsGetChipsListener(this));
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!this.isFinishing()) {
            SocketManager.showDialogSafely(this.watchDialog);
        }
    }

    /**
     * Besides closing, this clears the static handler and the shared video-request flag. The
     * close, back, store and flag-update paths all end here.
     */
    @Override
    public void finish() {
        super.finish();
        handler = null;
        this.scaler.watchVideoRequested = false;
    }

    @Override
    protected void onActivityResult(int i, int resultCode, Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        // Forwards results so Facebook login and share callbacks fire. The manager is either the
        // one from onCreate or the latest one made by shareToFacebook.
        this.callbackManager.onActivityResult(i, resultCode, intent);
        System.out.println("FacebookException OnActivityResult " + i + " " + resultCode);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000L) {
            // Only accepted clicks move the reference time. Example: after a click at 4500 ms, a
            // click at 5000 ms gives 500 < 1000 and is dropped, while one at 5600 ms passes.
            this.lastClickTime = SystemClock.elapsedRealtime();
            if (view == this.closeImage) {
                closeImage.startAnimation(buttonAnimation);
                soundManager.playGenericWinSound();
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            } else if (view == this.watchText) {
                watchText.startAnimation(buttonAnimation);
                soundManager.playGenericWinSound();

                try {
                    // The flag stays set until finish clears it. If no dashboard handler exists,
                    // setting the flag is the only effect.
                    this.scaler.watchVideoRequested = true;
                    if (Dashboard.messageHandler != null) {
                        Message message = new Message();
                        message.what = 565656;
                        Dashboard.messageHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view == this.freeChipsText) {
                freeChipsText.startAnimation(buttonAnimation);
                soundManager.playGenericWinSound();
                this.shareOrLogin();
            } else if (view == this.storeText) {
                storeText.startAnimation(buttonAnimation);
                soundManager.playGenericWinSound();
                // With cached data the store opens as in the buy-chips flow, but this screen also
                // finishes itself, so going back from the store does not return here.
                if (this.scaler.preferenceStore.getStoreData().length() > 0) {
                    Intent intent = new Intent(this, Store.class);
                    intent.putExtra("DATA", this.scaler.preferenceStore.getStoreData().toString());
                    intent.putExtra("isTableScreen", false);
                    intent.putExtra(GameSettings.openFromKey, false);
                    this.startActivity(intent);
                    this.finish();
                    this.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                } else {
                    try {
                        this.showToast(this.getResources().getString(R.string.PleaseWait));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Without cached data, a wait toast is shown and the data is requested, and
                    // the screen stays open without opening the store.
                    RequestSender.send(new JSONObject(), RequestType.GET_STORE_DATA);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fixed orientation request is skipped only on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(6);
        }

        this.setContentView(R.layout.activity_out_of_chips);
        // Created here so onActivityResult always has a manager to forward to, even before any
        // Facebook action.
        this.callbackManager = CallbackManager.Factory.create();
        this.connectionService = new LoadingDialog(this);
        this.outType = this.getIntent().getStringExtra("type");
        this.soundManager = ButtonSoundPlayer.getInstance(this);
        // outType must be read before this call, because initViews chooses the title from it.
        this.initViews();
        this.initHandler();
        this.initImmersiveMode();
    }

    /**
     * Releases the loading dialog and any watch dialog that is still showing, then clears the main
     * views' backgrounds. Each stage has its own catch, so a failure in one does not stop the
     * other.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (this.connectionService != null) {
                this.connectionService.release();
                this.connectionService = null;
            }

            if (this.watchDialog != null && this.watchDialog.isShowing()) {
                SocketManager.dismissDialogSafely(this.watchDialog);
                this.watchDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();

        try {
            // Resource 0 removes the background drawable from each view.
            this.text1.setBackgroundResource(0);
            this.watchImage.setBackgroundResource(0);
            this.watchText.setBackgroundResource(0);
            this.text2.setBackgroundResource(0);
            this.chipsImage.setBackgroundResource(0);
            this.freeChipsText.setBackgroundResource(0);
            this.text3.setBackgroundResource(0);
            this.placeholderImage.setBackgroundResource(0);
            this.storeText.setBackgroundResource(0);
            this.closeImage.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each time the screen comes forward, the shared SocketManager's context and activity point
     * here and the static handler becomes its game handler.
     */
    @Override
    protected void onResume() {
        SocketManager eventHelper = this.scaler.eventHelper;
        eventHelper.context = this;
        eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
        super.onResume();
    }

    /**
     * Hides the system bars again whenever the window regains focus, for example after a dialog
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.scaler.hideSystemUi(this.getWindow().getDecorView());
        }

    }

    /**
     * A non-empty getFid value leads straight to sharing; an empty one starts the Facebook login
     * instead, whose result goes to OutOfChipsFacebookCallback.
     */
    private void shareOrLogin() {
        if (PreferenceManager.getFid().length() > 0) {
            this.shareToFacebook();
        } else {
            this.loginWithFacebook();
        }

    }

    /**
     * Finds the views and sets their font and scaled text sizes: 50 for the title, 30 for
     * outOfChipsText and text2, and 25 for the rest. It then picks the title text and makes this
     * activity the click listener of the four action views.
     */
    private void initViews() {
        this.buttonAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.buttonpressed);
        this.watchGroup = this.findViewById(R.id.lin_watch);
        this.closeImage = this.findViewById(R.id.close);
        this.watchImage = this.findViewById(R.id.watch_image);
        this.chipsImage = this.findViewById(R.id.chips_image);
        this.placeholderImage = this.findViewById(R.id.plcholder_store);
        this.title = this.findViewById(R.id.title);
        this.outOfChipsText = this.findViewById(R.id.outofchips_text);
        this.text1 = this.findViewById(R.id.text1);
        this.watchText = this.findViewById(R.id.watch_txt);
        this.text2 = this.findViewById(R.id.text2);
        this.freeChipsText = this.findViewById(R.id.freechips_txt);
        this.text3 = this.findViewById(R.id.text3);
        this.storeText = this.findViewById(R.id.store_txt);
        this.storeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(25.0F));
        this.storeText.setTypeface(GameSettings.bodyTypeface);
        this.text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(25.0F));
        this.text3.setTypeface(GameSettings.bodyTypeface);
        this.freeChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(25.0F));
        this.freeChipsText.setTypeface(GameSettings.bodyTypeface);
        this.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(30.0F));
        this.text2.setTypeface(GameSettings.bodyTypeface);
        this.watchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(25.0F));
        this.watchText.setTypeface(GameSettings.bodyTypeface);
        this.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(25.0F));
        this.text1.setTypeface(GameSettings.bodyTypeface);
        this.outOfChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(30.0F));
        this.outOfChipsText.setTypeface(GameSettings.bodyTypeface);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(50.0F));
        this.title.setTypeface(GameSettings.bodyTypeface);
        if (this.outType.equals("lose")) {
            this.title.setText(this.getResources().getString(R.string.You_Lose_Chips));
        } else {
            this.title.setText(this.getResources().getString(R.string.Out_of_Chips));
        }

        this.closeImage.setOnClickListener(this);
        this.watchText.setOnClickListener(this);
        this.freeChipsText.setOnClickListener(this);
        this.storeText.setOnClickListener(this);
    }

    /**
     * Only from API 19: applies flags 5894 to the decor view and attaches
     * OutOfChipsImmersiveListener to the same view for later visibility changes.
     */
    private void initImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = this.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new OutOfChipsImmersiveListener(this, decorView));
        }

    }

    /**
     * Starts a read-permission login for profile and email, then registers
     * OutOfChipsFacebookCallback on the current callbackManager; the result arrives through
     * onActivityResult.
     */
    public void loginWithFacebook() {
        this.loginManager = LoginManager.getInstance();
        this.loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        this.loginManager.registerCallback(this.callbackManager, new OutOfChipsFacebookCallback(this));
    }

    /**
     * Sends an UPDATE_FLAG request with the user id, flag type and flag value, then closes the
     * screen. A JSONException while filling the object is only printed, and the request still goes
     * out with the fields set so far.
     */
    public void sendOutOfChipsFlag(String flagType, int flagValue) {
        JSONObject data = new JSONObject();

        try {
            data.put("uid", PreferenceManager.getUid());
            data.put("FlagType", flagType);
            data.put("FlagValue", flagValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestSender.send(data, RequestType.UPDATE_FLAG);
        this.finish();
        this.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    /**
     * Passes status to the loading dialog. Any exception, including one from a dialog already
     * dropped in onDestroy, is printed and ignored.
     */
    public void updateConnectionStatus(int status) {
        try {
            this.connectionService.dismissProgress(status);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts OutOfChipsLoaderRunnable with the text to the UI thread, so callers need not be on
     * that thread.
     */
    void showToast(String s) {
        try {
            this.runOnUiThread(new OutOfChipsLoaderRunnable(this, s));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a one-button dialog with title s, message s2 and button label s3; buttons two and
     * three are hidden. Any earlier message dialog is dismissed and dropped first, and the button
     * goes to OutOfChipsClickListener.
     */
    @SuppressLint("SetTextI18n")
    final void showMessageDialog(String s, String s2, String s3) {
        Dialog previous = this.messageDialog;
        if (previous != null) {
            if (previous.isShowing()) {
                SocketManager.dismissDialogSafely(this.messageDialog);
            }

            this.messageDialog = null;
        }

        this.messageDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        this.messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.messageDialog.setContentView(R.layout.new_dialog);
        this.messageDialog.setCancelable(false);
        FrameLayout innerFrame = (FrameLayout) this.messageDialog.findViewById(R.id.di_innerbk);
        TextView titleView = (TextView) this.messageDialog.findViewById(R.id.di_title);
        TextView messageView = (TextView) this.messageDialog.findViewById(R.id.di_message);
        LinearLayout buttonLayout = (LinearLayout) this.messageDialog.findViewById(R.id.di_btn_lin);
        TextView button1 = (TextView) this.messageDialog.findViewById(R.id.dia_btn_1);
        TextView button2 = (TextView) this.messageDialog.findViewById(R.id.dia_btn_2);
        TextView button3 = (TextView) this.messageDialog.findViewById(R.id.dia_btn_3);
        this.scaler.applyLayoutMargins(innerFrame, 361, 656, 0.0F, 0.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(titleView, -2, -2, 0.0F, 30.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(messageView, -2, 560, 40.0F, 0.0F, 40.0F, 0.0F);
        this.scaler.applyLayoutMargins(buttonLayout, -2, -2, 0.0F, 0.0F, 0.0F, 30.0F);
        this.scaler.applyLayoutMargins(button1, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(button2, 64, 165, 40.0F, 0.0F, 0.0F, 0.0F);
        this.scaler.applyLayoutMargins(button3, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);
        titleView.setTypeface(GameSettings.bodyTypeface);
        messageView.setTypeface(GameSettings.bodyTypeface);
        button1.setTypeface(GameSettings.bodyTypeface);
        button2.setTypeface(GameSettings.bodyTypeface);
        button3.setTypeface(GameSettings.bodyTypeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(40.0F));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(34.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(30.0F));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleToWidth(30.0F));
        button3.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        // Prefixing "" turns a null argument into the text "null" instead of failing.
        titleView.setText("" + s);
        button1.setText("" + s3);
        messageView.setText("" + s2);
        button1.setOnClickListener(new OutOfChipsClickListener(this));
        if (!this.isFinishing()) {
            SocketManager.showDialogSafely(this.messageDialog);
        }

    }
}

/*
 * Shows the feedback form, prefilled from saved preferences, plus a message dialog for results.
 * onCreate builds the message handler, the loading dialog and the views in that order, then turns
 * on immersive mode. onResume registers that handler and this activity with the shared
 * SocketManager so socket traffic reaches this screen. The send and close buttons use separate
 * listener classes, which reach back into fields such as the edit texts, dialog and progress.
 * showDialog and showToast report back to the user; onDestroy tears down the dialog, the loader
 * and the button backgrounds.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.SocketManager;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class Feedback extends Activity {
    ImageView closeButton;
    TextView sendButton;
    String lastMessage;
    TextView titleView;
    ImageView userImage;
    FrameLayout dialogFrame;
    ButtonSoundPlayer contextHelper;
    /**
     * At most one message dialog is kept: showDialog discards any earlier one before building the
     * next.
     */
    Dialog dialog;
    Animation buttonAnimation;
    String pendingText;
    Typeface typeface;
    EditText messageEdit;
    EditText userNameEdit;
    EditText emailEdit;
    String lastTitle;
    private int sdkVersion;
    LoadingDialog progress;
    /**
     * Built in onCreate from FeedbackMessageHandler and handed to SocketManager in onResume, so it
     * must exist before the first resume.
     */
    Handler handler;
    GameSettings layoutScaler = GameSettings.getInstance();
    int designWidth;
    int designHeight;

    private void applyImmersiveMode() {
        this.sdkVersion = Build.VERSION.SDK_INT;
        // Below API 19 nothing is set and no listener is installed.
        if (this.sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            // The listener gets the decor view so it can reapply the flags when the system changes
            // them.
            decorView.setOnSystemUiVisibilityChangeListener(new FeedbackVisibilityListener(this, decorView));
        }
    }

    private void createHandler() {
        this.handler = new Handler(new FeedbackMessageHandler(this));
    }

    @Override
    public void onBackPressed() {
        // The exit uses the same scale-out animation as the close paths.
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation request is skipped on API 26 only; every other version makes it.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(6);
        }
        setContentView(R.layout.feedback);
        this.contextHelper = ButtonSoundPlayer.getInstance(this);
        createHandler();
        this.typeface = GameSettings.bodyTypeface;
        this.designWidth = this.layoutScaler.screenHeight;
        this.designHeight = this.layoutScaler.screenWidth;
        // The loading dialog must exist before showProgress runs two lines later, because
        // showProgress calls it directly.
        this.progress = new LoadingDialog(this);
        bindViews();
        showProgress(0);
        applyImmersiveMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup step has its own try, so a failure in one does not skip the ones after it.
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                SocketManager.dismissDialogSafely(this.dialog);
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.progress != null) {
                this.progress.release();
                this.progress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clearing the backgrounds with resource 0 drops the image drawables these views hold.
            this.closeButton.setBackgroundResource(0);
            this.userImage.setBackgroundResource(0);
            this.sendButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the shared SocketManager's handler, context and activity
        // point at this screen whenever it returns to the front.
        SocketManager.setGameHandler(this.handler);
        SocketManager evInstance = this.layoutScaler.eventHelper;
        evInstance.context = this;
        evInstance.activity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied on every focus change, not only at creation.
        applyImmersiveMode();
    }

    private void bindViews() {
        this.buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
        this.dialogFrame = (FrameLayout) findViewById(R.id.feedcack_frm_bk);
        this.closeButton = (ImageView) findViewById(R.id.feedback_close);
        this.titleView = (TextView) findViewById(R.id.feedback_title111);
        this.sendButton = (TextView) findViewById(R.id.feedback_sendbtn);
        this.messageEdit = (EditText) findViewById(R.id.feedback_edittext);
        this.userNameEdit = (EditText) findViewById(R.id.etUserName);
        this.emailEdit = (EditText) findViewById(R.id.etEmail);
        this.titleView.setTypeface(this.typeface);
        this.sendButton.setTypeface(this.typeface);
        this.messageEdit.setTypeface(this.typeface);
        this.userNameEdit.setTypeface(this.typeface);
        this.emailEdit.setTypeface(this.typeface);
        this.userImage = (ImageView) findViewById(R.id.feedback_userimage);
        // The user name is filled in only when it is not null. The email is checked by length
        // alone, so getUserEmail must return a non-null string.
        if (PreferenceManager.getUserName() != null) {
            this.userNameEdit.setText(PreferenceManager.getUserName());
        }
        if (PreferenceManager.getUserEmail().length() > 0) {
            this.emailEdit.setText(PreferenceManager.getUserEmail());
        }
        this.sendButton.setOnClickListener(new FeedbackSubmitListener(this));
        this.closeButton.setOnClickListener(new FeedbackCloseListener2(this));
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    final void showDialog(String message, String title) {
        // If any earlier dialog exists, it is dismissed when showing and dropped before a new one
        // is built.
        if (this.dialog != null || (this.dialog != null && this.dialog.isShowing())) {
            if (this.dialog.isShowing()) {
                SocketManager.dismissDialogSafely(this.dialog);
            }
            this.dialog = null;
        }
        this.dialog = new Dialog(this, R.style.Theme_TransparentDialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.dialog.setContentView(R.layout.new_dialog);
        FrameLayout diaFrm = (FrameLayout) this.dialog.findViewById(R.id.di_innerbk);
        TextView diaTitle = (TextView) this.dialog.findViewById(R.id.di_title);
        TextView diaMsg = (TextView) this.dialog.findViewById(R.id.di_message);
        LinearLayout diaBtnLin = (LinearLayout) this.dialog.findViewById(R.id.di_btn_lin);
        TextView dia_btn_1 = (TextView) this.dialog.findViewById(R.id.dia_btn_1);
        TextView dia_btn_2 = (TextView) this.dialog.findViewById(R.id.dia_btn_2);
        TextView dia_btn_3 = (TextView) this.dialog.findViewById(R.id.dia_btn_3);
        this.layoutScaler.applyLayoutMargins(diaFrm, 361, 656, 0.0f, 0.0f, 0.0f, 0.0f);
        this.layoutScaler.applyLayoutMargins(diaTitle, -2, -2, 0.0f, 30.0f, 0.0f, 0.0f);
        this.layoutScaler.applyLayoutMargins(diaMsg, -2, 560, 40.0f, 0.0f, 40.0f, 0.0f);
        this.layoutScaler.applyLayoutMargins(diaBtnLin, -2, -2, 0.0f, 0.0f, 0.0f, 30.0f);
        this.layoutScaler.applyLayoutMargins(dia_btn_1, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        this.layoutScaler.applyLayoutMargins(dia_btn_2, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
        this.layoutScaler.applyLayoutMargins(dia_btn_3, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        diaTitle.setTypeface(GameSettings.bodyTypeface);
        diaMsg.setTypeface(GameSettings.bodyTypeface);
        dia_btn_1.setTypeface(GameSettings.bodyTypeface);
        dia_btn_2.setTypeface(GameSettings.bodyTypeface);
        dia_btn_3.setTypeface(GameSettings.bodyTypeface);
        // Sizes are set in raw pixels from scaleToWidth, so the design sizes of 40, 34 and 30
        // scale with the screen and not with the font-size setting.
        diaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.layoutScaler.scaleToWidth(40.0f));
        diaMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.layoutScaler.scaleToWidth(34.0f));
        dia_btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.layoutScaler.scaleToWidth(30.0f));
        dia_btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.layoutScaler.scaleToWidth(30.0f));
        dia_btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.layoutScaler.scaleToWidth(30.0f));
        // Only the first button stays visible; it reads "Ok" and closes through
        // FeedbackCloseListener.
        dia_btn_3.setVisibility(View.GONE);
        dia_btn_2.setVisibility(View.GONE);
        diaTitle.setText(title);
        dia_btn_1.setText("Ok");
        diaMsg.setText(message);
        dia_btn_1.setOnClickListener(new FeedbackCloseListener(this));
        // The dialog is not shown while the activity is finishing, because a dialog cannot attach
        // to a window that is going away.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(this.dialog);
        }
    }

    /**
     * Passes the flag to the loader's dismissProgress and prints any failure instead of throwing;
     * onCreate calls it with 0.
     */
    public void showProgress(int loadingFlag) {
        try {
            this.progress.dismissProgress(loadingFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showToast(String _message) {
        try {
            // The message is posted to the UI thread through FeedbackLoaderTask, so callers on any
            // thread can use this method.
            runOnUiThread(new FeedbackLoaderTask(this, _message));
        } catch (Exception va) {
            va.printStackTrace();
        }
    }
}

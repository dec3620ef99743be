/*
 * Screen that, as soon as it is created, shows a non-cancelable dialog saying Facebook login is
 * required. The dialog has a login button handled by UnlockModesClickListener and a dismiss button
 * handled by UnlockModesCloseListener. Its text sizes and dimensions are scaled from a 1280 by 720
 * reference to the screen size stored in GameSettings. On each resume the activity registers
 * itself with the shared event helper and may start a reconnect subscription. onDestroy cancels
 * the dialog and releases the LoadingDialog. showToastText posts a loader task to the UI thread.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.SocketManager;

public class UnlockNewModes extends Activity {

    GameSettings scaler = GameSettings.getInstance();
    /**
     * Copies of the screen height and width from GameSettings, filled in onCreate and divided by
     * 720 and 1280 in the scale helpers.
     */
    int heightScale, widthScale;
    Typeface typeface;
    Dialog loginDialog;
    ButtonSoundPlayer clickSound;
    Animation pressAnimation;
    /**
     * Created in onCreate and released and nulled in onDestroy.
     */
    LoadingDialog viewReleaser;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape is locked on every API level except 26 exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            UnlockNewModes.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.unlock_new_modes);
viewReleaser=new LoadingDialog(UnlockNewModes.this);
        // These must be set before showLoginDialog runs; left at 0, every scaled size in the
        // dialog would come out as 0.
        heightScale = scaler.screenHeight;
        widthScale = scaler.screenWidth;
        clickSound = ButtonSoundPlayer.getInstance(this);
        pressAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);

       showLoginDialog();

        setImmersiveMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // The dialog is cancelled only while showing, and the reference is then dropped;
            // failures are printed and ignored.
            if(loginDialog!=null && loginDialog.isShowing()) {
                loginDialog.cancel();
                loginDialog=null;
            }
        }
        catch(Exception e){e.printStackTrace();}
        try{
            // Releasing the loading dialog lets it drop its hold on this activity's views.
            if(viewReleaser!=null)
            {
                viewReleaser.release();
                viewReleaser=null;
            }
        }
        catch(Exception e){e.printStackTrace();}
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Each resume makes this activity the shared event helper's current activity and context.
        scaler.eventHelper.activity = this;
        scaler.eventHelper.context = this;
        // A background reconnect subscription starts only when a reconnect is pending and the
        // event helper has not been dismissed.
        if (scaler.reconnectPending && !scaler.eventHelper.dismissed) {
            PreferenceManager.createBackgroundObservable().subscribe(new UnlockModesConnectionCallback(this));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            scaler.hideSystemUi(getWindow().getDecorView());
        }
    }

    private int scaleWidth(int size) {
        // Multiplies before dividing so integer division loses less; e.g. a 1920 px wide screen
        // turns 36 into 1920*36/1280 = 54.
        return (widthScale * size) / 1280;
    }

    private int scaleHeight(int size) {
        // E.g. a 1080 px high screen turns 30 into 1080*30/720 = 45; results are truncated toward
        // zero.
        return (heightScale * size) / 720;
    }

    @SuppressLint("SetTextI18n")
   
    private void showLoginDialog() {
        typeface = scaler.bodyTypeface;

        // Any previous dialog is dismissed and dropped first, so repeated calls never stack two
        // dialogs.
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                SocketManager.dismissDialogSafely(loginDialog);
            }
            loginDialog = null;
        }

        loginDialog = new Dialog(this, R.style.Theme_Transparent);
        // requestWindowFeature has to come before setContentView, which is why the title is
        // removed here first.
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        loginDialog.setContentView(R.layout.dialog);
        // Back presses and outside touches do not close the dialog; only the two button listeners
        // act on it.
        loginDialog.setCancelable(false);
        TextView tvTitle = (TextView) loginDialog.findViewById(R.id.tvTitle);
        tvTitle.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20), scaleHeight(20));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        tvTitle.setTypeface(typeface);
        tvTitle.setText(getResources().getString(R.string.Facebook_Login_Requird));
        // Layout params are changed in place before the dialog is shown, so the first layout pass
        // picks them up without setLayoutParams.
        LinearLayout.LayoutParams paramLine = (LinearLayout.LayoutParams) loginDialog.findViewById(R.id.line).getLayoutParams();
        paramLine.height = scaleHeight(4);
        paramLine.width = scaleWidth(600);
        TextView tvMessage = (TextView) loginDialog.findViewById(R.id.tvMessage);
        tvMessage.setTypeface(typeface);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        Button btn1 = (Button) loginDialog.findViewById(R.id.button1);
        btn1.setTypeface(typeface);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        btn1.setText("Login Now!");
        Button btn2 = (Button) loginDialog.findViewById(R.id.button2);
        btn2.setTypeface(typeface);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        btn2.setText("Dismiss");

        LinearLayout.LayoutParams paramButton = (LinearLayout.LayoutParams) loginDialog.findViewById(R.id.button1).getLayoutParams();
        paramButton.height = scaleHeight(60);
        paramButton.width = scaleWidth(150);
        LinearLayout.LayoutParams paramText = (LinearLayout.LayoutParams) loginDialog.findViewById(R.id.tvMessage).getLayoutParams();
        paramText.topMargin = scaleHeight(30);
        LinearLayout.LayoutParams paramLayout = (LinearLayout.LayoutParams) loginDialog.findViewById(R.id.llButtons).getLayoutParams();
        paramLayout.topMargin = scaleHeight(30);
        LinearLayout.LayoutParams paramButton1 = (LinearLayout.LayoutParams) loginDialog.findViewById(R.id.button2).getLayoutParams();
        paramButton1.height = scaleHeight(60);
        paramButton1.width = scaleWidth(120);

        String message = "You must have Facebook Login!";


        tvMessage.setText(message);

        btn1.setOnClickListener(new UnlockModesClickListener(this));
        btn2.setOnClickListener(new UnlockModesCloseListener(this));
        // The dialog is not shown while the activity is finishing, which avoids attaching a window
        // to an activity that is going away.
        if (!UnlockNewModes.this.isFinishing()) {
            SocketManager.showDialogSafely(loginDialog);
        }

    }

    void showToastText(final String text) {
        try {

            // Posting to the UI thread lets callers on other threads show the loader text;
            // failures are printed and swallowed.
            runOnUiThread(new UnlockModesLoaderRunnable(this,text));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setImmersiveMode() {
        // On API 19 and above, sticky immersive flags are applied, and a listener given the decor
        // view is notified of system UI visibility changes.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            View currentView = getWindow().getDecorView();
            currentView.setOnSystemUiVisibilityChangeListener(new UnlockModesUiVisibilityListener(this, currentView));
        }
    }
}

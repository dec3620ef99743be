/*
 * Two-stage screen announcing a new VIP level. The first layer is shown first; its OK or close
 * button swaps to the second layer, whose level name and icon come from the "viplevel" extra. The
 * second close button finishes with an exit animation. The VIP button opens new_Vip_center when
 * VIP level data is already loaded, and otherwise shows a please-wait loader and sends a
 * VIP_STATUS request. A static handler built in onCreate is passed to SocketManager on each
 * resume. Clicks within one second of the last accepted click are ignored.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class VIP_Program extends Activity implements View.OnClickListener {
    Button okButton,vipButton;
    GameSettings scaler = GameSettings.getInstance();
    /**
     * scaleWidth receives the screen height and scaleHeight the screen width in onCreate; only
     * scaleHeight is read, by scaleSize.
     */
    int scaleWidth, scaleHeight;
    String vipLevel;
    /**
     * True while the first layer is showing, when back does nothing; set to false once the second
     * layer is shown.
     */
    boolean canExit=true;
    TextView vipNote, vipNote1, titleText, levelName;
    ImageView closeButton1, vipImage1, titleImage,closeButton2, levelImage, levelBackground;
    LinearLayout bkLayer1, titleLayout, bkLayer2, middleLayout;
    FrameLayout programLayer1, programLayer2;
    /**
     * Static so code outside this activity can reach it; rebuilt on every onCreate and handed to
     * SocketManager in onResume.
     */
    public static Handler handler;
    ButtonSoundPlayer clickSound;
    LoadingDialog viewReleaser;
    /**
     * Elapsed-realtime of the last accepted click, used by onClick to ignore clicks less than 1000
     * ms apart.
     */
    private long lastClickTime = 0;
    Animation pressAnimation;

    /**
     * Passes reference-unit sizes and margins for every view to GameSettings.applyLayoutMargins,
     * with layout-param WRAP_CONTENT or MATCH_PARENT constants given in place of a fixed size
     * where needed; it must run after bindViews has found the views.
     */
    private void applyLayoutScale() {
        scaler.applyLayoutMargins(closeButton1, 76, 76, 0, 20, 20, 0);
        scaler.applyLayoutMargins(bkLayer1, 693, 1271, 0, 0, 0, 0);
        scaler.applyLayoutMargins(vipImage1, 361, 759, 0, 90, 0, 0);
        scaler.applyLayoutMargins(vipNote, 69, 857, 0, 0, 0, 0);
        scaler.applyLayoutMargins(vipNote, 69, 857, 0, 0, 0, 0);
        scaler.applyLayoutMargins(okButton, 64, 186, 0, 30, 0, 0);
        scaler.applyLayoutMargins(titleImage, 145, 719, 0, 0, 0, 0);
        scaler.applyLayoutMargins(titleLayout, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT, 0, 15, 20, 0);
        scaler.applyLayoutMargins(closeButton2, 76, 76, 15, 0, 0, 0);
        scaler.applyLayoutMargins(bkLayer2, 698, ConstraintLayout.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
        scaler.applyLayoutMargins(middleLayout, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, 0, 100, 0, 5);
        scaler.applyLayoutMargins(levelBackground, 300, 300, 0, 0, 0, 0);
        scaler.applyLayoutMargins(levelImage, 170, 170, 0, 0, 0, 0);
        scaler.applyLayoutMargins(levelName, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, 0, 10, 0, 0);
        scaler.applyLayoutMargins(vipNote1, 69, 857, 0, 0, 0, 0);
        scaler.applyLayoutMargins(vipButton, 64, 186, 0, 10, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is locked on every API level except 26 exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            VIP_Program.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.new_activity_vip_program);
        // scaleSize divides scaleHeight, set here to the screen width, by 1280, so on a 1920 px
        // wide screen 30 becomes 45.
        scaleWidth=scaler.screenHeight;
        scaleHeight=scaler.screenWidth;
        clickSound = ButtonSoundPlayer.getInstance(this);
        viewReleaser=new LoadingDialog(VIP_Program.this);
        pressAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
        // bindViews calls equals on this value, so the launching intent has to carry "viplevel".
        vipLevel=getIntent().getStringExtra("viplevel");
        // bindViews uses vipLevel and the scale fields, and the handler must exist before onResume
        // passes it to SocketManager.
        bindViews();
        createHandler();
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try{
            if(viewReleaser!=null)
            {
                viewReleaser.release();
                viewReleaser=null;
            }
        }catch(Exception e){e.printStackTrace();}
        try{
            // Clearing each background drops the drawables held by these views; any failure is
            // printed and ignored.
            programLayer1.setBackgroundResource(0);
            closeButton1.setBackgroundResource(0);
            bkLayer1.setBackgroundResource(0);
            vipImage1.setBackgroundResource(0);
            okButton.setBackgroundResource(0);
            programLayer2.setBackgroundResource(0);
            bkLayer2.setBackgroundResource(0);
            levelBackground.setBackgroundResource(0);
            levelImage.setBackgroundResource(0);
            vipNote1.setBackgroundResource(0);
            vipButton.setBackgroundResource(0);
            closeButton2.setBackgroundResource(0);

        }catch(Exception e){e.printStackTrace();}
    }
    @Override
    protected void onResume() {
        // The event helper and the socket handler point at this activity before the superclass
        // resume runs.
        scaler.eventHelper.context = this;
        scaler.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            scaler.hideSystemUi(getWindow().getDecorView());
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindViews() {
        programLayer1 = (FrameLayout) findViewById(R.id.vip_program1);
        closeButton1 = (ImageView) findViewById(R.id.close_btn1);
        bkLayer1 = (LinearLayout) findViewById(R.id.vip_bk1);
        vipImage1 = (ImageView) findViewById(R.id.img1);
        vipNote = (TextView) findViewById(R.id.vip_note);
        okButton = (Button) findViewById(R.id.btnok);
        titleImage = (ImageView) findViewById(R.id.title_img);
        programLayer2 = (FrameLayout) findViewById(R.id.vip_program2);
        // The second layer stays hidden until the OK or first close button is pressed.
        programLayer2.setVisibility(View.GONE);
        titleLayout = (LinearLayout) findViewById(R.id.lin_title);
        titleText = (TextView) findViewById(R.id.title);
        closeButton2 = (ImageView) findViewById(R.id.btnClose2);
        bkLayer2 = (LinearLayout) findViewById(R.id.vip_bk2);
        middleLayout = (LinearLayout) findViewById(R.id.lin_middle);
        levelBackground = (ImageView) findViewById(R.id.level_bk);
        levelImage = (ImageView) findViewById(R.id.vip_level_img);
        levelName = (TextView) findViewById(R.id.level_name);
        vipNote1 = (TextView) findViewById(R.id.vip_note1);
        vipButton = (Button) findViewById(R.id.btnvipprogram);

        vipNote.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleSize(30));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleSize(30));
        vipNote.setTypeface(scaler.bodyTypeface);
        okButton.setTypeface(scaler.bodyTypeface);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleSize(40));
        levelName.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleSize(40));
        vipNote1.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleSize(30));
        vipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleSize(30));
        titleText.setTypeface(scaler.bodyTypeface);
        levelName.setTypeface(scaler.bodyTypeface);
        vipNote1.setTypeface(scaler.bodyTypeface);
        vipButton.setTypeface(scaler.bodyTypeface);

        // "0" shows Garnet and "1" shows Pearl; any other value leaves the layout's default text
        // and icon.
        if (vipLevel.equals("0")) {
          vipNote1.setText("Congratulations! You're now a Garnet VIP.");
            levelName.setText("Garnet");
            levelImage.setBackgroundResource(R.drawable.v_icn_vip_garnet);
        } else if (vipLevel.equals("1")) {
            vipNote1.setText("Congratulations! You're now a Pearl VIP.");
            levelName.setText("Pearl");
            levelImage.setBackgroundResource(R.drawable.v_icn_vip_badgeblue_pearl);
        }

        okButton.setOnClickListener(this);
        closeButton1.setOnClickListener(this);
        closeButton2.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        applyLayoutScale();
    }

    @Override
    public void onBackPressed() {
        // While the first layer shows, back is swallowed; after the swap it finishes with the same
        // exit animation as the second close button.
        if (canExit) {
            return;
        } else {
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }

    @Override
    public void onClick(View v) {
        // Example: an accepted click at 5000 ms makes a click at 5600 ms return here; ignored
        // clicks do not move lastClickTime, so the next click from 6000 ms on is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == okButton) {
            okButton.startAnimation(pressAnimation);
            clickSound.playClickSound();
            // OK and the first close button do the same thing: switch to the second layer and let
            // back exit.
            programLayer1.setVisibility(View.GONE);
            programLayer2.setVisibility(View.VISIBLE);
            canExit = false;
        } else if (v == closeButton1) {
            closeButton1.startAnimation(pressAnimation);
            clickSound.playClickSound();
            programLayer1.setVisibility(View.GONE);
            programLayer2.setVisibility(View.VISIBLE);
            canExit = false;
        } else if (v == closeButton2) {
            closeButton2.startAnimation(pressAnimation);
            clickSound.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }else if (v == vipButton) {
            vipButton.startAnimation(pressAnimation);
            clickSound.playClickSound();
            // An empty vipLevelsJson means level data has not arrived yet, so no navigation
            // happens.
            if (scaler.vipLevelsJson.length() > 0) {
                // The VIP center opens on its status view and this screen finishes so it is not
                // left behind.
                Intent i = new Intent(VIP_Program.this, new_Vip_center.class);
                i.putExtra("Type", "status");
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            } else {
                showToastText(getResources().getString(R.string.PleaseWait));
                // The request carries an empty JSON body.
                RequestSender.send(new JSONObject(),RequestType.VIP_STATUS);
            }
        }
    }
    private void createHandler() {
        // Messages sent to this handler are processed by VipHandlerCallback, which is given this
        // activity.
        handler = new Handler(new VipHandlerCallback(this));
    }

    private void hideSystemUi()
    {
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
            currentView.setOnSystemUiVisibilityChangeListener(new VipImmersiveListener(this, currentView));
        }
    }

    private int scaleSize(int size)
    {
        // Example: with scaleHeight 1920, a 40 px reference size becomes 1920*40/1280 = 60 px.
        return (scaleHeight*size)/1280;
    }


    public void showMessage(int x) {
        try {
            // Forwards the code to the loading dialog; after onDestroy has nulled viewReleaser,
            // the call throws, and the exception is caught and printed.
            viewReleaser.dismissProgress(x);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void showToastText(final String toastMessage) {
        try {

                // Posts LoginLoaderTask with the message to the UI thread, so the loader can be
                // shown from any thread.
                runOnUiThread(new LoginLoaderTask(this,toastMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

/*
 * Landscape activity offering two mini games and a close button. Clicks start Activity_hilow or
 * Activity_scratchGame, or finish this screen with a scale-out transition. On every resume it
 * registers its static uiHandler with SocketManager and points the shared event helper at itself,
 * so socket messages reach MiniGameMessageHandler. A LoadingDialog is shown through showMessage
 * and dismissed through playEffect. onResume relies on onCreate having built uiHandler first.
 */
package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.SocketManager;

public class MiniGame extends Activity implements View.OnClickListener{

    /**
     * Shared settings singleton supplying the screen size, typeface, system-bar hiding and the
     * socket event helper.
     */
    GameSettings appConfig = GameSettings.getInstance();

    // ui
    TextView titleText;
    Button hiLoButton,scratchButton;
    ImageView closeButton;
    LinearLayout titleLayout;
    ImageView hiLoIcon,scratchIcon,orIcon;
    Animation buttonAnimation;

    /**
     * Created in onCreate, then released and nulled in onDestroy.
     */
    LoadingDialog gameController;
    ButtonSoundPlayer gameHelper;

    /**
     * On API 19 and above, hides the status and navigation bars in sticky immersive mode. It then
     * installs a MiniGameVisibilityListener, given the decor view, to react to visibility changes.
     */
    final private void hideSystemUi(){
        if(Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            View decorView2 = getWindow().getDecorView();
            decorView2
                    .setOnSystemUiVisibilityChangeListener(new MiniGameVisibilityListener(this, decorView2));
        }
    }

    /**
     * Static, so the handler of the most recently created instance is the one registered on
     * resume.
     */
    public static Handler uiHandler;
    private void initHandler() {
        uiHandler=new Handler(new MiniGameMessageHandler(this));
    }

    @Override
    public void onBackPressed() {
        RequestSender.sendTriggerEvent("Closing Mini Game");
        finish();
        overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);
    }

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // ignore clicks within 3 seconds of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
            return;
        }
        // The timestamp is updated before the view is matched, so a click on any of the three
        // views blocks the others for 3000 ms. For example, after a click accepted at 10000 ms,
        // one at 12500 ms is ignored and one at 13000 ms passes.
        lastClickTime = SystemClock.elapsedRealtime();


        if(v == hiLoButton){
            hiLoButton.startAnimation(buttonAnimation);
            gameHelper.playClickSound();
            startActivity(new Intent(this, Activity_hilow.class));
        }


        if(v == scratchButton){
            // Shows the loader with an empty message before the scratch game starts.
            showMessage("");
            scratchButton.startAnimation(buttonAnimation);
            gameHelper.playClickSound();
            startActivity(new Intent(this, Activity_scratchGame.class));
        }


        if(v == closeButton){
            RequestSender.sendTriggerEvent("Closing Mini Games");
            closeButton.startAnimation(buttonAnimation);
            gameHelper.playClickSound();
            finish();
            overridePendingTransition(0,R.anim.dialogue_scale_anim_exit);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 is skipped when forcing sensor landscape.
        if (Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        screenHeight = appConfig.screenHeight;
        screenWidth  = appConfig.screenWidth;
        setContentView(R.layout.new_minigame);
        hideSystemUi();
        gameHelper = ButtonSoundPlayer.getInstance(this);

        gameController = new LoadingDialog(this);

        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.buttonpressed);

        initHandler();
        bindViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each cleanup has its own try, so a failure releasing the loader still lets the view
        // backgrounds be cleared.
        try{
            if(gameController != null) {
                gameController.release();
                gameController = null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try{

            closeButton.setBackgroundResource(0);
            hiLoIcon.setBackgroundResource(0);
            hiLoButton.setBackgroundResource(0);
            orIcon.setBackgroundResource(0);
            scratchIcon.setBackgroundResource(0);
            scratchButton.setBackgroundResource(0);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    int screenHeight,screenWidth;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a game re-registers this screen's handler and
        // context with the socket layer.
        SocketManager.setGameHandler(uiHandler);
        appConfig.eventHelper.context = this;
        appConfig.eventHelper.activity = this;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-applies the hidden system bars through the shared settings whenever the window
            // regains focus.
            appConfig.hideSystemUi(getWindow().getDecorView());
        }
    }


    private void bindViews(){
        Typeface bodyTypeface = GameSettings.bodyTypeface;

        titleText  = (TextView)findViewById(R.id.ming_title);
        hiLoButton =  (Button)findViewById(R.id.btnPlayHilo);
        scratchButton =  (Button)findViewById(R.id.btnPlayScratch);
        closeButton    =  (ImageView)findViewById(R.id.ming_close);
        titleLayout= (LinearLayout) findViewById(R.id.lin_title);

        hiLoIcon     =  (ImageView)findViewById(R.id.hi_lo_icn);
        scratchIcon     =  (ImageView)findViewById(R.id.min_scratch1);
        orIcon     =  (ImageView)findViewById(R.id.img_or);

        titleText.setTypeface(bodyTypeface);
        hiLoButton.setTypeface(bodyTypeface);
        scratchButton.setTypeface(bodyTypeface);

        hiLoButton.setOnClickListener(this);
        scratchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void playEffect(int eventType){
        try {
            // Dismisses the loader for the given event type. An exception, such as after onDestroy
            // has nulled gameController, is only logged.
            gameController.dismissProgress(eventType);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void showMessage(String msg){
        try{
            // Posts to the UI thread, so showMessage may be called from the socket handler or from
            // any other thread.
            runOnUiThread(new MiniGameLoaderRunnable(this, msg));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

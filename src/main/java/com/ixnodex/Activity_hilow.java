/*
 * Runs a Hi-Lo card screen in which each High or Low guess is sent as a HILO_ACTION request
 * carrying gameKey and "H" or "L". onCreate inflates the layout, binds views through initViews and
 * installs a static Handler built on HiLowMessageHandler. It registers that handler with
 * SocketManager and then sends RESET. When a guess is made, onClick reads betChoice, freePlay,
 * freePlays and paid to decide whether to take a coin or a free play. The flip chain in
 * onAnimationEnd reads cardName and autoReveal, shows the card face and turns the guess buttons
 * back on. A partial wake lock and two dialogs live as long as the screen and are let go in finish
 * and onDestroy.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

/**
 * Acts as its own click and animation listener, so onClick and onAnimationEnd compare the incoming
 * view or animation against these fields to tell the sources apart.
 */
public class Activity_hilow extends Activity implements View.OnClickListener, Animation.AnimationListener {

    ConstraintLayout gameLayout, miniGameLayout;
    RelativeLayout rootLayout;
    Button startButton, backButton;
    ImageView chipsIcon, coinIcon, helpIcon, coinImage;
    TextView chipsButton, coinButton, titleText, helpText, descriptionText, chipText, freeCountText, winChipsText, miniTitle;
    TextView playForText, youWonText, statusText, winTitleText;
    LinearLayout titleBar;
    ImageView highButton, lowButton, openCardView, closedCardView, helpCloseButton, closeButton;
    ProgressBar progressBar;

    /**
     * Static, so every instance shares it and each setupHandler call replaces it; SocketManager is
     * pointed at it in onCreate and again in onResume.
     */
    public static  Handler handler;
    ButtonSoundPlayer clickSound;
    Dialog coinDialog;
    /**
     * Compared against "0", which takes a coin through deductChips, and "1", which takes a free
     * play through decrementFreeCount, when a guess is made; other values charge nothing.
     */
    String betChoice;
    TranslateAnimation slideAnim;
    Animation toMiddleAnim,buttonPressAnim,scaleAnim;
    private Animation fromMiddleAnim,hiloCardAnim;
    Typeface font;
    int freePlays;
    /**
     * freePlay chooses which test gates the charge in onClick: when it is set, charging happens
     * only when freePlays is 0; otherwise it happens only while paid is false.
     */
    boolean paid = false,freePlay =false,inGame = false;
    int unusedCountA = 0;
    int unusedCountB = 0;
    int unusedCountC = 0;
    int unusedCountD = 0;
    int maxBet,minBet;
    Timer timer;
    /**
     * gameKey goes out with every guess, cardName must name a drawable after normalisation, and
     * autoReveal must equal "true" for the flip to continue into hiloCardAnim.
     */
    String gameKey,autoReveal,cardName;
    utils.GameSettings gameState = utils.GameSettings.getInstance();
    boolean  flag = false;
    private Dialog helpDialog;
    /**
     * onAnimationEnd draws the card face only while this is true, and it toggles the flag after
     * each from_middle or hilowcard_trans animation.
     */
    private boolean frontFace = true;
    private PowerManager.WakeLock wakeLock;
    utils.LoadingDialog effects;

    @SuppressLint("SetTextI18n")
    private void initViews() {
        maxBet = gameState.screenHeight;
        minBet = gameState.screenWidth;

        font = gameState.bodyTypeface;
        buttonPressAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

        chipsButton = findViewById(R.id.highlo_chips);
        coinButton = findViewById(R.id.highlo_coin);
        chipsButton.setOnClickListener(this);
        coinButton.setOnClickListener(this);

        chipsButton.setText(gameState.formatCount(gameState.lastChips)+"");
        coinButton.setText(gameState.formatCount(gameState.coins)+"");

        chipsButton.setTypeface(gameState.bodyTypeface);
        coinButton.setTypeface(gameState.bodyTypeface);

        chipsIcon = findViewById(R.id.hilo_chips);
        titleBar = findViewById(R.id.lin_title);
        miniTitle = findViewById(R.id.mini_title);
        rootLayout = findViewById(R.id.rel1);
        helpText = findViewById(R.id.help_txt);
        helpIcon = findViewById(R.id.help_icn);

        helpIcon.setOnClickListener(this);
        helpText.setOnClickListener(this);
        miniTitle.setTypeface(font);


        helpText.setTypeface(font);
        progressBar =findViewById(R.id.progress);
        titleText = findViewById(R.id.hilopo_title);
        titleText.setTypeface(font);
        gameLayout = findViewById(R.id.bk_2);
        gameLayout.setVisibility(View.GONE);

        miniGameLayout = findViewById(R.id.mini_game_bk);
        miniGameLayout.setVisibility(View.GONE);
        closeButton=findViewById(R.id.acthilo_close);

        closeButton.setOnClickListener(this);

        chipText = findViewById(R.id.da_hilowchiptxt);
        chipText.setTypeface(font);

        openCardView = findViewById(R.id.da_highlow_opencard);
        closedCardView = findViewById(R.id.da_highlow_closecard);

        coinIcon = findViewById(R.id.da_hilowcoinicon);
        descriptionText = findViewById(R.id.da_hilow_distext);
        descriptionText.setText("Play Hi-Lo game and Win up to Millions of Chips!");
        descriptionText.setTypeface(font);

        freeCountText = findViewById(R.id.da_hilowfreecount);
        freeCountText.setTypeface(font);

        winChipsText = findViewById(R.id.da_hilow_winchips);
        youWonText = findViewById(R.id.you_won_text);
        youWonText.setTypeface(font);
        winChipsText.setTypeface(font);


        playForText = findViewById(R.id.da_hilowtextplayfor);
        playForText.setTypeface(font);
        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);

        coinImage = findViewById(R.id.da_hilowcoinimage);
        highButton = findViewById(R.id.da_high_btn);
        highButton.setOnClickListener(this);
        lowButton = findViewById(R.id.da_low_btn);
        lowButton.setOnClickListener(this);

        startButton = findViewById(R.id.da_hilowstart_btn);
        startButton.setOnClickListener(this);
        startButton.setTypeface(font);


        backButton = findViewById(R.id.da_hilowclose_btn1);
        backButton.setOnClickListener(this);
        backButton.setTypeface(font);

        gameLayout.setVisibility(View.GONE);
        miniGameLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Sticky immersive mode needs API 19 (KitKat), so older devices keep their bars;
     * HiLowUiListener is handed the decor view and hears each system UI visibility change.
     */
    private void setupFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_FULLSCREEN
                          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            View decorView2 = getWindow().getDecorView();
            decorView2.setOnSystemUiVisibilityChangeListener(new HiLowUiListener(this, decorView2));
        }
    }

    private void setupHandler() {
        // HiLowMessageHandler acts as the Handler.Callback; because no Looper is passed, messages
        // run on the thread that builds the handler, which is the main thread in onCreate.
        handler = new Handler(new HiLowMessageHandler(this));
    }

    @Override
    public void finish() {
        super.finish();
        // the wake lock acquired in onCreate is released when the screen closes
        try {
            // isHeld matters because the lock is timed and may already have lapsed, or finish may
            // run twice; releasing an unheld WakeLock throws.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sensor landscape is requested on every API level except 26.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Must come before initViews, whose findViewById calls search this layout.
        setContentView(R.layout.new_activity_hilo);

        clickSound = ButtonSoundPlayer.getInstance(this);

        setupFullscreen();

        effects = new utils.LoadingDialog(this);

        initViews();
        // The handler has to exist before the next line hands it to SocketManager.
        setupHandler();
        // The RESET below is answered before onResume would register the handler.
        utils.SocketManager.setGameHandler(handler);

        // initViews has just set gameLayout to GONE, so the else branch is the one that runs here.
        // It clears the chip text, shows the wait message, re-enables both guess buttons and puts
        // the closed card back on its back image.
        if (gameLayout.getVisibility()==View.VISIBLE){
            gameLayout.setVisibility(View.GONE);
            miniGameLayout.setVisibility(View.VISIBLE);
        } else {
            chipText.setText(" ");
            showMessage(getResources().getString(R.string.PleaseWait));
            lowButton.setAlpha(1.0f);
            highButton.setAlpha(1.0f);
            lowButton.setClickable(true);
            highButton.setClickable(true);
            frontFace = true;
            closedCardView.setImageResource(R.drawable.card);
        }

        // All three animations report to onAnimationEnd, which tells them apart by comparing
        // against these exact instances.
        fromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        fromMiddleAnim.setAnimationListener(this);
        toMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        toMiddleAnim.setAnimationListener(this);
        hiloCardAnim = AnimationUtils.loadAnimation(this, R.anim.hilowcard_trans);
        hiloCardAnim.setAnimationListener(this);

        // Built once and only shown or hidden later; setCancelable(false) means the back key and
        // outside touches do not close it, only its close button does.
        helpDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.new_activity_hilowhelp);
        helpDialog.setCancelable(false);

        // Sends RESET with an empty JSON body.
        utils.RequestSender.send(new JSONObject(), utils.RequestType.RESET);

        // keeps the CPU awake for at most five minutes while the game is open
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

            if (pm != null)
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"PARTIALWAKELOCK");

            // The timeout is 5*60*1000 = 300,000 ms, so the lock lapses on its own even if finish
            // never runs.
            if (wakeLock != null)
                wakeLock.acquire(5*60*1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // first half of the card flip: show the revealed face, then play the second half
        if (animation == toMiddleAnim) {
            if (frontFace) {
                // Turns the card name into a resource name, for example "S-10" becomes "s10". If
                // no drawable has that name, getIdentifier returns 0 and getDrawable throws
                // Resources.NotFoundException.
                cardName=cardName.toLowerCase().replace("-","");

                int resID1 = getResources().getIdentifier(cardName, "drawable", getPackageName());
                Drawable drawable1 = getResources().getDrawable(resID1);
                closedCardView.setImageDrawable(drawable1);
            }

            closedCardView.clearAnimation();
            closedCardView.setAnimation(fromMiddleAnim);
            closedCardView.startAnimation(fromMiddleAnim);

        } else {
            // Runs for every animation other than to_middle, so frontFace flips after from_middle
            // and again after hilowcard_trans. With autoReveal "true", a full reveal leaves it at
            // its starting value.
            frontFace = !frontFace;

        }


        if (animation == fromMiddleAnim) {
            if (autoReveal.equals("true")) {
                closedCardView.startAnimation(hiloCardAnim);
            }
        }

        if (animation == hiloCardAnim){

            // The closed card goes back to its back image for the next round, while the revealed
            // face moves to openCardView.
            closedCardView.setImageResource(R.drawable.card);
            cardName=cardName.toLowerCase().replace("-","");

            int resID = getResources().getIdentifier(cardName, "drawable", getPackageName());
            Drawable drawable = getResources().getDrawable(resID);
            openCardView.setImageDrawable(drawable);

            // Undoes the 0.4 alpha and unclickable state that onClick set when the guess was sent.
            lowButton.setAlpha(1.0f);
            highButton.setAlpha(1.0f);

            lowButton.setClickable(true);
            highButton.setClickable(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    /**
     * Closes through finish, which also releases the wake lock, and plays the dialogue exit
     * animation instead of the default one.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, shared by every button.
     */
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        // ignore clicks that come less than a second after the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Only accepted clicks move the stamp. For clicks at 5000 ms and 5600 ms, the second is
        // dropped and the window still counts from 5000, so 6000 ms is the earliest next click
        // that is accepted.
        lastClickTime = SystemClock.elapsedRealtime();

        // Restores miniGameLayout and clears inGame before closing the same way the close button
        // does.
        if (v ==  backButton) {
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();
            gameLayout.setVisibility(View.GONE);
            miniGameLayout.setVisibility(View.VISIBLE);
            closeButton.setEnabled(true);
            inGame = false;
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

        } else if (v ==  startButton) {
            // Shows the game board with the progress bar up and resets the guess buttons and the
            // closed card. It then sends the same RESET request that onCreate sends.
            utils.Logger.log("<<<<<< click on view");
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();
            chipText.setText(" ");
            lowButton.setAlpha(1.0f);
            highButton.setAlpha(1.0f);

            lowButton.setClickable(true);
            highButton.setClickable(true);
            closeButton.setEnabled(true);

            gameLayout.setVisibility(View.VISIBLE);
            miniGameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            utils.Logger.log("<<<<< p visible 33");
            frontFace = true;
            utils.RequestSender.send(new JSONObject(), utils.RequestType.RESET);
            closedCardView.setImageResource(R.drawable.card);
            // Raises the closed card above its siblings in z-order so the flip draws on top.
            closedCardView.bringToFront();

        } else if (v == chipsButton) {
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();

            // Opens Store only when store data is already cached, passing it under "DATA".
            // Otherwise it requests STORE_DATA and shows the wait message.
            if (gameState.preferenceStore.getStoreData().length() > 0){
                Intent intent = new Intent(this, Store.class);
                intent.putExtra("DATA", gameState.preferenceStore.getStoreData().toString());
                intent.putExtra("isTableScreen", false);
                intent.putExtra(utils.GameSettings.openFromKey, false);
                startActivity(intent);
                overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);

            } else {
                showMessage(getResources().getString(R.string.PleaseWait));
                JSONObject requestJSON = new JSONObject();
                utils.RequestSender.send(requestJSON, utils.RequestType.STORE_DATA);
                showMessage(getResources().getString(R.string.PleaseWait));
            }

        } else if (v == coinButton) {
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();

            // Follows the chips pattern: the cached coin JSON goes to Coin_per under "OBJ", and
            // COIN_STORE is requested when the cache is empty.
            if (gameState.preferenceStore.getCoinJson().length() > 0){
                Intent intent = new Intent(this, Coin_per.class);
                intent.putExtra("OBJ", gameState.preferenceStore.getCoinJson().toString());
                intent.putExtra(utils.GameSettings.openFromKey, false);
                startActivity(intent);
                overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);

            } else {
                showMessage(getResources().getString(R.string.PleaseWait));
                JSONObject requestJSON = new JSONObject();
                utils.RequestSender.send(requestJSON, utils.RequestType.COIN_STORE);
                showMessage( getResources().getString(R.string.PleaseWait));
            }

        } else if (v == helpCloseButton) {
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();
            utils.SocketManager.dismissDialogSafely(helpDialog);

        } else if (v == helpIcon || v == helpText) {
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();
            // The dialog's views are looked up and the close listener reattached on each open, so
            // helpCloseButton stays null until the first open and the comparison above cannot
            // match before then.
            utils.SocketManager.showDialogSafely(helpDialog);

            helpCloseButton = helpDialog.findViewById(R.id.close_btn);
            helpCloseButton.setOnClickListener(this);
            // From here on the titleBar field points at the dialog's title bar instead of the
            // activity's.
            titleBar = helpDialog.findViewById(R.id.lin_title);
            TextView title = helpDialog.findViewById(R.id.title);
            TextView hilo_hlp_text1 = helpDialog.findViewById(R.id.hilo_hlp_text1);
            TextView hilo_hlp_text2 = helpDialog.findViewById(R.id.hilo_hlp_text2);
            TextView hilo_hlp_text3 = helpDialog.findViewById(R.id.hilo_hlp_text3);
            TextView hilo_hlp_text4 = helpDialog.findViewById(R.id.hilo_hlp_text4);
            TextView hilo_hlp_text5 = helpDialog.findViewById(R.id.hilo_hlp_text5);
            TextView hilo_hlp_text6 = helpDialog.findViewById(R.id.hilo_hlp_text6);
            TextView hilo_hlp_text7 = helpDialog.findViewById(R.id.hilo_hlp_text7);
            TextView hilo_hlp_text8 = helpDialog.findViewById(R.id.hilo_hlp_text8);
            TextView hilo_hlp_text9 = helpDialog.findViewById(R.id.hilo_hlp_text9);
            TextView hilo_hlp_text10 = helpDialog.findViewById(R.id.hilo_hlp_text10);
            TextView tex_blank = helpDialog.findViewById(R.id.blank);
            TextView tex_blank1 = helpDialog.findViewById(R.id.blank1);
            TextView msg_txt = helpDialog.findViewById(R.id.msg_txt);
            hilo_hlp_text1.setTypeface(font);
            hilo_hlp_text2.setTypeface(font);
            hilo_hlp_text3.setTypeface(font);
            hilo_hlp_text4.setTypeface(font);
            hilo_hlp_text5.setTypeface(font);
            hilo_hlp_text6.setTypeface(font);
            hilo_hlp_text7.setTypeface(font);
            hilo_hlp_text8.setTypeface(font);
            hilo_hlp_text9.setTypeface(font);
            hilo_hlp_text10.setTypeface(font);
            tex_blank.setTypeface(font);
            tex_blank1.setTypeface(font);
            msg_txt.setTypeface(font);
            title.setTypeface(font);


        } else if (v == closeButton) {
            v.startAnimation(buttonPressAnim);
            clickSound.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

        }else if( miniGameLayout.getVisibility() == View.VISIBLE ){
            if (v == highButton) {
                try {
                    v.startAnimation(buttonPressAnim);
                    clickSound.playClickSound();

                    // Charges before the guess is sent. With freePlay set, a coin ("0") or a free
                    // play ("1") is taken only when freePlays is 0; otherwise it is taken only
                    // while paid is false.
                    if (freePlay) {
                        if (betChoice.equals("0") && freePlays == 0){
                            deductChips();
                        }
                        if (betChoice.equals("1") && freePlays == 0){
                            decrementFreeCount();
                        }
                    } else {
                        if (betChoice.equals("0") && !paid){
                            deductChips();
                        }
                        if (betChoice.equals("1") && !paid){
                            decrementFreeCount();
                        }
                    }

                    // Sends "H", then greys both buttons to 0.4 alpha and makes them unclickable
                    // until hilowcard_trans ends or the start button resets them.
                    progressBar.setVisibility(View.VISIBLE);
                    sendAction("H");
                    lowButton.setAlpha(0.4f);
                    lowButton.setClickable(false);
                    highButton.setAlpha(0.4f);
                    highButton.setClickable(false);

                } catch (Exception exp) {
                    exp.printStackTrace();
                }


            } else if (v == lowButton) {
                // Mirrors the High branch but sends "L"; in the path without free play, a null
                // betChoice skips the charge.
                v.startAnimation(buttonPressAnim);
                clickSound.playClickSound();

                if (freePlay) {
                    if (betChoice.equals("0") && freePlays == 0) {
                        deductChips();
                    }
                    if (betChoice.equals("1") && freePlays == 0) {
                        decrementFreeCount();
                    }
                } else {
                    try {
                        if(betChoice!=null) {
                            if (betChoice.equals("0") && !paid) {
                                deductChips();
                            }
                            if (betChoice.equals("1") && !paid) {
                                decrementFreeCount();
                            }
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }

                progressBar.setVisibility(View.VISIBLE);
                utils.Logger.log("<<<<< p visible 22");
                sendAction("L");
                highButton.setAlpha(0.4f);
                highButton.setClickable(false);
                lowButton.setAlpha(0.4f);
                lowButton.setClickable(false);
            }
        }

    }
    /**
     * Each cleanup group sits in its own try, so a failure while dismissing dialogs does not stop
     * effects from being released or backgrounds from being cleared.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Dialogs still on screen are dismissed so their windows are not leaked when the
            // activity goes away.
            if (coinDialog != null && coinDialog.isShowing()) {
                utils.SocketManager.dismissDialogSafely(coinDialog);
                coinDialog = null;
            }

            if (helpDialog != null && helpDialog.isShowing()) {
                utils.SocketManager.dismissDialogSafely(helpDialog);
                helpDialog=null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (effects != null) {
                effects.release();
                effects = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Resource id 0 removes each view's background drawable and drops its reference to the
            // image.
            rootLayout.setBackgroundResource(0);
            helpText.setBackgroundResource(0);
            helpIcon.setBackgroundResource(0);
            coinIcon.setBackgroundResource(0);
            highButton.setBackgroundResource(0);
            highButton.setBackgroundResource(0);
            chipText.setBackgroundResource(0);
            lowButton.setBackgroundResource(0);
            chipsButton.setBackgroundResource(0);
            coinButton.setBackgroundResource(0);
            closeButton.setBackgroundResource(0);
            chipsIcon.setBackgroundResource(0);
            coinImage.setBackgroundResource(0);
            startButton.setBackgroundResource(0);
            backButton.setBackgroundResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the shared event helper and SocketManager back at this activity on every resume, so
     * messages come here again after returning from Store or Coin_per.
     */
    protected void onResume() {
        super.onResume();
        gameState.eventHelper.context = this;
        gameState.eventHelper.activity = this;
        utils.SocketManager.setGameHandler(handler);

        // HilowBooleanCallback is subscribed only while a reconnect is pending and the helper's
        // dialog has not been dismissed.
        if(gameState.reconnectPending && !gameState.eventHelper.dismissed)
        {
            PreferenceManager.createBackgroundObservable().subscribe(new HilowBooleanCallback(this));
        }

        gameState.formatCount(gameState.coins);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, re-applies the hidden system UI
        // through hideSystemUi.
        if (hasFocus) {
            gameState.hideSystemUi(this.getWindow().getDecorView());
        }
    }

    /**
     * Builds {"key": gameKey, "act": action}, where onClick passes "H" or "L". A JSONException is
     * only printed, and the request is still sent with whatever fields were put.
     */
    private void sendAction(String action) {
        JSONObject reqOBJ=new JSONObject();

        try {
            reqOBJ.put("key",gameKey);
            reqOBJ.put("act",action);

        } catch (JSONException exp) {
            exp.printStackTrace();
        }

        utils.RequestSender.send(reqOBJ, utils.RequestType.HILO_ACTION);
    }


    @SuppressLint("SetTextI18n")
    final void showCoinDialog() {
        if (coinDialog != null) {
            if (coinDialog.isShowing()) {
                utils.SocketManager.dismissDialogSafely(coinDialog);
            }
            coinDialog = null;
        }

        coinDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        coinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        coinDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        coinDialog.setCancelable(false);
        coinDialog.setContentView(R.layout.new_dialog);

        FrameLayout di_innerbk = coinDialog.findViewById(R.id.di_innerbk);
        TextView di_title = coinDialog.findViewById(R.id.di_title);
        TextView di_message = coinDialog.findViewById(R.id.di_message);
        LinearLayout di_btn_lin = coinDialog.findViewById(R.id.di_btn_lin);
        TextView di_btn_1 = coinDialog.findViewById(R.id.dia_btn_1);
        TextView di_btn_2 = coinDialog.findViewById(R.id.dia_btn_2);
        TextView di_btn_3 = coinDialog.findViewById(R.id.dia_btn_3);


        // Sizes and margins pass through applyLayoutMargins, and text sizes go through
        // scaleToWidth as pixel values for COMPLEX_UNIT_PX.
        gameState.applyLayoutMargins(di_innerbk, 361, 656, 0,0,0,0 );
        gameState.applyLayoutMargins(di_message, -2, 560, 40,0,40,0 );
        gameState.applyLayoutMargins(di_title, -2, -2, 0,30,0,0 );
        gameState.applyLayoutMargins(di_btn_lin, -2, -2, 0,0,0,30 );
        gameState.applyLayoutMargins(di_btn_1, 64, 165, 0,0,0,0 );
        gameState.applyLayoutMargins(di_btn_2, 64, 165, 40,0,0,0 );
        gameState.applyLayoutMargins(di_btn_3, 64, 165, 0,0,0,0 );

        di_title.setTypeface(font);
        di_message.setTypeface(font);
        di_btn_1.setTypeface(font);
        di_btn_2.setTypeface(font);
        di_btn_3.setTypeface(font);

        di_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(40));
        di_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(34));
        di_btn_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(30));
        di_btn_2.setTextSize(TypedValue.COMPLEX_UNIT_PX,  gameState.scaleToWidth(30));
        di_btn_3.setTextSize(TypedValue.COMPLEX_UNIT_PX,  gameState.scaleToWidth(30));




        di_btn_3.setVisibility(View.GONE);

        di_title.setText("Buy Coins");
        di_btn_1.setText("Yes");
        di_btn_2.setText("No");
        di_message.setText("You do not have Enough Coins, Do you want to purchase?");

        di_btn_1.setOnClickListener(new HiLowClickListener(this));
        di_btn_2.setOnClickListener(new HilowBackClickListener(this));

        // A finishing activity is skipped because showing a dialog on it can throw
        // WindowManager.BadTokenException.
        if (!isFinishing()) {
            utils.SocketManager.showDialogSafely(coinDialog);
        }
    }


    /**
     * Puts a card face straight on openCardView with no animation, using the same normalisation as
     * onAnimationEnd, for example "D-Q" becomes "dq". The parameter shadows the cardName field,
     * which stays unchanged.
     */
    final void setCardImage(String cardName){
        cardName=cardName.toLowerCase().replace("-","");

        int resID = getResources().getIdentifier(cardName, "drawable", getPackageName());
        Drawable drawable = getResources().getDrawable(resID);
        openCardView.setImageDrawable(drawable);
    }

    @SuppressLint("SetTextI18n")
    private void deductChips(){
        // Takes one coin from the shared gameState and shows the balance formatted by countFormat;
        // for example, 12 becomes 11.
        gameState.coins -= 1;
        freeCountText.setText(" "+gameState.countFormat.format(gameState.coins));
    }

    private void decrementFreeCount(){
        // Takes one from the shared free play count and shows it; for example, 3 becomes 2 and the
        // text reads "Free Play Count : 2".
        gameState.freePlayCount--;
        freeCountText.setText("Free Play Count : "+gameState.freePlayCount);
    }

    public void playSound(int sound){

        try {
            // Delegates to the loading dialog's dismissProgress with the given id; once onDestroy
            // sets effects to null, the resulting exception is caught and printed.
            effects.dismissProgress(sound);

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    void showMessage(String message) {
        try {
            // runOnUiThread runs HilowLoaderRunnable at once when called on the main thread and
            // posts it otherwise, so background callers can use this too.
            runOnUiThread(new HilowLoaderRunnable(this, message));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

}

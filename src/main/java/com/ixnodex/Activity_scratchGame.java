/*
 * Runs a landscape scratch-card mini game with five cards. The player pays two coins or uses a
 * free play, a start request goes to the server, and each card's chip reward appears once it is
 * scratched. onCreate binds the views, installs a static Handler wrapping GameMessageHandler,
 * which onResume registers with SocketManager, and attaches one reveal listener per card. Server
 * data reaches the screen through applyServerResponse, showScratchResult and showWinnerIfReady.
 * These share resultArray, cardValues, cardRewards, the per-card flags and
 * rewardPending/resultAvailable. A partial wake lock, capped at five minutes, is taken in onCreate
 * and released in finish.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cooltechworks.views.ScratchTextView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestType;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.RequestSender;
import utils.SocketManager;

/**
 * Screen for one scratch round that is repeated. It acts as its own click, touch and animation
 * listener, so every handler below compares the incoming view or animation against fields by
 * identity.
 */
public class Activity_scratchGame extends Activity implements OnClickListener, AnimationListener, OnTouchListener {
    ImageView cardImage1;
    /**
     * The animation that onAnimationEnd reacts to. Its end repaints all five card images from
     * cardRewards.
     */
    private Animation toMiddleAnimation;
    /**
     * A static handler so that code outside this instance can post to the current screen.
     * initHandler replaces it, and onResume hands it to SocketManager.
     */
    @SuppressLint("StaticFieldLeak")
    public static Handler handler;
    /**
     * showScratchResult fills the cards, and showWinnerIfReady acts, only while resultAvailable is
     * true.
     */
    boolean scratchStarted, resultAvailable;
    /**
     * Chip amount per card. showScratchResult copies it from resultArray by position and reads
     * indices 0 to 4 directly, so it must hold at least five slots.
     */
    int[] cardValues;
    /**
     * Per-card results as JSON. Entries are read as Integer, and a value of 0 means a losing card.
     */
    JSONArray resultArray;
    /**
     * showWinnerIfReady checks rewardPending together with resultAvailable, then looks up
     * resultArray at rewardIndex.
     */
    boolean rewardPending = false;
    int rewardIndex;
    /**
     * True where the matching cardValues entry is non-zero. It is sized to cardValues and must
     * exist before toMiddleAnimation ends.
     */
    boolean[] cardRewards;
    ImageView cardImage2;
    ImageView cardImage3;
    ImageView cardImage4;
    ImageView cardImage5;
    LinearLayout startButton;
    /**
     * Sent to the winner screen as the "Bonus" extra.
     */
    int bonusAmount;
    LoadingDialog resourceHelper;
    String serverKey;
    /**
     * Set from the server's "isFree" field. recordResult compares it against "0" and "1", so it
     * must be set before that call.
     */
    String freeFlag;
    /**
     * Filled in bindViews from the screen height and width, in that order.
     */
    int lowerLimit, upperLimit;
    TextView messageText1;
    TextView messageText3;
    FrameLayout imageFrame2;
    FrameLayout imageFrame3;
    FrameLayout imageFrame4;
    FrameLayout imageFrame5;
    FrameLayout childFrame1;
    FrameLayout miniGameBackground;
    LinearLayout titleLayout;
    LinearLayout topLayout;
    ImageView messageIcon;
    ImageView coinIcon;
    TextView buttonText;
    /**
     * Starts true. When it is false, an end of toMiddleAnimation only flips it back to true, and
     * the card images stay unchanged.
     */
    private boolean skipAnimation = true;
    Boolean resultPending = false;
    TextView titleText;
    TextView miniTitleText;
    public String lastMessage = "";
    Typeface fontTypeface;
    ScratchTextView scratchView1;
    ScratchTextView scratchView2;
    ScratchTextView scratchView3;
    ScratchTextView scratchView4;
    ScratchTextView scratchView5;
    ImageView closeButton;
    int lastResultIndex;
    int lastResultValue;
    /**
     * Zero selects the "better luck" path in handleScratchOutcome. Any other value selects the
     * winner path.
     */
    int winCount;
    Dialog dialog;
    Animation buttonPressAnimation;
    TextView chipsText;
    TextView coinText;
    TextView chipText1;
    TextView chipText2;
    TextView chipText3;
    TextView chipText4;
    TextView chipText5;
    ButtonSoundPlayer sessionManager;
    Boolean readyFlag = true;
    /**
     * Filled in onCreate with "0" to "4" in that order, because the shuffle runs while the list is
     * still empty.
     */
    ArrayList<String> symbolList = new ArrayList<>();
    Boolean cardsLoaded = false;
    Boolean winnerShown = false;
    Boolean bonusShown = false;
    GameSettings gameState = GameSettings.getInstance();
    boolean cardsEnabled = true;
    /**
     * When false, showScratchResult starts ScratchDataLoader. resetScratchCard sets it back to
     * true for each new round.
     */
    boolean dataLoaded = true;
    /**
     * Per-card gates read by onTouch. A false flag lets that card's touches reach the scratch
     * view, and a true flag makes onTouch consume them.
     */
    boolean card1Enabled = true;
    boolean card2Enabled = true;
    boolean card3Enabled = true;
    boolean card4Enabled = true;
    boolean card5Enabled = true;
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds. It drives the
     * one-second debounce in onClick.
     */
    private long lastClickTime = 0;
    private WakeLock wakeLock;
    //=============== on finish============
    @Override
    public void finish() {
        // The wake lock is released after super.finish. The isHeld check matters because the timed
        // acquire may already have expired, and releasing a lock that is not held throws.
        super.finish();
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {

        // Only toMiddleAnimation is handled. When skipAnimation is true, each card shows the coin
        // image if its reward flag is set and the better-luck image otherwise.
        if (arg0 == toMiddleAnimation) {
            if (skipAnimation) {
                if (cardRewards[0]) {
                    cardImage1.setBackgroundResource(R.drawable.scratch_coinimage);
                } else {
                    cardImage1.setBackgroundResource(R.drawable.betterluck);
                }
                if (cardRewards[1]) {
                    cardImage2.setBackgroundResource(R.drawable.scratch_coinimage);
                } else {
                    cardImage2.setBackgroundResource(R.drawable.betterluck);
                }
                if (cardRewards[2]) {
                    cardImage3.setBackgroundResource(R.drawable.scratch_coinimage);
                } else {
                    cardImage3.setBackgroundResource(R.drawable.betterluck);
                }
                if (cardRewards[3]) {
                    cardImage4.setBackgroundResource(R.drawable.scratch_coinimage);
                } else {
                    cardImage4.setBackgroundResource(R.drawable.betterluck);
                }
                if (cardRewards[4]) {
                    cardImage5.setBackgroundResource(R.drawable.scratch_coinimage);
                } else {
                    cardImage5.setBackgroundResource(R.drawable.betterluck);
                }

            } else {
                skipAnimation = !skipAnimation;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The transition override comes after finish, so the exit animation applies to this screen
        // closing.
        this.finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    //=========onclick imageview===================
    @Override
    public void onClick(View v) {

        // Drops any click within 1000 ms of the last accepted one, on any view. For example, a
        // click at 5000 ms is taken, one at 5600 ms is ignored, and one at 6100 ms is taken.
        // Ignored clicks do not move lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The chip balance opens Store with cached store data when that data is non-empty.
        // Otherwise it asks the server for STORE_DATA and shows the wait message.
        if (v == chipsText) {
            if (gameState.preferenceStore.getStoreData().length() > 0) {
                Intent i = new Intent(this, Store.class);
                i.putExtra("DATA", gameState.preferenceStore.getStoreData().toString());
                i.putExtra("isTableScreen", false);
                i.putExtra(GameSettings.openFromKey, false);
                startActivity(i);
                overridePendingTransition(R.anim.dialogue_scale_anim_open,
                        0);
            } else {
                showToast(getResources().getString(R.string.PleaseWait));
                RequestSender.send(new JSONObject(), RequestType.STORE_DATA);
                showToast(getResources().getString(R.string.PleaseWait));
            }
        } else if (v == coinText) {

            // The coin balance behaves the same way: it opens Coin_per with cached coin data, or
            // requests COIN_STORE when nothing is cached.
            if (gameState.preferenceStore.getCoinJson().length() > 0) {
                Intent intent = new Intent(this, Coin_per.class);
                intent.putExtra("OBJ", gameState.preferenceStore.getCoinJson().toString());
                intent.putExtra(GameSettings.openFromKey, false);
                startActivity(intent);
                overridePendingTransition(R.anim.dialogue_scale_anim_open,
                        0);
            } else {
                showToast(getResources().getString(R.string.PleaseWait));
                RequestSender.send(new JSONObject(), RequestType.COIN_STORE);
                showToast(getResources().getString(R.string.PleaseWait));
            }
        }
        // The close and start checks are separate ifs, so they run even after one of the balance
        // branches above.
        if (v == closeButton) {
            v.startAnimation(buttonPressAnimation);
            sessionManager.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
        // A round needs at least two coins, and this check applies to free plays too. The start
        // button is hidden after sending START_SCRATCH so the request cannot be repeated before
        // the reply arrives.
        if (v == startButton) {
            if (gameState.coins >= 2) {
                v.startAnimation(buttonPressAnimation);
                sessionManager.playClickSound();
                showToast(getResources().getString(R.string.PleaseWait));
                JSONObject obj = new JSONObject();
                RequestSender.send(obj, RequestType.START_SCRATCH);
                startButton.setVisibility(View.GONE);
            } else {
                showNotEnoughCoinsDialog();
            }
        }
    }

    //================on oncreate===================
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape is requested on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.new_activity_scratchgame);

        // bindViews must run before setCardsClickable and setRevealListeners, because both use the
        // scratch views it looks up.
        resourceHelper = new LoadingDialog(this);
        sessionManager = ButtonSoundPlayer.getInstance(this);
        bindViews();
        setCardsClickable(true);
        initHandler();
        setRevealListeners();
        // With free plays left, the coin cost line and coin icon are hidden. With none left, the
        // paid "Play For 2" layout is shown. A negative count matches neither branch.
        if (gameState.freePlayCount > 0) {

                    messageText1.setVisibility(View.GONE);
                    messageIcon.setVisibility(View.GONE);
                    messageText3
                            .setText("Scratch the card and Win up to Millions of chips! ");
                    buttonText.setText("Play For Free");
                    coinIcon.setVisibility(View.GONE);

        }
        if (gameState.freePlayCount == 0) {
            buttonText.setText("Play For 2");
            coinIcon.setVisibility(View.VISIBLE);
            messageText1.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.VISIBLE);
        }

        toMiddleAnimation = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        toMiddleAnimation.setAnimationListener(this);
        Collections.shuffle(symbolList);
        for (int i = 0; i < 5; i++) {
            symbolList.add(String.valueOf(i));
        }

        setFullscreenUi();
        // Tells the MiniGame screen, through message code 71, that this screen opened, but only if
        // its handler exists.
        if (MiniGame.uiHandler != null) {
            Message message = new Message();
            message.what = 71;
            MiniGame.uiHandler.sendMessage(message);
        }

        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // The lock is created only when the PowerManager service is available, and any
                // failure is logged so the screen still opens.
                wakeLock = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "PARTIALWAKELOCK");
            }

            if (wakeLock != null) {
                // 5 * 60 * 1000L is 300000 ms, so the lock lapses on its own after five minutes
                // even if finish never runs.
                wakeLock.acquire(5 * 60 * 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==================on destroy=========================
    @Override
    protected void onDestroy() {
        // Each cleanup step has its own try, so a failure in one does not skip the others.
        super.onDestroy();

        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    SocketManager.dismissDialogSafely(dialog);
                    dialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (resourceHelper != null) {
                resourceHelper.release();
                resourceHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clearing every background with resource id 0 drops the drawables, so their bitmaps
            // are no longer referenced by these views.
            miniGameBackground.setBackgroundResource(0);
            titleText.setBackgroundResource(0);
            childFrame1.setBackgroundResource(0);
            cardImage1.setBackgroundResource(0);
            imageFrame2.setBackgroundResource(0);
            cardImage2.setBackgroundResource(0);
            imageFrame3.setBackgroundResource(0);
            cardImage3.setBackgroundResource(0);
            imageFrame4.setBackgroundResource(0);
            cardImage4.setBackgroundResource(0);
            imageFrame5.setBackgroundResource(0);
            cardImage5.setBackgroundResource(0);
            messageIcon.setBackgroundResource(0);
            chipsText.setBackgroundResource(0);
            coinText.setBackgroundResource(0);
            startButton.setBackgroundResource(0);
            closeButton.setBackgroundResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //==============onResume==============
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the static handler if it was cleared. It is then re-registered with
        // SocketManager, so socket replies reach this screen after it resumes.
        if (handler == null) {
            initHandler();
        }
        gameState.formatCount(gameState.coins);
        Logger.log("<<<<<<< user coin 33:" + gameState.coins);

        SocketManager.setGameHandler(handler);
        // Points the shared event helper at this activity while it is in front.
        gameState.eventHelper.context = this;
        gameState.eventHelper.activity = this;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @SuppressLint("SetTextI18n")
    private void showNotEnoughCoinsDialog() {

        // Any earlier dialog is dismissed if it is showing and then dropped, so at most one
        // buy-coins dialog exists.
        if (dialog != null || dialog != null && dialog.isShowing()) {

            if (dialog.isShowing()) {
                SocketManager.dismissDialogSafely(dialog);
            }
            dialog = null;
        }

        dialog = new Dialog(this,
                R.style.Theme_TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.new_dialog);
        FrameLayout innerLayout = dialog.findViewById(R.id.di_innerbk);
        TextView title_Txt = dialog.findViewById(R.id.di_title);
        TextView message = dialog.findViewById(R.id.di_message);
        LinearLayout buttonLayout = dialog.findViewById(R.id.di_btn_lin);
        TextView btn1 = dialog.findViewById(R.id.dia_btn_1);
        TextView btn2 = dialog.findViewById(R.id.dia_btn_2);
        TextView btn3 = dialog.findViewById(R.id.dia_btn_3);

        // Sizes and margins go through applyLayoutMargins, and text sizes through scaleToWidth in
        // raw pixels, so the dialog follows the screen size that GameSettings holds.
        gameState.applyLayoutMargins(innerLayout, 361, 656, 0, 0, 0, 0);
        gameState.applyLayoutMargins(message, ViewGroup.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
        gameState.applyLayoutMargins(title_Txt, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
        gameState.applyLayoutMargins(buttonLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);
        gameState.applyLayoutMargins(btn1, 64, 165, 0, 0, 0, 0);
        gameState.applyLayoutMargins(btn2, 64, 165, 40, 0, 0, 0);
        gameState.applyLayoutMargins(btn3, 64, 165, 0, 0, 0, 0);


        title_Txt.setTypeface(fontTypeface);
        message.setTypeface(fontTypeface);
        btn1.setTypeface(fontTypeface);
        btn2.setTypeface(fontTypeface);
        btn3.setTypeface(fontTypeface);

        title_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(40));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(34));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(30));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(30));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleToWidth(30));

        // Only the Yes and No buttons are used. The third button is hidden.
        btn3.setVisibility(View.GONE);

        title_Txt.setText("Buy Coins");
        btn1.setText("Yes");
        btn2.setText("No");
        message.setText("You do not have Enough Coins, Do you want to purchase?");

        // Yes goes to the store listener and No to the close listener, and both get this activity.
        btn1.setOnClickListener(new ScratchStoreClickListener(this));
        btn2.setOnClickListener(new ScratchGameCloseListener(this));
        // The dialog is shown only while the activity is not finishing, since adding a window to a
        // finishing activity can fail.
        if (!isFinishing())
            SocketManager.showDialogSafely(dialog);

    }

    //==============resetscratchcard ===========
    @SuppressLint("SetTextI18n")
    final void resetScratchCard() {
        // Prepares a new round. resultPending is set to true, and the per-card flags are set to
        // false, which lets every card take scratch touches again. Chip amounts are hidden, and
        // each card shows the coin image under a visible scratch layer.
        readyFlag = true;
        resultPending = true;
        bonusShown = false;
        setCardsClickable(false);
        chipText1.setVisibility(View.GONE);
        chipText2.setVisibility(View.GONE);
        chipText3.setVisibility(View.GONE);
        chipText4.setVisibility(View.GONE);
        chipText5.setVisibility(View.GONE);

        cardImage1.setBackgroundResource(R.drawable.scratch_coinimage);
        cardImage2.setBackgroundResource(R.drawable.scratch_coinimage);
        cardImage3.setBackgroundResource(R.drawable.scratch_coinimage);
        cardImage4.setBackgroundResource(R.drawable.scratch_coinimage);
        cardImage5.setBackgroundResource(R.drawable.scratch_coinimage);

        scratchView1.setVisibility(View.VISIBLE);
        scratchView2.setVisibility(View.VISIBLE);
        scratchView3.setVisibility(View.VISIBLE);
        scratchView4.setVisibility(View.VISIBLE);
        scratchView5.setVisibility(View.VISIBLE);
        dataLoaded = true;
        // The same free/paid switch as onCreate, with the paid case also rewriting the message
        // text.
        if (gameState.freePlayCount > 0) {

                    messageText1.setVisibility(View.GONE);
                    messageIcon.setVisibility(View.GONE);
                    messageText3
                            .setText("Scratch the card and Win up to Millions of chips!");
                    buttonText.setText("Play For Free");
                    coinIcon.setVisibility(View.GONE);

        }

        if (gameState.freePlayCount == 0) {
            buttonText.setText("Play For 2");
            coinIcon.setVisibility(View.VISIBLE);
            messageText3.setText("to Scratch card and Win up to Millions of chips!");
            messageText1.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.VISIBLE);
        }
        // The start button always returns, whatever the coin balance. onClick then decides between
        // starting a round and showing the buy-coins dialog.
        startButton.setVisibility(View.VISIBLE);
    }

    //====================inithandler==================
    private void initHandler() {
        // Each call makes a new handler bound to this instance. Whoever kept the previous one,
        // such as SocketManager, must be given this one again.
        handler = new Handler(new GameMessageHandler(this));
    }

    //=================on window focus changed======================
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the system bars whenever the window regains focus, for example after a dialog
        // or another screen has closed.
        if (hasFocus) {

            gameState.hideSystemUi(getWindow().getDecorView());
        }

    }

    private void setRevealListeners() {
        // Each card gets its own listener class, one per position.
        scratchView1.setRevealListener(new ScratchGameListener(this));
        scratchView2.setRevealListener(new ScratchGameListener2(this));
        scratchView3.setRevealListener(new ScratchListener(this));
        scratchView4.setRevealListener(new ScratchIndexThreeListener(this));
        scratchView5.setRevealListener(new ScratchIndexFourListener(this));

    }

    //=================showwinnerifready===============
    final void showWinnerIfReady() {
        Logger.log("<<<<<< print scatch 111");
        // Acts only when both a reward is pending and results are available. Otherwise the call
        // does nothing.
        if (rewardPending) {
            if (resultAvailable) {
                Logger.log("<<<<<< print scatch 222");
                try {
                    // With resultArray [0, 500, 0, 0, 0] and rewardIndex 1, the value 500 is
                    // positive, so the winner path runs. A value of 0 instead schedules
                    // ScratchGameStartTask after 1200 ms.
                    if (((Integer) resultArray.get(rewardIndex)).intValue() > 0) {

                        Logger.log("<<<<<< print scatch 333");

                        // This screen is relaunched first and the winner screen (type 4) is
                        // started last, so the winner screen is the one requested on top.
                        restartActivity();
                        Intent intent = new Intent(this, Activity_Winner.class);
                        intent.putExtra("Type", 4);
                        intent.putExtra("Bonus", bonusAmount);
                        startActivity(intent);
                        overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
                        bonusShown = true;
                        updateStartButton();

                    } else {

                        Logger.log("<<<<<< print scatch 444");
                        (new Handler()).postDelayed(new ScratchGameStartTask(this), 1200);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bonusShown = true;
                    updateStartButton();

                }
            }
        }
    }

    //================showscratchResut=======================
    @SuppressLint("SetTextI18n")
    final void showScratchResult() {

        // The whole method sits inside one catch. An exception while filling one card leaves the
        // later cards unchanged, but it is only logged.
        try {
            onRevealDone();
            startButton.setVisibility(View.GONE);
            buttonText.setVisibility(View.GONE);
            coinIcon.setVisibility(View.GONE);
            Logger.log("......................................scratch");
            // cardRewards is rebuilt to the length of cardValues, and each value is copied from
            // resultArray by position. A card counts as a reward when its value is non-zero.
            if (resultAvailable && cardValues != null) {
                cardRewards = new boolean[cardValues.length];
                for (int i = 0; i < cardValues.length; i++) {
                    cardValues[i] = ((Integer) resultArray.get(i)).intValue();
                    cardRewards[i] = false;
                }

                for (int i = 0; i < cardValues.length; i++) {
                    cardRewards[i] = cardValues[i] != 0;
                }
                // A zero card hides its chip amount with INVISIBLE, which keeps its space in the
                // layout, and shows the better-luck image. Only card one also puts that image on
                // its scratch layer, while the others clear it. A non-zero value is shown through
                // formatCount.
                if (cardValues[0] == 0) {
                    chipText1.setVisibility(View.INVISIBLE);
                    cardImage1.setBackgroundResource(R.drawable.betterluck);
                    scratchView1.setBackgroundResource(R.drawable.betterluck);

                } else {
                    chipText1.setText(String.format("%s", gameState.formatCount(cardValues[0])));
                    chipText1.setVisibility(View.VISIBLE);
                    cardImage1.setBackgroundResource(R.drawable.scratch_coinimage);
                }
                if (cardValues[1] == 0) {
                    chipText2.setVisibility(View.INVISIBLE);
                    cardImage2.setBackgroundResource(R.drawable.betterluck);
                    scratchView2.setBackgroundResource(0);
                } else {
                    chipText2.setText(String.format("%s", gameState.formatCount(cardValues[1])));
                    chipText2.setVisibility(View.VISIBLE);
                    cardImage2.setBackgroundResource(R.drawable.scratch_coinimage);
                }
                if (cardValues[2] == 0) {
                    chipText3.setVisibility(View.INVISIBLE);
                    cardImage3.setBackgroundResource(R.drawable.betterluck);
                    scratchView3.setBackgroundResource(0);

                } else {
                    chipText3.setText(String.format("%s", gameState.formatCount(cardValues[2])));
                    chipText3.setVisibility(View.VISIBLE);
                    cardImage3.setBackgroundResource(R.drawable.scratch_coinimage);
                }
                if (cardValues[3] == 0) {
                    chipText4.setVisibility(View.INVISIBLE);
                    cardImage4.setBackgroundResource(R.drawable.betterluck);
                    scratchView4.setBackgroundResource(0);


                } else {
                    chipText4.setText(String.format("%s", gameState.formatCount(cardValues[3])));
                    chipText4.setVisibility(View.VISIBLE);
                    cardImage4.setBackgroundResource(R.drawable.scratch_coinimage);
                }
                if (cardValues[4] == 0) {
                    chipText5.setVisibility(View.INVISIBLE);
                    cardImage5.setBackgroundResource(R.drawable.betterluck);
                    scratchView5.setBackgroundResource(0);

                } else {
                    chipText5.setText(String.format("%s", gameState.formatCount(cardValues[4])));
                    chipText5.setVisibility(View.VISIBLE);
                    cardImage5.setBackgroundResource(R.drawable.scratch_coinimage);
                }
            }
            // dataLoaded is true after resetScratchCard, so the loader runs only when something
            // else has cleared the flag.
            if (!dataLoaded) {
                new ScratchDataLoader().execute();
            }
            // Sets every card flag to false, which through onTouch lets all five scratch views
            // take touches again.
            setCardsClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //======================bindviews==============
    @SuppressLint("SetTextI18n")
    private void bindViews() {
        lowerLimit = gameState.screenHeight;
        upperLimit = gameState.screenWidth;

        buttonPressAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.buttonpressed);
        // A single shared typeface from GameSettings is kept and reused for every label on this
        // screen and its dialog.
        fontTypeface = GameSettings.bodyTypeface;
        childFrame1 = (FrameLayout) findViewById(R.id.frmae_child1);
        imageFrame2 = (FrameLayout) findViewById(R.id.layout_image2);
        imageFrame3 = (FrameLayout) findViewById(R.id.layout_image3);
        imageFrame4 = (FrameLayout) findViewById(R.id.layout_image4);
        imageFrame5 = (FrameLayout) findViewById(R.id.layout_image5);
        chipsText = (TextView) findViewById(R.id.scratch_chips);
        coinText = (TextView) findViewById(R.id.scratch_coin);
        // The balances shown here come from GameSettings at creation time. applyServerResponse
        // refreshes them later.
        chipsText.setText("" + gameState.formatCount(gameState.lastChips));
        coinText.setText("" + gameState.formatCount(gameState.coins));
        Logger.log("<<<<<<< user coin 66:" + gameState.coins);
        coinText.setOnClickListener(this);
        chipsText.setOnClickListener(this);
        coinText.setTypeface(GameSettings.bodyTypeface);
        chipsText.setTypeface(GameSettings.bodyTypeface);

        //========  UI view declaration ========
        titleLayout = (LinearLayout) findViewById(R.id.lin_title);
        topLayout = (LinearLayout) findViewById(R.id.lin_top);
        miniGameBackground = (FrameLayout) findViewById(R.id.mini_game_bk);
        miniTitleText = (TextView) findViewById(R.id.mini_title);
        titleText = (TextView) findViewById(R.id.scratch_title);

        titleText.setTypeface(fontTypeface);
        miniTitleText.setTypeface(fontTypeface);
        messageText1 = findViewById(R.id.scr_msg1);
        messageText3 = findViewById(R.id.scr_msg3);

        messageText1.setTypeface(fontTypeface);
        messageText3.setTypeface(fontTypeface);
        messageIcon = (ImageView) findViewById(R.id.scr_msg2);
        buttonText = (TextView) findViewById(R.id.scr_txtonbtn);

        buttonText.setTypeface(fontTypeface, Typeface.BOLD);
        coinIcon = (ImageView) findViewById(R.id.scr_coinicon);
        startButton = (LinearLayout) findViewById(R.id.scr_startBtn);
        startButton.setOnClickListener(this);
        chipText1 = (TextView) findViewById(R.id.scratch_chiptxt1);
        chipText2 = (TextView) findViewById(R.id.scratch_chiptxt2);
        chipText3 = (TextView) findViewById(R.id.scratch_chiptxt3);
        chipText4 = (TextView) findViewById(R.id.scratch_chiptxt4);
        chipText5 = (TextView) findViewById(R.id.scratch_chiptxt5);
        closeButton = (ImageView) findViewById(R.id.close_btn_scratch);
        closeButton.setOnClickListener(this);
        cardImage1 = (ImageView) findViewById(R.id.image1);
        cardImage2 = (ImageView) findViewById(R.id.image2);
        cardImage3 = (ImageView) findViewById(R.id.image3);
        cardImage4 = (ImageView) findViewById(R.id.image4);
        cardImage5 = (ImageView) findViewById(R.id.image5);
        scratchView1 = (ScratchTextView) findViewById(R.id.scratch_view1);
        scratchView2 = (ScratchTextView) findViewById(R.id.scratch_view2);
        scratchView3 = (ScratchTextView) findViewById(R.id.scratch_view3);
        scratchView4 = (ScratchTextView) findViewById(R.id.scratch_view4);
        scratchView5 = (ScratchTextView) findViewById(R.id.scratch_view5);
        scratchView1.setVisibility(View.VISIBLE);
        scratchView2.setVisibility(View.VISIBLE);
        scratchView3.setVisibility(View.VISIBLE);
        scratchView4.setVisibility(View.VISIBLE);
        scratchView5.setVisibility(View.VISIBLE);

        // Every scratch touch first passes through onTouch, which decides whether the scratch view
        // gets the event.
        scratchView1.setOnTouchListener(this);
        scratchView2.setOnTouchListener(this);
        scratchView3.setOnTouchListener(this);
        scratchView4.setOnTouchListener(this);
        scratchView5.setOnTouchListener(this);
    }

    private int sdkVersion;

    private void setFullscreenUi() {
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        // The immersive flags need API 19 (KITKAT), so older devices keep their normal system
        // bars.
        if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav
                            // bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
            // The listener gets the decor view whose system UI visibility changes it observes.
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new ScratchGameUiListener(this,
                            decorView));
        }
    }

    //===========update startbutton======
    final void updateStartButton() {
        // There are three states. With two or more coins and a free play, the button reads "Play
        // for Free". With two or more coins and no free play, it reads "Play for 2 " with the coin
        // icon. With fewer than two coins, it reads "Buy Coins?" whether or not free plays remain.
        if (gameState.coins >= 2) {
            if (gameState.freePlayCount > 0) {
                        startButton.setVisibility(View.VISIBLE);
                        buttonText.setVisibility(View.VISIBLE);
                        coinIcon.setVisibility(View.GONE);
                        buttonText.setText("Play for Free");
            } else {

                startButton.setVisibility(View.VISIBLE);
                buttonText.setVisibility(View.VISIBLE);
                coinIcon.setVisibility(View.VISIBLE);
                buttonText.setText("Play for 2 ");
            }
        } else {
            startButton.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.VISIBLE);
            coinIcon.setVisibility(View.GONE);
            buttonText.setText("Buy Coins?");
        }
        onRevealDone();
    }

    //========================onrevealdone====================
    final void onRevealDone() {
    }

    //===========restartactivity============
    public void restartActivity() {
        // Restarts this screen with its own intent. FLAG_ACTIVITY_NO_ANIMATION and the zero
        // transitions on both sides of finish suppress the visual switch.
        Intent intent = this.getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.finish();
        overridePendingTransition(0, 0);
        this.startActivity(intent);

    }

    /**
     * Runs handleScratchOutcome on the calling thread, then posts UiRefreshRunnable to the UI
     * thread.
     */
    protected void refreshAfterLoad() {
        handleScratchOutcome();
        runOnUiThread(new UiRefreshRunnable(this));
    }

    @SuppressLint({"SetTextI18n", "StaticFieldLeak"})
    void applyServerResponse(String response) {

        // A missing "flag" or "data" field throws JSONException, which is caught, so that reply
        // changes nothing.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean flag = jsonObject.getBoolean("flag");
            JSONObject data = jsonObject.getJSONObject("data");
            if (flag) {

                // "Coins" arrives as a string and is parsed as a long. For example,
                // {"flag":true,"data":{"Coins":"120"}} sets the balance to 120 and refreshes both
                // labels.
                gameState.coins = Long.parseLong(data.getString(
                        "Coins"));
                Logger.log("<<<<<<< user coin 22:" + gameState.coins);
                chipsText.setText("" + gameState.formatCount(gameState.lastChips));
                coinText.setText("" + gameState.formatCount(gameState.coins));

                if (data.has("key")) {
                    serverKey = data.getString("key");
                }
                // "isFree" is present only on replies that start a round. It sets freeFlag for
                // recordResult and sets resultPending to true.
                if (data.has("isFree")) {
                    freeFlag = data.getString("isFree");
                    resultPending = true;

                    if (gameState.freePlayCount > 0) {
                                messageText1.setVisibility(View.GONE);
                                messageIcon.setVisibility(View.GONE);
                                messageText3.setText("Scratch the card and Win up to Millions of chips!");
                                buttonText.setText("Play For Free");
                                coinIcon.setVisibility(View.GONE);

                    }

                    if (gameState.freePlayCount == 0) {
                        buttonText.setText("Play For 2");
                        coinIcon.setVisibility(View.VISIBLE);
                        messageText1.setVisibility(View.VISIBLE);
                        messageIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A false flag disables the start button and offers the buy-coins dialog instead.
                startButton.setClickable(false);
                showNotEnoughCoinsDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //==================showtoast=============================
    final void showToast(final String message) {
        try {

            // Passes the message to LoaderShowRunnable on the UI thread, so callers on any thread
            // can use this method.
            runOnUiThread(new LoaderShowRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //================touch==============
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Returning true consumes the event, so the ScratchTextView never sees it. Returning false
        // lets the view scratch. Touches at x below 1 or y below 0 are always consumed.
        if ((motionEvent.getX() < 1) || (motionEvent
                .getY() < 0)) {
            return true;
        }

        // When a card whose flag is false is touched, the other four flags are set to true and
        // false is returned. So after a round opens, with all flags false, the first card touched,
        // say card 2, stays scratchable, while touches on the other cards reach the final return
        // true and are consumed.
        if (v == scratchView1 && !card1Enabled) {
            card2Enabled = true;
            card3Enabled = true;
            card4Enabled = true;
            card5Enabled = true;
            return card1Enabled;
        }
        if (v == scratchView2 && !card2Enabled) {
            card1Enabled = true;
            card3Enabled = true;
            card4Enabled = true;
            card5Enabled = true;
            return card2Enabled;
        }
        if (v == scratchView3 && !card3Enabled) {
            card2Enabled = true;
            card1Enabled = true;
            card4Enabled = true;
            card5Enabled = true;
            return card3Enabled;
        }
        if (v == scratchView4 && !card4Enabled) {
            card2Enabled = true;
            card3Enabled = true;
            card1Enabled = true;
            card5Enabled = true;
            return card4Enabled;
        }
        if (v == scratchView5 && !card5Enabled) {
            card2Enabled = true;
            card3Enabled = true;
            card4Enabled = true;
            card1Enabled = true;
            return card5Enabled;
        }
        return true;
    }

    private void setCardsClickable(boolean value) {
        // Sets all five touch flags and the clickable state to the same value. False opens every
        // card to scratching through onTouch, and true blocks all five.
        card1Enabled = value;
        card2Enabled = value;
        card3Enabled = value;
        card4Enabled = value;
        card5Enabled = value;
        scratchView1.setClickable(value);
        scratchView2.setClickable(value);
        scratchView3.setClickable(value);
        scratchView4.setClickable(value);
        scratchView5.setClickable(value);
    }

    final void recordResult(int i, int j) {
        // Records which card finished and its value. A paid round ("0") sends code 18 to the
        // Dashboard handler, a free round ("1") uses up one free play, and any other value does
        // neither.
        resultPending = false;
        lastResultIndex = i;
        lastResultValue = j;

        if (freeFlag.equals("0")) {
            Message utilityMessage = new Message();
            utilityMessage.what = 18;
            Dashboard.messageHandler.sendMessage(utilityMessage);
        }
        if (freeFlag.equals("1")) {
            --gameState.freePlayCount;
        }
    }

    @SuppressLint("SetTextI18n")
    protected void handleScratchOutcome() {
        // Both outcomes wait 2000 ms before continuing. Handler() binds to the looper of the
        // thread that calls this method.
        if (winCount == 0) {
            messageText1.setVisibility(View.GONE);
            messageIcon.setVisibility(View.GONE);
            messageText3.setText("oops!! Better Luck Next Time!!");
            (new Handler()).postDelayed(new ScratchGameFinishRunnable(this), 2000);
        } else {
            (new Handler()).postDelayed(new ScratchGameWinnerLauncher(this), 2000);
        }
    }

    //=====================update coins================
    public void updateCoins(int i) {
        // Passes the value to LoadingDialog.dismissProgress. After onDestroy sets resourceHelper
        // to null, the resulting exception is only logged.
        try {
            resourceHelper.dismissProgress(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs refreshAfterLoad off the main thread. Its pre- and post-execute steps only call the
     * base class.
     */
    @SuppressLint("StaticFieldLeak")
    private class ScratchDataLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... unused) {
            refreshAfterLoad();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

        }
    }
}

/*
 * Runs a video poker table screen: the player picks a stake from a server-supplied list, and the
 * draw button sends either a bet request or a draw request. dealCards and showResult take the
 * reply JSON for the deal and the draw, and each schedules staggered card reveals on the shared
 * static handler. onCreate binds the views, reads the bet list and payout rules from the launching
 * intent, and builds that handler; onResume passes the handler to SocketManager. While a request
 * is pending, lockButtons strips the listeners and setupListeners restores them. The round id,
 * dealt cards and held positions carry state from deal to draw, and the chip methods write the new
 * balance into GameSettings.lastChips.
 */
package com.ixnodex;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CountAnimationTextView;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.MagicTextView;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Serves as its own click listener for the fixed buttons; taps on the card views go to
 * cardClickListener instead.
 */
public class VideoPoker extends Activity implements View.OnClickListener {

    /**
     * Static, so helper tasks and SocketManager reach the current screen's handler. Each onCreate
     * replaces it, and finish clears its queued callbacks.
     */
    public static Handler handler;

    private TextView betText;
    private ImageView titleImage;

    private ConstraintLayout mainLayout;
    private ImageView chipIconImage;
    TextView addChipsText;
    MagicTextView winChipsText;
    private MagicTextView betCoinsText;
    CountAnimationTextView coinsCountText;

    private MagicTextView royalFlushChipsText;
    private MagicTextView straightFlushChipsText;
    private MagicTextView fourOfAKindChipsText;
    private MagicTextView fullHouseChipsText;
    private MagicTextView flushChipsText;
    private MagicTextView straightChipsText;
    private MagicTextView threeOfAKindChipsText;
    private MagicTextView twoPairChipsText;
    private MagicTextView jacksOrBetterChipsText;

    MagicTextView clickCardsText;

    ImageView winLabelImage;
    private ImageView betButtonImage;
    private ImageView betMinusButton;
    private ImageView betPlusButton;
    ImageView closeButton;
    private ImageView helpButton;
    private ImageView tableImage;
    private ImageView crownImage;
    ImageView greenBoxImage;

    /**
     * The card arrays run in parallel, so index i is card position i in each. bindViews fills
     * these eight labels, the eight highlights and the five card views by generated resource
     * names.
     */
    private TextView[] handLabelTexts = new TextView[8];
    private ImageView[] cardBackgrounds = new ImageView[5];
    ImageView[] cardImages = new ImageView[5];
    ImageView[] holdImages = new ImageView[5];
    ImageView[] disabledCardImages = new ImageView[5];
    /**
     * Ten flying chip views are created in code rather than in the layout. animateWinChips
     * animates every one of them.
     */
    ImageView[] chipImages = new ImageView[10];
    ImageView[] highlightImages = new ImageView[8];
    TextView drawButton;
    JSONObject gameData;
    /**
     * Position in betValues of the selected stake. It starts at the server's index, and the plus
     * and minus guards keep it within 0 to length - 1.
     */
    int currentBetIndex = 0;
    JSONArray betValues;
    /**
     * True while the next draw-button press should place a bet; false makes that press send the
     * held cards for the current round.
     */
    boolean betPhase = true;
    public View.OnClickListener cardClickListener = new VideoPokerCardClickListener(this);
    JSONArray rules;
    Animation buttonClickAnimation;
    AnimatorSet winAnimatorSet;
    Animation fadeAnimation;
    ButtonSoundPlayer sessionManager;
    /**
     * Copy of the balance, written only when animateChips skips the count animation.
     */
    long lastChipCount = 0;
    /**
     * Ten hand label drawables, ordered from the try-again label up through the hands to the royal
     * flush label.
     */
    int[] handImageIds = {
            R.drawable.video_lbl_tryagain,
            R.drawable.video_lbl_jacksorbetter,
            R.drawable.video_lbl_twopair,
            R.drawable.video_lbl_3ofakind,
            R.drawable.video_lbl_straight,
            R.drawable.video_lbl_flush,
            R.drawable.video_lbl_fullhouse,
            R.drawable.video_lbl_4ofakind,
            R.drawable.video_lbl_straightflush,
            R.drawable.video_lbl_royalflush
    };
    /**
     * Shared singleton that holds the screen size, the chip balance and the scaling helpers.
     */
    GameSettings settings = GameSettings.getInstance();
    LoadingDialog messageHelper;
    /**
     * Round id from the deal reply, sent back as "id" in the draw request. It is empty until the
     * first deal.
     */
    String roundId = "";
    Dialog dialog;
    /**
     * Card names from the deal reply. showResult compares the draw reply against them position by
     * position to find which cards changed.
     */
    JSONArray dealtCards;
    /**
     * Sent as the "c" array with a draw request. dealCards and showResult each reset it to a new
     * empty list.
     */
    ArrayList<Integer> heldCards = new ArrayList<>();
    /**
     * Time of the last accepted click, used for the 500 ms debounce in onClick.
     */
    long lastClickTime = 0;
    /**
     * While set, onBackPressed ignores back presses. lockButtons sets it, and setupListeners sets
     * it from its argument.
     */
    boolean drawInProgress = false;
    /**
     * Four control points for the chip flight. animateWinChips recomputes them on each call from
     * the current positions of the crown and coin views.
     */
    Point[] chipPositions;

    @Override
    public void finish() {
        // Passing null removes every queued callback and message, so pending reveal, chip and
        // reset tasks on the static handler do not run after the screen closes.
        super.finish();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A pending round blocks leaving the screen. The exit uses the same scale-out transition
        // as the close button.
        if (!drawInProgress) {
            finish();
            overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
        }
    }

    @Override
    public void onClick(View v) {
        // The plus and minus buttons are handled before the debounce, so they respond to every
        // tap. Execution still reaches the debounce check afterwards and refreshes lastClickTime,
        // so a draw tapped within 500 ms after a bet change is ignored.
        if (v == this.betPlusButton) {
            JSONArray values = this.betValues;
            // Stops at the top of the list: with betValues [100, 500, 1000] and currentBetIndex 2,
            // the check 2 >= 2 returns with no sound and no change.
            if (values == null || values.length() <= 0 || this.currentBetIndex >= this.betValues.length() - 1) {
                return;
            }
            this.betPlusButton.startAnimation(this.buttonClickAnimation);
            this.sessionManager.playClickSound();
            this.currentBetIndex++;
            try {
                updateBetButtons(this.betValues.getLong(this.currentBetIndex));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (v == this.betMinusButton) {
            // Matching guard at the bottom: index 0 cannot go lower, and an empty or missing list
            // does nothing.
            if (this.betValues == null || this.betValues.length() <= 0 || this.currentBetIndex <= 0) {
                return;
            }
            this.betMinusButton.startAnimation(this.buttonClickAnimation);
            this.sessionManager.playClickSound();
            this.currentBetIndex--;
            try {
                updateBetButtons(this.betValues.getLong(this.currentBetIndex));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // Taps closer than 500 ms apart are dropped. For example, a tap at 10,000 ms after one at
        // 9,700 ms gives a gap of 300, skips the switch and leaves lastClickTime unchanged.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.btn_draw:
                    this.drawButton.startAnimation(this.buttonClickAnimation);
                    try {
                        // betPhase chooses the request. A bet sends the selected stake as
                        // "betvalue"; a draw sends the held entries as "c" together with the round
                        // id. Both show the loader first.
                        if (this.betPhase) {
                            showToast(getResources().getString(R.string.PleaseWait));
                            JSONObject json = new JSONObject();
                            json.put("betvalue", this.betValues.getLong(this.currentBetIndex));
                            RequestSender.send(json, RequestType.VIDEO_POKER_BET);
                        } else {
                            showToast(getResources().getString(R.string.PleaseWait));
                            JSONObject json2 = new JSONObject();
                            json2.put("c", new JSONArray(this.heldCards));
                            json2.put("id", this.roundId);
                            RequestSender.send(json2, RequestType.VIDEO_POKER_DRAW);
                        }
                        // Buttons are stripped only after the send returns normally. If building
                        // the JSON or sending throws, the catch returns with every control still
                        // live.
                        lockButtons();
                        return;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                case R.id.closebtn:
                    this.sessionManager.playClickSound();
                    this.closeButton.startAnimation(this.buttonClickAnimation);
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
                    return;
                case R.id.helpbtn:
                    this.sessionManager.playClickSound();
                    this.helpButton.startAnimation(this.buttonClickAnimation);
                    Intent helpIntent = new Intent(this, VideoPokerHelp.class);
                    // The payout rules go to the help screen as JSON text. String.valueOf writes
                    // "null" if the rules were never loaded.
                    helpIntent.putExtra("wins", String.valueOf(this.rules));
                    startActivity(helpIntent);
                    overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
                    return;
                case R.id.txtCoinsCount:
                    this.sessionManager.playClickSound();
                    this.coinsCountText.startAnimation(this.buttonClickAnimation);
                    // If store data is cached in preferences, the store opens at once. With
                    // nothing cached, a STORE_DATA request goes out and the loader is shown
                    // instead.
                    if (this.settings.preferenceStore.getStoreData().length() > 0) {
                        Intent intent = new Intent(this, Store.class);
                        intent.putExtra("DATA", this.settings.preferenceStore.getStoreData().toString());
                        intent.putExtra("isTableScreen", false);
                        startActivity(intent);
                        overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
                        return;
                    }
                    showToast(getResources().getString(R.string.PleaseWait));
                    RequestSender.send(new JSONObject(), RequestType.STORE_DATA);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An orientation is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(6);
        }
        setContentView(R.layout.activity_video_poker);
        this.sessionManager = ButtonSoundPlayer.getInstance(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.messageHelper = new LoadingDialog(this);
        this.buttonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
        this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.tween_alpha);
        this.betPhase = true;
        // Views must be bound before loadGameData writes the bet and payout texts. The handler
        // must exist before onResume passes it to SocketManager.
        bindViews();
        loadGameData(getIntent().getStringExtra("data"));
        createHandler();
        hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the backgrounds releases the card and button drawables. A null view throws, and
        // the catch then skips the remaining steps, including dismissing the dialog.
        int i = 0;
        try {
            while (i < this.cardBackgrounds.length) {
                this.cardBackgrounds[i].setBackgroundResource(0);
                this.cardImages[i].setBackgroundResource(0);
                this.holdImages[i].setBackgroundResource(0);
                this.disabledCardImages[i].setBackgroundResource(0);
                i++;
            }
            int highlightIndex = 0;
            while (true) {
                ImageView[] highlights = this.highlightImages;
                if (highlightIndex >= highlights.length) {
                    break;
                }
                highlights[highlightIndex].setBackgroundResource(0);
                highlightIndex++;
            }
            this.titleImage.setBackgroundResource(0);
            this.winLabelImage.setBackgroundResource(0);
            this.chipIconImage.setBackgroundResource(0);
            this.betButtonImage.setBackgroundResource(0);
            this.betMinusButton.setBackgroundResource(0);
            this.betPlusButton.setBackgroundResource(0);
            this.drawButton.setBackgroundResource(0);
            this.closeButton.setBackgroundResource(0);
            this.helpButton.setBackgroundResource(0);
            this.tableImage.setBackgroundResource(0);
            Runtime.getRuntime().gc();
            Dialog currentDialog = this.dialog;
            if (currentDialog != null && currentDialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the win, royal flush and reel sounds while the screen is not in front.
        this.sessionManager.pauseBigWinAndJackpot();
        this.sessionManager.pauseRoyalFlush();
        this.sessionManager.pauseReel();
    }

    @Override
    protected void onResume() {
        // Each time the screen returns to the front, this points the shared event helper and the
        // socket handler at this activity. It then redraws the balance from
        // GameSettings.lastChips. A new observer is subscribed on every resume.
        this.settings.eventHelper.context = this;
        this.settings.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
        super.onResume();
        PreferenceManager.createBackgroundObservable().subscribe(new VideoPokerObserver(this));
        this.coinsCountText.setText(this.settings.formatCount(this.settings.lastChips));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hides the system bars again whenever focus comes back, for example after a dialog
        // closes.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.settings.hideSystemUi(getWindow().getDecorView());
        }
    }

    final void setupListeners(int isProcess) {
        // Restores every listener that lockButtons removed and returns the dimmed buttons to full
        // opacity. The argument only sets drawInProgress: any nonzero value keeps back presses
        // blocked, and zero allows them. bindViews passes 1, so the flag starts set. Each card
        // view gets its position as its tag.
        this.drawInProgress = isProcess != 0;
        this.coinsCountText.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.betPlusButton.setOnClickListener(this);
        this.betMinusButton.setOnClickListener(this);
        this.drawButton.setOnClickListener(this);
        this.helpButton.setOnClickListener(this);
        for (int i = 0; i < this.cardImages.length; i++) {
            this.cardImages[i].setOnClickListener(this.cardClickListener);
            this.cardImages[i].setTag(Integer.valueOf(i));
        }
        this.closeButton.setAlpha(1.0f);
        this.drawButton.setAlpha(1.0f);
    }

    final void setWinVisibility(int visibility) {
        // Shows or hides the win label, chip icon and win amount together; the argument is a View
        // visibility constant.
        this.winLabelImage.setVisibility(visibility);
        this.chipIconImage.setVisibility(visibility);
        this.winChipsText.setVisibility(visibility);
    }

    private void applyTypeface() {
        // Style 1 is bold. bindViews calls this once, after every view it touches has been found.
        this.betCoinsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.coinsCountText.setTypeface(GameSettings.bodyTypeface, 1);
        this.winChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.royalFlushChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.straightFlushChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.fourOfAKindChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.fullHouseChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.flushChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.straightChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.threeOfAKindChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.twoPairChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.jacksOrBetterChipsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.clickCardsText.setTypeface(GameSettings.bodyTypeface, 1);
        this.addChipsText.setTypeface(GameSettings.bodyTypeface, 1);
    }

    @SuppressLint({"SetTextI18n"})
    private void loadGameData(String strResponse) {
        // Expects the extra to hold {"data":{"betvalue":[...],"index":n,"rules":[...]}} with at
        // least nine rules, ordered from jacks or better up to royal flush. A null extra or a
        // missing key throws, and the catch leaves every later field and text unset. Example:
        // rules [1,2,3,4,6,9,25,50,800] show "x1" on the jacks-or-better line and "x800" on the
        // royal flush line.
        try {
            Logger.log("<<<<<<<<<<<<<<<<< video poker " + strResponse.toString());
            this.gameData = new JSONObject(strResponse.toString()).getJSONObject("data");
            this.betValues = this.gameData.getJSONArray("betvalue");
            int index = this.gameData.getInt("index");
            // updateBetButtons compares the stake by value, so it does not need currentBetIndex to
            // be set first.
            updateBetButtons(this.betValues.getLong(index));
            this.currentBetIndex = index;
            this.rules = this.gameData.getJSONArray("rules");
            this.jacksOrBetterChipsText.setText("x" + this.rules.get(0).toString());
            this.twoPairChipsText.setText("x" + this.rules.get(1).toString());
            this.threeOfAKindChipsText.setText("x" + this.rules.get(2).toString());
            this.straightChipsText.setText("x" + this.rules.get(3).toString());
            this.flushChipsText.setText("x" + this.rules.get(4).toString());
            this.fullHouseChipsText.setText("x" + this.rules.get(5).toString());
            this.fourOfAKindChipsText.setText("x" + this.rules.get(6).toString());
            this.straightFlushChipsText.setText("x" + this.rules.get(7).toString());
            this.royalFlushChipsText.setText("x" + this.rules.get(8).toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private int scaleHeight(int value) {
        // Scales a length laid out for a 1280-unit width by the real screen width, with truncating
        // integer division. With screenWidth 1920, 30 becomes 45; with 1000, 30 becomes 23.
        return (this.settings.screenWidth * value) / 1280;
    }

    private void lockButtons() {
        // Removes every listener and dims the draw button to half opacity; setupListeners undoes
        // both. The card tags are rewritten with the same position values.
        this.drawInProgress = true;
        this.closeButton.setOnClickListener(null);
        this.coinsCountText.setOnClickListener(null);
        this.betPlusButton.setOnClickListener(null);
        this.betMinusButton.setOnClickListener(null);
        this.drawButton.setOnClickListener(null);
        this.helpButton.setOnClickListener(null);
        for (int i = 0; i < this.cardImages.length; i++) {
            this.cardImages[i].setOnClickListener(null);
            this.cardImages[i].setTag(Integer.valueOf(i));
        }
        this.drawButton.setAlpha(0.5f);
    }

    void dealCards(String strResponse) {
        // Every card is turned face down and the held list is cleared before parsing, so the table
        // resets even if the reply fails to parse.
        try {
            for (int i = 0; i < this.cardImages.length; i++) {
                this.cardImages[i].setBackgroundResource(R.drawable.video_card_back);
            }
            this.heldCards = new ArrayList<>();
            // 4 is View.INVISIBLE, so the bet controls keep their layout space while hidden.
            setControlsVisibility(4);
            JSONObject json = new JSONObject(strResponse.toString()).getJSONObject("data");
            this.roundId = json.getString("id");
            this.dealtCards = json.getJSONArray("card");
            // Posts one reveal task per card, 200 ms apart: position 0 at once and position 4 at
            // 800 ms. The tasks run on the static handler, so finish cancels any still waiting.
            int cardIndex = 0;
            while (cardIndex < this.dealtCards.length()) {
                VideoPokerCardRevealTask videoPokerDistributeRunnable = new VideoPokerCardRevealTask(this, cardIndex);
                handler.postDelayed(videoPokerDistributeRunnable, (long) (cardIndex * 200));
                cardIndex++;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void createHandler() {
        // VideoPokerMessageHandler processes the handler's messages for this activity. Each call
        // replaces the static reference.
        handler = new Handler(new VideoPokerMessageHandler(this));
    }


    final void animateChips(long chips, long totalChips, int winFlag, int flushIndex) {
        // Below one million chips the counter animates. When winFlag is 1, it runs for 500 ms with
        // chips + totalChips and totalChips; otherwise it runs for 1000 ms with totalChips - chips
        // and totalChips. For chips 200 and totalChips 5000, the first values are 5200 or 4800.
        if (this.settings.lastChips < 1000000) {
            if (winFlag == 1) {
                this.coinsCountText.setDecimalFormat(new DecimalFormat("###,###,###")).setAnimationDuration(500).countAnimation((int) (chips + totalChips), (int) totalChips);
            } else {
                this.coinsCountText.setDecimalFormat(new DecimalFormat("###,###,###")).setAnimationDuration(1000).countAnimation((int) (totalChips - chips), (int) totalChips);
                Logger.log("<<<<<<<<<< setChips 11 add " + chips + " >> " + totalChips + " " + this.settings.lastChips);
            }
            // The end callback receives the final balance and flushIndex.
            this.coinsCountText.setCountAnimationListener(new CountAnimationEndCallback(this, totalChips, flushIndex));
            return;
        }
        // From one million chips up, the count is skipped and the balance is set directly. The
        // next deal task is posted 1500 ms later only when flushIndex is 0.
        this.settings.lastChips = totalChips;
        this.lastChipCount = this.settings.lastChips;
        this.coinsCountText.setText("" + this.settings.formatCount(this.settings.lastChips));
        if (flushIndex == 0) {
            handler.postDelayed(new VideoPokerDealTask(this), 1500);
            Logger.log("<<<<<<<<<< setChips 33 add " + this.settings.lastChips);
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void updateBetButtons(long betCoins) {
        // Shows the stake padded with spaces. It picks the disabled plus or minus art by comparing
        // the value with the list's first and last values, not the index: with [100, 100, 500] at
        // index 1, minus still looks disabled. A one-item list disables both. Reattaching the
        // listeners here re-enables the bet buttons after lockButtons.
        this.betCoinsText.setText(" " + this.settings.formatCount(betCoins) + " ");
        this.betPlusButton.setOnClickListener(this);
        this.betMinusButton.setOnClickListener(this);
        try {
            if (betCoins == this.betValues.getLong(0)) {
                this.betMinusButton.setBackgroundResource(R.drawable.video_btn_minus_disable);
            } else {
                this.betMinusButton.setBackgroundResource(R.drawable.video_btn_minus);
            }
            if (betCoins == this.betValues.getLong(this.betValues.length() - 1)) {
                this.betPlusButton.setBackgroundResource(R.drawable.video_btn_plus_disable);
            } else {
                this.betPlusButton.setBackgroundResource(R.drawable.video_btn_plus);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    final void playCrownAnimation() {
        // The listeners are removed before end so the previous set's end callback does not run
        // when that set is cut short.
        if (this.winAnimatorSet != null) {
            this.winAnimatorSet.removeAllListeners();
            this.winAnimatorSet.end();
            this.winAnimatorSet.cancel();
        }
        // The scale runs to 1.5 and back over 2 s using one reverse repeat. The rotation swings
        // between -5 and 5 degrees six times at 200 ms each, for 1.2 s in all. The whole set
        // therefore ends after the longer scale, at 2 s.
        ObjectAnimator crownScaleX = ObjectAnimator.ofFloat(this.crownImage, "scaleX", new float[]{1.5f});
        crownScaleX.setRepeatMode(ValueAnimator.REVERSE);
        crownScaleX.setRepeatCount(1);
        crownScaleX.setDuration(1000);
        ObjectAnimator crownScaleY = ObjectAnimator.ofFloat(this.crownImage, "scaleY", new float[]{1.5f});
        crownScaleY.setRepeatMode(ValueAnimator.REVERSE);
        crownScaleY.setRepeatCount(1);
        crownScaleY.setDuration(1000);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.crownImage, "rotation", new float[]{-5.0f, 5.0f});
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(5);
        objectAnimator.setDuration(200);
        this.winAnimatorSet = new AnimatorSet();
        this.winAnimatorSet.playTogether(crownScaleX, crownScaleY, objectAnimator);
        this.winAnimatorSet.start();
        // The end listener is added after start, but before the set can finish, so it still
        // receives the end event.
        this.winAnimatorSet.addListener(new VideoPokerAnimEndListener(this));
    }

    private void hideSystemUi() {
        // The flag set is applied only on API 19 and later. VideoPokerImmersiveListener gets the
        // decor view so it can react when the system bar visibility changes.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new VideoPokerImmersiveListener(this, decorView));
        }
    }

    void showResult(String strResponse) {
        // Held entries and hold markers are cleared before parsing. The reply must hold winFlag,
        // winChips, finalChips, winCard and a card array at least as long as dealtCards; otherwise
        // the catch skips the posts below.
        try {
            this.heldCards = new ArrayList<>();
            for (int i = 0; i < this.holdImages.length; i++) {
                this.holdImages[i].setVisibility(View.INVISIBLE);
            }
            this.clickCardsText.setVisibility(View.INVISIBLE);
            JSONObject json = new JSONObject(strResponse.toString()).getJSONObject("data");
            int winFlag = json.getInt("winFlag");
            long winChipsValue = json.getLong("winChips");
            long finalChips = json.getLong("finalChips");
            JSONArray winCards = json.getJSONArray("winCard");
            JSONArray receivedCards = json.getJSONArray("card");
            // changedCount is the last differing position plus one, not the number of changes:
            // replacing cards 1 and 3 gives 4.
            int changedCount = 0;
            for (int i = 0; i < this.dealtCards.length(); i++) {
                if (!receivedCards.getString(i).contentEquals(this.dealtCards.getString(i))) {
                    changedCount = i + 1;
                }
            }
            // Only replaced positions are turned face down and revealed again, each delayed by its
            // position times 200 ms; kept cards stay as dealt. If no card changed, the result task
            // runs after 100 ms.
            for (int i = 0; i < this.dealtCards.length(); i++) {
                if (!receivedCards.getString(i).contentEquals(this.dealtCards.getString(i))) {
                    this.cardImages[i].setBackgroundResource(R.drawable.video_card_back);
                    handler.postDelayed(new VideoPokerCardRunnable(this, i, receivedCards), (long) (i * 200));
                }
            }
            // The result is shown 300 ms after the reveal of the last replaced position starts. For
            // example, when position 2 is the last replaced card it comes at 700 ms.
            handler.postDelayed(new VideoPokerDrawRunnable(this, winFlag, winChipsValue, finalChips, winCards), (long) ((changedCount * 200) + 100));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void setControlsVisibility(int visibility) {
        // Shows or hides the five bet controls together; dealCards passes 4.
        this.betPlusButton.setVisibility(visibility);
        this.betMinusButton.setVisibility(visibility);
        this.betCoinsText.setVisibility(visibility);
        this.betButtonImage.setVisibility(visibility);
        this.betText.setVisibility(visibility);
    }

    @SuppressLint({"SetTextI18n"})
    final void showChipAdd(long chips, long updatedChips, int winFlag, int flushIndex) {
        // Shows the amount in red and slides it 40 scaled units upward over one second. When
        // another app is in front, the label is skipped and the balance text is refreshed from
        // lastChips directly. The end listener receives chips.
        Logger.log("<<<<<<<<< Chips UC 1111 33 " + this.settings.lastChips);
        this.addChipsText.setTextColor(Color.RED);
        this.addChipsText.setText("" + this.settings.formatCount(chips));
        TranslateAnimation headerAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.settings.scaleToHeight(-40.0f));
        headerAnimation.setDuration(1000);
        if (isAppInForeground()) {
            this.addChipsText.setVisibility(View.VISIBLE);
            this.addChipsText.setAnimation(headerAnimation);
        } else {
            this.coinsCountText.setText("" + this.settings.formatCount(this.settings.lastChips));
        }
        headerAnimation.setAnimationListener(new VideoPokerAnimationEndListener(this, chips));
    }

    private void bindViews() {
        // Card, highlight and label views are looked up by generated names: "card_bg_1" to
        // "card_bg_5", "txt_txt_highlight1" to "txt_txt_highlight8" and "txt_lbl_1" to
        // "txt_lbl_8". A name that does not resolve gives a null view, which throws on first use.
        // The catch then skips the rest of these loops, but the fixed views below are still bound.
        int i = 0;
        this.betText = (TextView) findViewById(R.id.txtbet);
        this.betText.setTypeface(GameSettings.bodyTypeface);
        this.betText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(40.0f));
        try {
            int cardIndex = 0;
            while (cardIndex < this.cardBackgrounds.length) {
                this.cardBackgrounds[cardIndex] = (ImageView) findViewById(getResources().getIdentifier("card_bg_" + (cardIndex + 1), "id", getPackageName()));
                this.cardImages[cardIndex] = (ImageView) findViewById(getResources().getIdentifier("img_card" + (cardIndex + 1), "id", getPackageName()));
                this.holdImages[cardIndex] = (ImageView) findViewById(getResources().getIdentifier("img_hold" + (cardIndex + 1), "id", getPackageName()));
                this.disabledCardImages[cardIndex] = (ImageView) findViewById(getResources().getIdentifier("img_disable_card" + (cardIndex + 1), "id", getPackageName()));
                this.cardImages[cardIndex].setBackgroundResource(R.drawable.video_card_back);
                this.holdImages[cardIndex].setVisibility(View.INVISIBLE);
                this.disabledCardImages[cardIndex].setVisibility(View.INVISIBLE);
                cardIndex++;
            }
            int highlightIndex = 0;
            while (highlightIndex < this.highlightImages.length) {
                this.highlightImages[highlightIndex] = (ImageView) findViewById(getResources().getIdentifier("txt_txt_highlight" + (highlightIndex + 1), "id", getPackageName()));
                this.highlightImages[highlightIndex].setVisibility(View.INVISIBLE);
                highlightIndex++;
            }
            int labelIndex = 0;
            while (labelIndex < this.handLabelTexts.length) {
                this.handLabelTexts[labelIndex] = (TextView) findViewById(getResources().getIdentifier("txt_lbl_" + (labelIndex + 1), "id", getPackageName()));
                this.handLabelTexts[labelIndex].setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scaleHeight(30));
                this.handLabelTexts[labelIndex].setTypeface(GameSettings.bodyTypeface, 1);
                labelIndex++;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        this.titleImage = (ImageView) findViewById(R.id.imgTitle);
        this.addChipsText = (TextView) findViewById(R.id.add_chips_text);
        this.winLabelImage = (ImageView) findViewById(R.id.lbl_win);
        this.chipIconImage = (ImageView) findViewById(R.id.imgChipIcon);
        this.winChipsText = (MagicTextView) findViewById(R.id.txt_winchips);
        this.betButtonImage = (ImageView) findViewById(R.id.video_btn_bet);
        this.betMinusButton = (ImageView) findViewById(R.id.imgBetMinus);
        this.betCoinsText = (MagicTextView) findViewById(R.id.txtBetCoins);
        this.betPlusButton = (ImageView) findViewById(R.id.imgBetPlus);
        this.clickCardsText = (MagicTextView) findViewById(R.id.txt_clickcards);
        this.drawButton = (TextView) findViewById(R.id.btn_draw);
        this.closeButton = (ImageView) findViewById(R.id.closebtn);
        this.helpButton = (ImageView) findViewById(R.id.helpbtn);
        this.coinsCountText = (CountAnimationTextView) findViewById(R.id.txtCoinsCount);
        this.tableImage = (ImageView) findViewById(R.id.video_tbl);
        this.royalFlushChipsText = (MagicTextView) findViewById(R.id.txt_royal_flush_chips);
        this.straightFlushChipsText = (MagicTextView) findViewById(R.id.txt_straight_flush_chips);
        this.fourOfAKindChipsText = (MagicTextView) findViewById(R.id.txt_4ofAKind_chips);
        this.fullHouseChipsText = (MagicTextView) findViewById(R.id.txt_fullhouse_chips);
        this.flushChipsText = (MagicTextView) findViewById(R.id.txt_flush_chips);
        this.straightChipsText = (MagicTextView) findViewById(R.id.txt_straight_chips);
        this.threeOfAKindChipsText = (MagicTextView) findViewById(R.id.txt_3ofAKind_chips);
        this.twoPairChipsText = (MagicTextView) findViewById(R.id.txt_twopair_chips);
        this.jacksOrBetterChipsText = (MagicTextView) findViewById(R.id.txt_jacksorBetter_chips);
        this.greenBoxImage = (ImageView) findViewById(R.id.box_green_video);
        this.crownImage = (ImageView) findViewById(R.id.ic_crown_video);
        this.mainLayout = (ConstraintLayout) findViewById(R.id.main);
        this.drawButton.setTypeface(GameSettings.bodyTypeface);
        this.drawButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) scaleHeight(50));
        // Reuses i to create ten chip views in code. They are added to the main layout when it
        // exists and start GONE, and the win views start hidden too. applyTypeface and
        // setupListeners(1) run last because they need every view bound.
        while (true) {
            ImageView[] imageViewArr = this.chipImages;
            if (i < imageViewArr.length) {
                imageViewArr[i] = new ImageView(getApplicationContext());
                ConstraintLayout constraintLayout = this.mainLayout;
                if (constraintLayout != null) {
                    constraintLayout.addView(this.chipImages[i]);
                }
                this.chipImages[i].setVisibility(View.GONE);
                i++;
            } else {
                this.addChipsText.setVisibility(View.GONE);
                this.winChipsText.setVisibility(View.GONE);
                this.chipIconImage.setVisibility(View.GONE);
                this.winLabelImage.setVisibility(View.GONE);
                applyTypeface();
                setupListeners(1);
                return;
            }
        }
    }

    void postToast(String strRes) {
        // Runs the loader call on the UI thread, so this can be called from worker threads.
        runOnUiThread(new ShowLoaderRunnable(this, strRes));
    }

    int getDrawableId(String name) {
        // Drops hyphens before the lookup, because Android resource names cannot contain them:
        // "c-10" becomes "c10". An unknown name yields 0.
        if (name.contains("-")) {
            name = name.replace("-", "");
        }
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    private void openMaintenance(int data) {
        Intent i = new Intent(this, Maintenance.class);
        i.putExtra("value", data);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
    }

    final boolean isAppInForeground() {
        // Compares, ignoring case, this app's package with the package of the top activity in the
        // first running task. An empty task list throws.
        return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(Integer.MAX_VALUE).get(0)
                .topActivity.getPackageName().equalsIgnoreCase(getPackageName());
    }

    final void animateWinChips(long chips, long totalChips, int cardRank, int winFlag, int flushIndex) {
        // The four points run from just inside the crown, through two fixed scaled points on the
        // left, to the coin counter. getAbsoluteLeft and getAbsoluteTop make the crown and counter
        // points root-relative.
        this.chipPositions = new Point[]{new Point((int) (((float) getAbsoluteLeft(this.crownImage)) + this.settings.scaleToWidth(20.0f)), getAbsoluteTop(this.crownImage) + scaleWidth(20)), new Point(scaleHeight(50), Integer.valueOf(scaleWidth(540)).intValue()), new Point(scaleHeight(0), (int) this.settings.scaleToWidth(360.0f)), new Point((int) (((float) getAbsoluteLeft(this.coinsCountText)) + this.settings.scaleToWidth(12.0f)), getAbsoluteTop(this.coinsCountText) + scaleWidth(15))};
        // Each of the ten chips gets its own 0-to-1 animator lasting one second, started 100 ms
        // after the previous one: the last starts at 900 ms and ends at 1900 ms. The update
        // listener gets the chip index, and the end listener carries the win values on.
        for (int chipIndex = 0; chipIndex < this.chipImages.length; chipIndex++) {
            ValueAnimator xUpdate = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.chipImages[chipIndex].setImageResource(R.drawable.v_icn_chips);
            xUpdate.setDuration(1000);
            xUpdate.setStartDelay((long) (chipIndex * 100));
            xUpdate.addUpdateListener(new VideoPokerTranslateUpdateListener(this, chipIndex));
            xUpdate.start();
            xUpdate.addListener(new VideoPokerCardAnimatorListener(this, chipIndex, chips, totalChips, cardRank, winFlag, flushIndex));
        }
    }

    void scheduleChipUpdate(int flushIndex, long chips, long totalChips) {
        // Posts VideoPokerDealRunnable with the win values after 400 ms on the static handler, so
        // finish cancels it if the screen closes first.
        handler.postDelayed(new VideoPokerDealRunnable(this, flushIndex, chips, totalChips), 400);
    }

    void showChipGain(long chipsGained, long chips, int cardRank, int winFlag, int flushIndex) {
        // chips is the reply's finalChips: the balance the count below ends on (the server's).
        this.settings.lastChips = chips;
        // Shows "+" and the gain in green, sliding it up into place from 40 scaled units below
        // over one second. With another app in front, no label animates and the reset is posted
        // after 1500 ms, or 2000 ms when flushIndex is 9.
        this.addChipsText.setTextColor(Color.GREEN);
        this.addChipsText.setText("+" + this.settings.formatCount(chipsGained));
        TranslateAnimation headerAnimation = new TranslateAnimation(0.0f, 0.0f, this.settings.scaleToHeight(40.0f), 0.0f);
        headerAnimation.setDuration(1000);
        if (isAppInForeground()) {
            this.addChipsText.setVisibility(View.VISIBLE);
            this.addChipsText.setAnimation(headerAnimation);
        } else {
            int delay = 1500;
            if (flushIndex == 9) {
                delay = 2000;
            }
            handler.postDelayed(new VideoPokerResetRunnable2(this), (long) delay);
        }
        headerAnimation.setAnimationListener(new VideoPokerHost(this, chipsGained));
    }

    void resetHand(int isReset) {
        // The win views are always hidden, and a nonzero argument stops there. Zero also turns
        // every card face down and stops and hides the highlights, disabled overlays and green
        // box. It clears the crown's view animation, then ends the crown set after removing its
        // listeners so its end callback does not fire.
        setWinVisibility(View.INVISIBLE);
        if (isReset == 0) {
            int i = 0;
            while (true) {
                ImageView[] imageViewArr = this.cardImages;
                if (i >= imageViewArr.length) {
                    break;
                }
                imageViewArr[i].setBackgroundResource(R.drawable.video_card_back);
                i++;
            }
            int highlightIndex = 0;
            while (true) {
                ImageView[] imageViewArr2 = this.highlightImages;
                if (highlightIndex >= imageViewArr2.length) {
                    break;
                }
                if (imageViewArr2[highlightIndex].getAnimation() != null) {
                    this.highlightImages[highlightIndex].clearAnimation();
                }
                this.highlightImages[highlightIndex].setVisibility(View.INVISIBLE);
                highlightIndex++;
            }
            int cardIndex = 0;
            while (true) {
                ImageView[] imageViewArr3 = this.disabledCardImages;
                if (cardIndex >= imageViewArr3.length) {
                    break;
                }
                imageViewArr3[cardIndex].setVisibility(View.INVISIBLE);
                cardIndex++;
            }
            if (this.greenBoxImage.getAnimation() != null) {
                this.greenBoxImage.clearAnimation();
            }
            this.greenBoxImage.setVisibility(View.GONE);
            if (this.crownImage.getAnimation() != null) {
                this.crownImage.clearAnimation();
            }
            if (this.winAnimatorSet != null) {
                this.winAnimatorSet.removeAllListeners();
                this.winAnimatorSet.end();
                this.winAnimatorSet.cancel();
            }
        }
    }

    void showToastResource(int i) {
        // Forwards the resource id to the loader's dismissProgress, and does nothing while
        // messageHelper is null.
        if (this.messageHelper != null) {
            this.messageHelper.dismissProgress(i);
        }
    }

    void showToast(String msg2) {
        // The concatenation turns a null message into the text "null" instead of throwing.
        if (this.messageHelper != null) {
            this.messageHelper.showLoader("" + msg2);
        }
    }

    // Cubic Bézier value at t, evaluated by repeated interpolation
    float bezierPoint(float a1, float a2, float a3, float a4, float t) {
        // At t = 0 this returns a1, and at t = 1 it returns a4. With a1 to a4 set to 0, 0, 1, 1, t
        // = 0.5 gives 0.125 + 0.375 = 0.5.
        float t2 = 1.0f - t;
        float mid = a2 * t2 + t * a3;
        return ((a1 * t2 + t * a2) * t2 + t * mid) * t2 + t * (mid * t2 + (t2 * a3 + a4 * t) * t);
    }

    private int getAbsoluteTop(View myView) {
        // Adds each ancestor's top offset until the parent is the root view. A view 30 px down
        // inside a frame 100 px down in the root returns 130. Scroll offsets are not included.
        if (myView.getParent() == myView.getRootView()) {
            return myView.getTop();
        }
        return myView.getTop() + getAbsoluteTop((View) myView.getParent());
    }

    @SuppressLint({"SetTextI18n"})
    void showDialog(String title, String msg, int btnCount) {
        // Any earlier dialog is dismissed if it is showing, then dropped, so only one dialog is
        // held.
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
        FrameLayout layout = (FrameLayout) this.dialog.findViewById(R.id.di_innerbk);
        TextView title_tv = (TextView) this.dialog.findViewById(R.id.di_title);
        TextView msg_tv = (TextView) this.dialog.findViewById(R.id.di_message);
        LinearLayout btnHolder = (LinearLayout) this.dialog.findViewById(R.id.di_btn_lin);
        TextView btn1 = (TextView) this.dialog.findViewById(R.id.dia_btn_1);
        TextView btn2 = (TextView) this.dialog.findViewById(R.id.dia_btn_2);
        TextView btn3 = (TextView) this.dialog.findViewById(R.id.dia_btn_3);
        this.settings.applyLayoutMargins(layout, 361, 656, 0.0f, 0.0f, 0.0f, 0.0f);
        this.settings.applyLayoutMargins(title_tv, -2, -2, 0.0f, 30.0f, 0.0f, 0.0f);
        this.settings.applyLayoutMargins(msg_tv, -2, 560, 40.0f, 0.0f, 40.0f, 0.0f);
        this.settings.applyLayoutMargins(btnHolder, -2, -2, 0.0f, 0.0f, 0.0f, 30.0f);
        this.settings.applyLayoutMargins(btn1, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        this.settings.applyLayoutMargins(btn2, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
        this.settings.applyLayoutMargins(btn3, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
        title_tv.setTypeface(GameSettings.bodyTypeface);
        msg_tv.setTypeface(GameSettings.bodyTypeface);
        btn1.setTypeface(GameSettings.bodyTypeface);
        btn2.setTypeface(GameSettings.bodyTypeface);
        btn3.setTypeface(GameSettings.bodyTypeface);
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(40.0f));
        msg_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(34.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(30.0f));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(30.0f));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.scaleToWidth(30.0f));
        btn3.setVisibility(View.GONE);
        title_tv.setText("" + title);
        msg_tv.setText(msg);
        // btnCount 0 shows a single "Try Again" button; any other value shows "Buy Now" and
        // "Dismiss". The first button's listener receives btnCount, and the second's always
        // receives 0.
        if (btnCount == 0) {
            btn1.setText("Try Again");
            btn2.setVisibility(View.GONE);
        } else {
            btn1.setText("Buy Now");
            btn2.setText("Dismiss");
        }
        btn1.setOnClickListener(new OfferClickListener2(this, btnCount));
        btn2.setOnClickListener(new OfferClickListener2(this, 0));
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(this.dialog);
        }
    }

    private int scaleWidth(int value) {
        // Scales by screen height against a 720-unit base, with truncating integer division:
        // screenHeight 1080 turns 540 into 810.
        return (this.settings.screenHeight * value) / 720;
    }

    private int getAbsoluteLeft(View myView) {
        // Same walk as getAbsoluteTop, summing left offsets instead.
        if (myView.getParent() == myView.getRootView()) {
            return myView.getLeft();
        }
        return myView.getLeft() + getAbsoluteLeft((View) myView.getParent());
    }
}

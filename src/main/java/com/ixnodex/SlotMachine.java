/*
 * Runs one slot round at a time, with the server deciding the result. A click on spin sends the
 * chosen bet and sets isSpinning. The reply arrives through uiHandler, and showMessage then turns
 * each reel to the server's stop index. About 200 ms after the last reel stops, a delayed runnable
 * leads to processResult, which lights paylines and counts chips. isSpinning blocks bet changes,
 * another spin and closing until a chip count in mode 0 ends the round. onResume gives the socket
 * handler and event helper to this screen and keeps foreground, which gates every sound.
 */
package com.ixnodex;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import wheel.widget.WheelView;

/**
 * Slot machine screen: three reels, a bet chosen from the server's bet list and a spin request.
 * The server decides where the reels stop, which paylines win and the win; this screen turns the
 * reels to that result, lights the paylines and counts the chips.
 */
public class SlotMachine extends Activity implements View.OnClickListener {

    /** Reel symbols, in the order the server's reel indices use. */
    static final int[] SYMBOLS = {R.drawable.obj_dollar, R.drawable.obj_hearts, R.drawable.obj_chips, R.drawable.obj_apple,
            R.drawable.obj_star, R.drawable.obj_bell, R.drawable.obj_wineglass, R.drawable.obj_wildcard};

    /**
     * Static so that static helpers such as showMessage can post to it; finish clears it and sets
     * it to null.
     */
    public static Handler uiHandler;

    GameSettings gameData = GameSettings.getInstance();
    LoadingDialog helper;
    ButtonSoundPlayer soundManager;
    /**
     * The chip total the counter shows, taken from GameSettings.lastChips; count animations start
     * from it.
     */
    long lastChips;
    /**
     * isSpinning is set when a spin is requested, is cleared only on a send failure within the
     * code shown here, and is never cleared by showMessage.
     */
    boolean isSpinning;
    boolean spinRequested;
    boolean foreground;
    int winType;
    /**
     * Stop times in ms for reels 1 to 3, 500 ms apart so the reels stop left to right; spinDelay
     * is the length of each stop bounce.
     */
    long reelStopDelay1 = 2000, reelStopDelay2 = 2500, reelStopDelay3 = 3000, spinDelay = 150;
    CountAnimationTextView coinsCountText;
    MagicTextView winAmountText;
    TextView addChipsText, betText, spinButton;
    View animatedView, winAnimationView;
    ImageView bigWinGif, jackpotImage;
    WheelView wheel1, wheel2, wheel3;
    /**
     * Nine symbol boxes and fifteen payline images, looked up by the numbered ids slot_box1..9 and
     * slot_line1..15.
     */
    ImageView[] boxImages = new ImageView[9];
    ImageView[] paylineImages = new ImageView[15];
    /**
     * Ten chip images are created in code for the fly-to-counter animation.
     */
    ImageView[] chipImages = new ImageView[10];
    Point[] chipsPath;
    Animation spinAnimation, buttonAnimation;
    Dialog dialog;
    JSONArray betValues = new JSONArray();
    JSONArray payouts = new JSONArray();
    int betIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);
        // uiHandler is replaced on every onCreate, and the static field then points at the newest
        // instance.
        uiHandler = new Handler(new SlotMachineMessageHandler(this));
        helper = new LoadingDialog(this);
        soundManager = ButtonSoundPlayer.getInstance(this);
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.heartbeat);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        coinsCountText = (CountAnimationTextView) findViewById(R.id.slot_chips);
        winAmountText = (MagicTextView) findViewById(R.id.slot_win);
        addChipsText = (TextView) findViewById(R.id.slot_add_chips);
        betText = (TextView) findViewById(R.id.slot_bet);
        spinButton = (TextView) findViewById(R.id.slot_spin);
        animatedView = findViewById(R.id.slot_bigwin_bk);
        // Both fields refer to the same view, so the big-win and jackpot paths show one
        // background.
        winAnimationView = animatedView;
        bigWinGif = (ImageView) findViewById(R.id.slot_bigwin_gif);
        jackpotImage = (ImageView) findViewById(R.id.slot_jackpot);
        wheel1 = (WheelView) findViewById(R.id.slot_wheel1);
        wheel2 = (WheelView) findViewById(R.id.slot_wheel2);
        wheel3 = (WheelView) findViewById(R.id.slot_wheel3);
        FrameLayout main = (FrameLayout) findViewById(R.id.slot_main);
        for (int i = 0; i < boxImages.length; i++) {
            boxImages[i] = (ImageView) findViewById(getResources().getIdentifier("slot_box" + (i + 1), "id", getPackageName()));
        }
        for (int i = 0; i < paylineImages.length; i++) {
            paylineImages[i] = (ImageView) findViewById(getResources().getIdentifier("slot_line" + (i + 1), "id", getPackageName()));
            // Paylines start hidden; a spin hides them again, and showPayline reveals them.
            paylineImages[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i] = new ImageView(getApplicationContext());
            // Each chip is 40 units scaled to the screen width on both sides, kept GONE until an
            // animation needs it.
            main.addView(chipImages[i], new FrameLayout.LayoutParams((int) gameData.scaleToWidth(40), (int) gameData.scaleToWidth(40)));
            chipImages[i].setVisibility(View.GONE);
        }
        WheelView[] wheels = {wheel1, wheel2, wheel3};
        for (WheelView wheel : wheels) {
            wheel.setViewAdapter(new SymbolAdapter());
            wheel.setVisibleItems(3);
            wheel.setCyclic(true);
            // The wheels are cyclic and disabled, so the player cannot drag them; only scroll
            // calls from showMessage move them.
            wheel.setEnabled(false);
        }
        wheel1.addScrollingListener(new SlotMachineWheelListener(this));
        wheel2.addScrollingListener(new SlotWheelListener(this));
        wheel3.addScrollingListener(new SlotWheelListener2(this));
        // wheel3 gets two scrolling listeners, one per stop cue and one for the end of the whole
        // spin; the other wheels get one each.
        wheel3.addScrollingListener(new SlotMachineScrollListener(this));
        int[] buttons = {R.id.slot_spin, R.id.slot_bet_minus, R.id.slot_bet_plus, R.id.slot_help, R.id.slot_close, R.id.slot_chips};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        addChipsText.setVisibility(View.GONE);
        animatedView.setVisibility(View.GONE);
        bigWinGif.setVisibility(View.GONE);
        jackpotImage.setVisibility(View.GONE);
        lastChips = gameData.lastChips;
        coinsCountText.setText(gameData.formatCount(lastChips));
        winAmountText.setText(" 0 ");
        // The configuration reply comes in the "data" extra; a missing or malformed one is caught
        // in userContinue and leaves an empty bet list.
        userContinue(getIntent().getStringExtra("data"));
        spinButton.startAnimation(spinAnimation);
    }

    /** The wheel's items: the reel symbol pictures. */
    class SymbolAdapter implements WheelView.WheelAdapter {
        @Override
        public int getItemsCount() {
            return SYMBOLS.length;
        }

        @Override
        public Drawable getItem(int index) {
            // The index comes from the wheel and must lie within 0..7, which the cyclic WheelView
            // keeps.
            return getResources().getDrawable(SYMBOLS[index]);
        }
    }

    /** Applies a slot configuration reply (bet list, default bet index, payouts). */
    void userContinue(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // Accepts either the bare object or one wrapped in "data", so both reply shapes are
            // read the same way.
            if (data.has("data")) {
                data = data.getJSONObject("data");
            }
            betValues = data.getJSONArray("betvalue");
            // With no "index" the first bet (0) is selected.
            betIndex = data.optInt("index");
            // With no "rules" array, payouts becomes empty, and help then receives "[]".
            payouts = data.optJSONArray("rules") != null ? data.getJSONArray("rules") : new JSONArray();
            showBet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBet() {
        // optLong gives 0 for an index outside the list, so an empty bet list shows 0 instead of
        // throwing.
        betText.setText(gameData.formatCount(betValues.optLong(betIndex)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The spin button is excluded here, so a spin plays no click sound and keeps its own
        // heartbeat animation logic.
        if (id != R.id.slot_spin) {
            v.startAnimation(buttonAnimation);
            soundManager.playClickSound();
        }
        if (id == R.id.slot_close) {
            onBackPressed();
        } else if (id == R.id.slot_help) {
            Intent intent = new Intent(this, Slotmachinehelp.class);
            intent.putExtra("data", payouts.toString());
            startActivity(intent);
            overridePendingTransition(R.anim.dialogue_scale_anim_open, R.anim.none);
        } else if (isSpinning) {
            return;
        } else if (id == R.id.slot_bet_minus && betIndex > 0) {
            betIndex--;
            showBet();
        } else if (id == R.id.slot_bet_plus && betIndex < betValues.length() - 1) {
            betIndex++;
            showBet();
        } else if (id == R.id.slot_chips) {
            new SlotMachineClickListener2(this, 1).onClick(v);
        } else if (id == R.id.slot_spin) {
            spin();
        }
    }

    /** Sends the spin request; the reels turn when the server's result arrives. */
    private void spin() {
        try {
            // Both flags are set before the request, so a second tap arriving before the reply
            // returns early in onClick.
            isSpinning = true;
            spinRequested = true;
            spinButton.clearAnimation();
            hideSpinButtonLoader(1);
            for (ImageView line : paylineImages) {
                line.clearAnimation();
                line.setVisibility(View.INVISIBLE);
            }
            winAmountText.setText(" 0 ");
            JSONObject data = new JSONObject();
            data.put("betvalue", betValues.getLong(betIndex));
            // Only the bet amount is sent; the reel positions and the win come back in the
            // server's reply.
            RequestSender.send(data, RequestType.EVT_SSG);
        } catch (Exception e) {
            // A failed build or send, such as an empty bet list, undoes the spin state and
            // restores the button.
            e.printStackTrace();
            isSpinning = false;
            spinRequested = false;
            hideSpinButtonLoader(0);
            spinButton.startAnimation(spinAnimation);
        }
    }

    /** A successful spin reply: turns each reel to the server's stop and schedules the result. */
    static void showMessage(SlotMachine machine, String text) {
        try {
            JSONObject data = new JSONObject(text).getJSONObject("data");
            machine.winType = data.optInt("winType");
            JSONArray reels = data.getJSONArray("reels");
            WheelView[] wheels = {machine.wheel1, machine.wheel2, machine.wheel3};
            long[] delays = {machine.reelStopDelay1, machine.reelStopDelay2, machine.reelStopDelay3};
            for (int i = 0; i < wheels.length; i++) {
                // Forward steps from the current symbol to the target, kept non-negative. Example:
                // with 8 symbols, target 2 and current 6, the result is (2 - 6 + 8) % 8 = 4.
                int steps = (reels.getInt(i) - wheels[i].getCurrentItem() + SYMBOLS.length) % SYMBOLS.length;
                wheels[i].setAlpha(0.8f);
                // Whole turns of 8 keep the final symbol unchanged. Reel 1 moves 24 + steps items
                // in 2000 ms, reel 2 moves 32 + steps in 2500 ms and reel 3 moves 40 + steps in
                // 3000 ms, so later reels spin further and longer.
                wheels[i].scroll(SYMBOLS.length * (3 + i) + steps, (int) delays[i]);
            }
            if (machine.isAppForeground()) {
                machine.soundManager.playReel();
            }
            // Posted 3200 ms after the reply, which is 200 ms after the third reel's stop time, so
            // the result starts only once all reels have stopped.
            uiHandler.postDelayed(new SlotMachineDelayRunnable(machine, machine.reelStopDelay3, data), machine.reelStopDelay3 + 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showSpinResult(long delay, JSONObject data, int mode) {
        processResult(delay, data, mode);
    }

    /** The reels have stopped: shows the paylines and the win. */
    void processResult(long delay, JSONObject data, int mode) {
        // The looping reel sound is stopped before the win task runs.
        soundManager.pauseReel();
        new SlotWinResultTask(this, data).run();
    }

    void showPayline(ImageView line, int index) {
        // Six passes of 400 ms each (the first run plus 5 repeats, reversing) take 2400 ms. With
        // an even pass count the line ends fully opaque.
        line.setVisibility(View.VISIBLE);
        AlphaAnimation blink = new AlphaAnimation(1.0f, 0.2f);
        blink.setDuration(400);
        blink.setRepeatCount(5);
        blink.setRepeatMode(Animation.REVERSE);
        line.startAnimation(blink);
    }

    void showWinAmount(long amount, JSONObject data, int mode) {
        if (isAppForeground()) {
            soundManager.playGenericWinSound();
        }
        coinsCountText.setAnimationDuration(300).setCountAnimationListener(new SlotMachineWinListener(this, amount, mode, data));
        coinsCountText.countAnimation((int) lastChips, (int) lastChips);
    }

    void showBigWin(long amount, JSONObject data) {
        if (isAppForeground()) {
            soundManager.playBigWin();
        }
        // The big-win background is shown before the gif runnable and the count start; the jackpot
        // path uses the same view.
        animatedView.setVisibility(View.VISIBLE);
        runOnUiThread(new WinGifRunnable(this));
        showWinAmount(amount, data, 0);
    }

    void showJackpotWin(long amount, JSONObject data) {
        if (isAppForeground()) {
            soundManager.playJackpot();
        }
        winAnimationView.setVisibility(View.VISIBLE);
        uiHandler.post(new SlotMachineHideRunnable(this));
        showWinAmount(amount, data, 0);
    }

    /** Flies the chip images from the win label to the chips counter. */
    void flyChipsAnimation(long amount, long finalChips, int i, int j, int k) {
        // Four control points for a cubic Bezier from the win label, through two fixed scaled
        // points, to the chips counter.
        chipsPath = new Point[]{new Point((int) winAmountText.getX(), (int) winAmountText.getY()),
                new Point((int) gameData.scaleToWidth(100), (int) gameData.scaleToHeight(500)),
                new Point((int) gameData.scaleToWidth(50), (int) gameData.scaleToHeight(300)),
                new Point((int) coinsCountText.getX(), (int) coinsCountText.getY())};
        for (int n = 0; n < chipImages.length; n++) {
            chipImages[n].setImageResource(R.drawable.v_icn_chips);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(1000);
            // Chip n starts after n * 100 ms, so the ten chips leave from 0 to 900 ms, and the
            // last one lands at 1900 ms.
            animator.setStartDelay(n * 100);
            animator.addUpdateListener(new SlotReelAnimatorListener(this, n));
            animator.addListener(new SlotMachineReelAnimatorListener(this, n, 0, amount, finalChips));
            animator.start();
        }
    }

    float cubicBezier(float a1, float a2, float a3, float a4, float t) {
        float t2 = 1.0f - t;
        // The cubic Bezier in Bernstein form: t = 0 gives a1, t = 1 gives a4, and t = 0.5 gives
        // (a1 + 3a2 + 3a3 + a4) / 8.
        return t2 * t2 * t2 * a1 + 3 * t2 * t2 * t * a2 + 3 * t2 * t * t * a3 + t * t * t * a4;
    }

    /** Green "+amount" rising over the counter; the counter follows when it is hidden. */
    void showAddedChips(long amount, long finalChips, int i, int j) {
        // The colour is opaque ARGB green; the deduction path uses opaque red.
        addChipsText.setTextColor(0xFF00FF00);
        addChipsText.setText("+" + gameData.formatCount(amount));
        // The label rises from 40 scaled units below its place to its place over 1000 ms, and
        // SlotMachineHideListener takes over at the end.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, gameData.scaleToHeight(40.0f), 0.0f);
        animation.setDuration(1000);
        animation.setAnimationListener(new SlotMachineHideListener(this, amount, finalChips, i, j));
        addChipsText.setVisibility(View.VISIBLE);
        addChipsText.startAnimation(animation);
    }

    /** Red "-bet" over the counter when the bet is taken. */
    void showDeductedChips(long added, long chips, int i, int j) {
        addChipsText.setTextColor(0xFFFF0000);
        // No sign is added here, unlike the "+" of showAddedChips.
        addChipsText.setText("" + gameData.formatCount(added));
        // The label moves from its place up by 40 scaled units over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, gameData.scaleToHeight(-40.0f));
        animation.setDuration(1000);
        animation.setAnimationListener(new SlotMachineHideAnimListener(this));
        addChipsText.setVisibility(View.VISIBLE);
        addChipsText.startAnimation(animation);
    }

    /** Counts the chips counter to chips; mode 0 ends the spin. */
    void updateChips(long amount, long chips, int mode, int flag) {
        // Totals of 1,000,000 or more skip the count animation: the end callback runs at once with
        // a null animation.
        if (chips >= 1000000L) {
            new ChipsCountCallback(this, chips, mode).onAnimationEnd(null);
            return;
        }
        coinsCountText.setAnimationDuration(1000).setCountAnimationListener(new ChipsCountCallback(this, chips, mode));
        // The count runs from lastChips to chips over 1000 ms, with both values cast to int.
        coinsCountText.countAnimation((int) lastChips, (int) chips);
    }

    void hideSpinButtonLoader(int busy) {
        // Busy code 1 shows "..."; any other code restores the spin label.
        spinButton.setText(busy == 1 ? "..." : getString(R.string.slot_spin));
    }

    void setTextGIF(View view, int color, float scale) {
        ((TextView) view).setTextColor(color);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    static void animateButtonColor(SlotMachine machine, View view, int color, float scale) {
        machine.setTextGIF(view, color, scale);
    }

    void hideLoader(int code) {
        helper.dismissProgress(code);
    }

    void playSound(int code) {
        hideLoader(code);
    }

    static void playSound(SlotMachine machine, int code) {
        machine.hideLoader(code);
    }

    void showDialog(String s) {
        // Posted with runOnUiThread so socket callbacks on other threads can show the loader.
        runOnUiThread(new ShowLoaderRunnable2(this, s));
    }

    void showChatMessage(String s) {
        showDialog(s);
    }

    void showLoading(String s) {
        showDialog(s);
    }

    /** Alert with the server's message; mode 1 offers the chips store. */
    void showtoast(String title, String msg, int mode) {
        // Mode 1 gives "Buy Now" and "Dismiss"; any other mode gives a single "OK" with an empty
        // second label.
        gameData.showMessageDialog(this, title, msg, mode == 1 ? "Buy Now" : "OK", mode == 1 ? "Dismiss" : "", "", null);
        // Read right after showMessageDialog, which sets GameSettings.activeDialog, so the
        // listeners attach to the dialog just shown.
        dialog = GameSettings.activeDialog;
        dialog.findViewById(R.id.dia_btn_1).setOnClickListener(mode == 1 ? new SlotMachineClickListener2(this, 1) : new SlotMachineClickListener(this));
        dialog.findViewById(R.id.dia_btn_2).setOnClickListener(new SlotMachineClickListener(this));
    }

    boolean isAppForeground() {
        return foreground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every sound call checks this flag, so a round that finishes in the background stays
        // silent.
        foreground = true;
        gameData.eventHelper.context = this;
        gameData.eventHelper.activity = this;
        SocketManager.setGameHandler(uiHandler);
        PreferenceManager.createBackgroundObservable().subscribe(new SlotMachineConnectionCallback(this));
        // Mid-spin the counter is left alone, so the total from the server is not overwritten by a
        // stale GameSettings value while the round animates.
        if (!isSpinning) {
            lastChips = gameData.lastChips;
            coinsCountText.setText(gameData.formatCount(lastChips));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
        // Looping reel and win sounds are stopped so that nothing keeps playing after the screen
        // is covered.
        soundManager.pauseReel();
        soundManager.pauseBigWinAndJackpot();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            gameData.hideSystemUi(decorView);
            // The listener is set again on every focus gain, with the current decor view.
            decorView.setOnSystemUiVisibilityChangeListener(new SlotMachineUiVisibilityListener(this, decorView));
        }
    }

    @Override
    public void onBackPressed() {
        // While a spin is running, back does nothing, so the screen stays until the round ends.
        if (!isSpinning) {
            finish();
            overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
        }
    }

    @Override
    public void finish() {
        if (uiHandler != null) {
            // Pending posts, including the delayed result runnable, are dropped so that they do
            // not run after the screen has closed.
            uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
        Logger.log("<<<< closing slot machine");
        super.finish();
    }
}

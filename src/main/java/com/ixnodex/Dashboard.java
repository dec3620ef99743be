/*
 * Runs the lobby activity. onCreate binds the views, restores coins and picture from the saved
 * login reply, preloads a rewarded video and shows the promo offer. A single onClick routes every
 * lobby button: some screens start directly through screenFor, others go through request, which
 * shows the wait dialog and sends a server request. The reply comes back to messageHandler, which
 * onResume hands to SocketManager. Many helpers (dialogs, play-screen openers, countdowns, login
 * and purchase requests) are package-visible so the separate listener, runnable and handler
 * classes can call back into this activity. The static handler and wait dialog are shared beyond
 * one instance, so onDestroy clears the handler only when GameSettings' event helper still points
 * at this activity.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.inapp.util.BillingHelper;
import com.inapp.util.PurchaseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.NotifyUser;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * The lobby. Every other screen opens from here: its buttons, and the codes its handler
 * (DashboardMessageHandler) receives from the socket while it is in front.
 */
public class Dashboard extends Activity implements View.OnClickListener {

    /**
     * Static, so code outside this instance can post lobby codes to it; every onCreate replaces
     * it, and onDestroy clears it only for the instance that is still current.
     */
    public static Handler messageHandler;
    /**
     * Static so the static sendSoundEvent can reach it; each onCreate replaces it with a new one
     * and onDestroy releases it.
     */
    static LoadingDialog loadingHelper;

    /**
     * Shared singleton; the player data and flags read here are also written by other screens and
     * by the message handler.
     */
    GameSettings state = GameSettings.getInstance();
    /**
     * Loaded once in onCreate and replayed on every press that reaches onClick.
     */
    Animation buttonPressAnim;
    ButtonSoundPlayer clickFeedback;
    boolean dialogSuppressed;
    long lastClickTime;
    Handler uiHandler;
    Runnable refreshTask = new DashboardRefreshTask(this);
    /**
     * Created in onCreate; onActivityResult feeds it so the login started in loginFacebook reaches
     * its callback.
     */
    CallbackManager callbackManager;
    GameRequestDialog gameRequestDialog;
    int loginStep;
    /**
     * True between onResume and onPause; read through isAppInForeground.
     */
    private boolean inFront;

    TextView chipsText, coinText, levelText, playWithFriendsText, toastText, spareTextView, onlineFriendBadge;
    TextView onlineFriendNotification, dealTimeText, promoClaimText, inboxBadge, notificationBadge, vipText;
    TextView buddyName1, buddyName2, buddyName3;
    TextView promoTimerDigit0, promoTimerDigit1, promoTimerDigit2, promoTimerDigit3, timerHours, timerMinutes;
    SeekBar levelSeekBar, promoSeekBar;
    ImageView profilePic, exclamationIconTwo, slotImage, videoImage, slotLockImage, videoLockImage;
    ImageView privateTableImage, privateLockImage, buddyImage1, buddyImage2, buddyImage3;
    ImageView buddyOnline1, buddyOnline2, buddyOnline3, promoOfferImage, promoSpinnerImage, promoSpinnerGlow;
    Button watchVideoButton;
    View freeChipsButton, buddyLoader1, buddyLoader2, buddyLoader3, loadingView, promoOfferLayout, promoProgress;
    View promoSpinnerLayout, promoStockLayout, promoTimerLayout;
    LinearLayout buddiesContainer;

    /**
     * Kept so a dialog of the same kind can be closed before a new one replaces it, as
     * dismissPromoDialog and showChallengeDialog do.
     */
    Dialog promoDialog, bonusDialog, spareDialog, challengeDialog, tutorialDialog, videoDialog, pendingDialog;
    Dialog loadingIndicator;
    boolean videoAdPending;
    RewardedVideoAd rewardedVideoAd;
    /**
     * Seconds left on the watch-video cool-down; startCountdownTimer sets it to 300.
     */
    int timerSeconds;
    /**
     * At most one cool-down timer runs: startCountdownTimer cancels the previous one and onDestroy
     * cancels the last.
     */
    Timer refreshTimer;

    BillingHelper billingHelper;
    BillingHelper.BillingPurchaseListener purchaseCallback;
    BillingHelper.BillingErrorListener inventoryCallback = new DashboardConsumeListener(this);
    String spareText, spareText2;

    /**
     * A value of 1 means unlocked; any other value dims the image and shows its lock in
     * updateSlotLocks.
     */
    int slotUnlocked, videoUnlocked, unlockAttempts;
    JSONArray onlineBuddies;
    List<Object> friendEntries = new ArrayList<>();
    List<Object> spareFriends = new ArrayList<>();
    boolean quickPlayMode, offerBadgeShown, spareFlag, playNowPending;
    CountDownTimer dealCountdown;

    /**
     * Despite its name this hides the lobby wait dialog after a reply (every screen's
     * dismissProgress(int)).
     */
    static void sendSoundEvent(int code) {
        try {
            // The exception is caught, so a call while loadingHelper is still null, or after
            // release, only prints a stack trace.
            loadingHelper.dismissProgress(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every API level except Android 8.0 (O), where no
        // orientation is requested here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.dashboard);
        clickFeedback = ButtonSoundPlayer.getInstance(this);
        buttonPressAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        // Replaces the static wait dialog, so sendSoundEvent always acts on the most recently
        // created lobby.
        loadingHelper = new LoadingDialog(this);
        callbackManager = CallbackManager.Factory.create();
        uiHandler = new Handler();
        // Wraps DashboardMessageHandler as the Handler callback; onResume registers this handler
        // with SocketManager.
        messageHandler = new Handler(new DashboardMessageHandler(this));
        // Must follow setContentView and precede refreshHeader, updateVipBadge, updateSlotLocks
        // and loadPromoOffer, which all write to the bound views.
        bindViews();
        // The wait notice while a video ad loads: built here, shown later by DashboardClickListener.
        loadingIndicator = new Dialog(this, R.style.Theme_TransparentDialog);
        loadingIndicator.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingIndicator.setContentView(R.layout.new_dialog);
        ((TextView) loadingIndicator.findViewById(R.id.di_title)).setText("Free Chips");
        ((TextView) loadingIndicator.findViewById(R.id.di_message)).setText(R.string.PleaseWait);
        // The button row is hidden, so this wait notice has no buttons of its own and is closed
        // from code.
        loadingIndicator.findViewById(R.id.di_btn_lin).setVisibility(View.GONE);
        // The login reply (kept by the socket manager) holds the player's coins and picture.
        JSONObject user = state.preferenceStore.getLoginResponse().optJSONObject("data");
        if (user != null) {
            // optLong and optString fall back to the current values, so a missing key leaves the
            // stored coins or picture as they were; a reply without data skips both.
            state.coins = user.optLong("Coins", state.coins);
            state.profilePath = user.optString("pp", state.profilePath);
        }
        // The lobby works on copies of the saved unlock flags; updateSlotLocks reads these copies.
        slotUnlocked = state.savedSlotUnlocked;
        videoUnlocked = state.savedVideoUnlocked;
        // a rewarded video is loaded ahead, for the watch-video buttons here and in the chip screens
        initRewardedAd();
        // Header, VIP badge and locks are drawn from the values restored just above.
        refreshHeader();
        updateVipBadge();
        updateSlotLocks();
        loadPromoOffer();
        // The tutorial question is asked on the first run only.
        if (state.tutorialStep == 0 && PreferenceManager.isFirstTime()) {
            // The flag is cleared before the dialog appears, so the question is not asked again
            // even if it is left unanswered.
            PreferenceManager.setFirstTime(false);
            showTutorialDialog();
        }
        if (getIntent().getBooleanExtra("ShowError", false)) {
            // When the launching intent sets ShowError, the error is reported through
            // ConnectionErrorCallback once PreferenceManager's background observable emits.
            PreferenceManager.createBackgroundObservable().subscribe(new ConnectionErrorCallback(this, new String[1]));
        }
        View decorView = getWindow().getDecorView();
        // The listener gets the decor view so it can act on system UI visibility changes;
        // onWindowFocusChanged also hides the system UI whenever focus returns.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decorView));
    }

    private void bindViews() {
        chipsText = findViewById(R.id.chipsText);
        coinText = findViewById(R.id.coinText);
        levelText = findViewById(R.id.levelText);
        levelSeekBar = findViewById(R.id.levelSeekBar);
        profilePic = findViewById(R.id.profilePic);
        playWithFriendsText = findViewById(R.id.playWithFriendsText);
        watchVideoButton = findViewById(R.id.watchVideoButton);
        freeChipsButton = findViewById(R.id.freeChipsButton);
        toastText = findViewById(R.id.toastText);
        spareTextView = findViewById(R.id.spareTextView);
        onlineFriendBadge = findViewById(R.id.onlineFriendBadge);
        onlineFriendNotification = findViewById(R.id.onlineFriendNotification);
        exclamationIconTwo = findViewById(R.id.exclamationIconTwo);
        dealTimeText = findViewById(R.id.dealTimeText);
        slotImage = findViewById(R.id.slotImage);
        videoImage = findViewById(R.id.videoImage);
        slotLockImage = findViewById(R.id.slotLockImage);
        videoLockImage = findViewById(R.id.videoLockImage);
        privateTableImage = findViewById(R.id.privateTableImage);
        privateLockImage = findViewById(R.id.privateLockImage);
        buddiesContainer = findViewById(R.id.buddiesContainer);
        buddyImage1 = findViewById(R.id.buddyImage1);
        buddyImage2 = findViewById(R.id.buddyImage2);
        buddyImage3 = findViewById(R.id.buddyImage3);
        buddyLoader1 = findViewById(R.id.buddyLoader1);
        buddyLoader2 = findViewById(R.id.buddyLoader2);
        buddyLoader3 = findViewById(R.id.buddyLoader3);
        // loadingView is the same view object as buddyLoader3, not a separate view.
        loadingView = buddyLoader3;
        buddyOnline1 = findViewById(R.id.buddyOnline1);
        buddyOnline2 = findViewById(R.id.buddyOnline2);
        buddyOnline3 = findViewById(R.id.buddyOnline3);
        buddyName1 = findViewById(R.id.buddyName1);
        buddyName2 = findViewById(R.id.buddyName2);
        buddyName3 = findViewById(R.id.buddyName3);
        promoOfferLayout = findViewById(R.id.promoOfferLayout);
        promoOfferImage = findViewById(R.id.promoOfferImage);
        promoProgress = findViewById(R.id.promoProgress);
        promoSpinnerImage = findViewById(R.id.promoSpinnerImage);
        promoSpinnerGlow = findViewById(R.id.promoSpinnerGlow);
        promoSpinnerLayout = findViewById(R.id.promoSpinnerLayout);
        promoStockLayout = findViewById(R.id.promoStockLayout);
        promoSeekBar = findViewById(R.id.promoSeekBar);
        promoClaimText = findViewById(R.id.promoClaimText);
        promoTimerLayout = findViewById(R.id.promoTimerLayout);
        promoTimerDigit0 = findViewById(R.id.promoTimerDigit0);
        promoTimerDigit1 = findViewById(R.id.promoTimerDigit1);
        promoTimerDigit2 = findViewById(R.id.promoTimerDigit2);
        promoTimerDigit3 = findViewById(R.id.promoTimerDigit3);
        timerHours = findViewById(R.id.timerHours);
        timerMinutes = findViewById(R.id.timerMinutes);
        inboxBadge = findViewById(R.id.inboxBadge);
        notificationBadge = findViewById(R.id.notificationBadge);
        vipText = findViewById(R.id.vipText);
        // chipsText gets its own throttled listener instead of joining the routed ids below.
        chipsText.setOnClickListener(new DashboardThrottledClickListener(this));
        // Every id here gets this activity as listener; ids with no branch in onClick go to
        // screenFor, whose fallback opens DailyRewards.
        int[] buttons = {R.id.coinText, R.id.profilePic, R.id.slotImage, R.id.videoImage, R.id.privateTableImage, R.id.privateLockImage,
                R.id.watchVideoButton, R.id.freeChipsButton, R.id.promoOfferLayout, R.id.btnPlayNow, R.id.btnTables, R.id.btnMiniGames,
                R.id.btnBuddies, R.id.btnInbox, R.id.btnNotifications, R.id.btnLeaderboard, R.id.btnTournament,
                R.id.btnSettings, R.id.btnHelp, R.id.btnFeedback, R.id.btnShare, R.id.btnVip, R.id.btnLuckyDraw,
                R.id.btnWheel, R.id.btnDailyReward, R.id.btnMoreGames, R.id.buddyImage1, R.id.buddyImage2, R.id.buddyImage3};
        // Each id must exist in the dashboard layout, otherwise findViewById returns null and
        // setOnClickListener throws.
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * The lobby buttons: each opens its screen, directly or through the server request whose
     * reply DashboardMessageHandler turns into the screen.
     */
    @Override
    public void onClick(View v) {
        // The animation and sound play for every button before it is routed.
        v.startAnimation(buttonPressAnim);
        clickFeedback.playClickSound();
        int id = v.getId();
        if (id == R.id.btnPlayNow) {
            playNow(false);
        } else if (id == R.id.coinText) {
            // The store request sends an empty payload; profile, slot, video poker and spinner
            // requests send the player's uid.
            request(new JSONObject(), RequestType.COIN_STORE);
        } else if (id == R.id.profilePic) {
            request(uidJson(), RequestType.USER_PROFILE);
        } else if (id == R.id.slotImage) {
            request(uidJson(), RequestType.SLOT_DATA);
        } else if (id == R.id.videoImage) {
            request(uidJson(), RequestType.VIDEO_POKER_DATA);
        } else if (id == R.id.btnWheel) {
            request(uidJson(), RequestType.GET_SPINNER);
        } else if (id == R.id.btnMoreGames) {
            // Set before the request goes out, so it is already true when the reply is handled.
            state.moreGameOpen = true;
            request(new JSONObject(), RequestType.MORE_GAMES);
        } else if (id == R.id.btnTournament) {
            // The tournament button sends no server request; code 48 goes straight to this
            // activity's own handler.
            messageHandler.sendEmptyMessage(48);
        } else if (id == R.id.watchVideoButton) {
            // The message shows the current freeChipsAmount; only the Watch button gets a listener
            // here.
            videoDialog = newDialog("Free Chips", "Watch a video to get " + state.freeChipsAmount + " Free Chips!", "Watch", "");
            videoDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new DashboardClickListener(this));
        } else {
            // Every remaining id becomes an Intent in screenFor and opens with the scale-open
            // transition.
            startActivity(screenFor(id));
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
    }

    private Intent screenFor(int id) {
        // a buddy slot asks the friends for chips; an empty one ("Invite") invites friends
        TextView slot = id == R.id.buddyImage1 ? buddyName1 : id == R.id.buddyImage2 ? buddyName2 : id == R.id.buddyImage3 ? buddyName3 : null;
        // Only an exact "Invite" text opens the invite screen; any friend's name opens the chip
        // request screen.
        if (slot != null) return new Intent(this, slot.getText().toString().equals("Invite") ? New_invite_freind_ds.class : Chipsrequest.class);
        if (id == R.id.privateTableImage) return new Intent(this, PrivateTable.class);
        if (id == R.id.privateLockImage) return new Intent(this, Activity_UnlockVIP.class);
        if (id == R.id.btnTables) return new Intent(this, Activity_Tables.class);
        if (id == R.id.freeChipsButton) return new Intent(this, GetFreeChips.class);
        // String.valueOf turns a null offer into the text "null" instead of failing.
        if (id == R.id.promoOfferLayout) return new Intent(this, New_special_offer.class).putExtra("promp", String.valueOf(state.preferenceStore.offerData));
        if (id == R.id.btnMiniGames) return new Intent(this, MiniGame.class);
        if (id == R.id.btnBuddies) return new Intent(this, Activity_Buddies.class).putExtra("isFromTable", false);
        if (id == R.id.btnInbox) return new Intent(this, Activity_Inbox.class).putExtra("isFromTable", false);
        if (id == R.id.btnNotifications) return new Intent(this, Activity_Notification.class).putExtra("isFromTable", false);
        if (id == R.id.btnLeaderboard) return new Intent(this, Leaderboard.class);
        if (id == R.id.btnSettings) return new Intent(this, Setting.class);
        if (id == R.id.btnHelp) return new Intent(this, Activity_Help.class);
        if (id == R.id.btnFeedback) return new Intent(this, Feedback.class);
        if (id == R.id.btnShare) return new Intent(this, ShareWithFriends.class);
        if (id == R.id.btnVip) return new Intent(this, VIP_Program.class).putExtra("viplevel", state.vipName);
        if (id == R.id.btnLuckyDraw) return new Intent(this, Activity_LuckyDraw.class).putExtra("open", offerBadgeShown);
        // Of the ids bound in bindViews, only btnDailyReward reaches this fallback; extraDataJson
        // travels as text, with updateChips false.
        return new Intent(this, DailyRewards.class).putExtra("data", String.valueOf(state.extraDataJson)).putExtra("updateChips", false);
    }

    private JSONObject uidJson() {
        JSONObject data = new JSONObject();
        try {
            // On a JSONException the payload is sent without a uid.
            data.put("uid", PreferenceManager.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void request(JSONObject data, String event) {
        // The wait dialog goes up before sending and is closed through sendSoundEvent when the
        // reply arrives.
        showLoading(getResources().getString(R.string.PleaseWait));
        RequestSender.send(data, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
        // This registration is repeated on every resume, not only in onCreate, so the lobby
        // receives socket replies again whenever it returns to front.
        SocketManager.setGameHandler(messageHandler);
        // onDestroy compares against this reference to decide whether this instance may clear the
        // static messageHandler.
        state.eventHelper.context = this;
        state.eventHelper.activity = this;
        // Removing before posting keeps a single refreshTask queued even if onResume runs twice
        // without onPause.
        uiHandler.removeCallbacks(refreshTask);
        uiHandler.post(refreshTask);
        refreshHeader();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inFront = false;
        uiHandler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer Dashboard already owns the event helper, its handler stays in place; only the
        // current instance clears the static field.
        if (messageHandler != null && state.eventHelper.activity == this) {
            messageHandler = null;
        }
        if (refreshTimer != null) {
            // Stops DashboardTimerTask so no cool-down ticks run after the activity is gone.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        try {
            loadingHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the Facebook login started in loginFacebook reaches
        // FacebookLoginCallback9.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; DashboardExitCallback receives the answer.
        state.showMessageDialog(this, "Exit", "Are you sure you want to exit?", "Yes", "No", "", new DashboardExitCallback(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            state.hideSystemUi(getWindow().getDecorView());
        }
    }

    boolean isAppInForeground() {
        return inFront;
    }

    void refreshHeader() {
        // runOnUiThread lets background threads call this; on the UI thread both runnables run at
        // once, profile first, then the header values.
        runOnUiThread(new DashboardProfileUpdateRunnable(this));
        runOnUiThread(new DashboardUpdateRunnable(this));
    }

    void refreshBadges() {
        // The count is written even when it is zero; the badge then goes INVISIBLE and keeps its
        // layout space.
        inboxBadge.setText("" + state.unreadCount);
        inboxBadge.setVisibility(state.unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // Notifications and invites share one badge, so 2 notifications and 1 invite show 3.
        notificationBadge.setText("" + (state.pendingNotifications + state.pendingInvites));
        notificationBadge.setVisibility(state.pendingNotifications + state.pendingInvites > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    void updateVipBadge() {
        // A null or empty vipName shows plain "VIP".
        vipText.setText(state.vipName == null || state.vipName.isEmpty() ? "VIP" : state.vipName);
    }

    void updateSlotLocks() {
        // For example, slotUnlocked 0 gives a 0.7-alpha slot image with its lock showing, while 1
        // gives full alpha and no lock; the private table follows vipStatus instead.
        slotImage.setAlpha(slotUnlocked == 1 ? 1.0f : 0.7f);
        slotLockImage.setVisibility(slotUnlocked == 1 ? View.GONE : View.VISIBLE);
        videoImage.setAlpha(videoUnlocked == 1 ? 1.0f : 0.7f);
        videoLockImage.setVisibility(videoUnlocked == 1 ? View.GONE : View.VISIBLE);
        privateTableImage.setAlpha(state.vipStatus == 1 ? 1.0f : 0.7f);
        privateLockImage.setVisibility(state.vipStatus == 1 ? View.GONE : View.VISIBLE);
    }

    void loadPromoOffer() {
        JSONObject offer = state.preferenceStore.offerData;
        // With no offer or no OfferImage, the whole promo block is hidden and the offer flags stay
        // untouched.
        String image = offer == null ? "" : offer.optString("OfferImage");
        if (image.isEmpty()) {
            promoOfferLayout.setVisibility(View.GONE);
            return;
        }
        state.preferenceStore.offerData = offer;
        state.offerType = offer.optString("OfferType");
        state.showPromoOffer = true;
        state.offerRunning = true;
        // Shown before the load starts; the load result goes to DashboardImageListener.
        promoProgress.setVisibility(View.VISIBLE);
        // A path containing "http" is used as is; any other path is appended to imageBaseUrl, so
        // "a.png" loads imageBaseUrl + "a.png".
        Glide.with(this).load(image.contains("http") ? image : state.imageBaseUrl + image)
                .listener(new DashboardImageListener(this)).into(promoOfferImage);
        // A missing or zero Timer starts no countdown; a positive value goes to startCountdown
        // with the four digit views and the hour and minute views.
        if (offer.optLong("Timer") > 0) {
            state.startCountdown(promoTimerDigit0, promoTimerDigit1, promoTimerDigit2, promoTimerDigit3, timerHours, timerMinutes, offer.optLong("Timer"));
        }
    }

    void startRotation(ImageView view) {
        // Pivots at half width and half height relative to the view, so it spins around its
        // centre, 3000 ms per turn, linear, until the animation is cleared.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(3000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotation);
    }

    void animateScale(float fromX, float toX, float fromY, float toY, int ms, View view) {
        ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(ms);
        // One repeat in REVERSE plays the scale forward and then back, so the view ends at its
        // start size after 2 × ms; for example, ms 200 takes 400 ms.
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        view.startAnimation(scale);
    }

    void dismissPromoDialog() {
        // Both the null check and isShowing are needed: the field stays set after the dialog is
        // closed.
        if (promoDialog != null && promoDialog.isShowing()) {
            SocketManager.dismissDialogSafely(promoDialog);
        }
    }

    String firstWord(String name) {
        // trim comes first so leading spaces do not yield an empty first word: "  ab cd " gives
        // "ab", and an empty name gives "".
        return name.trim().split(" ")[0];
    }

    void showLoading(String text) {
        // Goes through runOnUiThread, so socket replies handled off the UI thread can show it.
        runOnUiThread(new DashboardShowLoaderRunnable(this, text));
    }

    /** One-button message dialog. */
    void showDialog(String title, String message, String button) {
        state.showMessageDialog(this, title, message, button, "", "", new DashboardDialogListener(this));
    }

    void showFeedbackThanks() {
        state.showMessageDialog(this, "Feedback", "Thank you for your feedback!", "Ok", "", "", new DashboardResultListener(this));
    }

    void showReferralReward(String json) {
        String message = "You got a referral reward!";
        try {
            message = new JSONObject(json).optString("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.showMessageDialog(this, "Referral Reward", message, "Ok", "", "", new DashboardReadyCallback(this));
    }

    void showAlert() {
        state.showMessageDialog(this, "Chips", "Get more chips from the store!", "Buy", "Later", "", new DashboardCallbackListener(this));
        // Reads activeDialog straight after showMessageDialog, so spareDialog is the dialog this
        // call just showed.
        spareDialog = GameSettings.activeDialog;
    }

    void showBonusPopup() {
        bonusDialog = newDialog("Bonus", "Your bonus has been added!", "Ok", "");
        bonusDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new DashboardCloseDialogClickListener2(this));
    }

    void showSlotPromo() {
        // An earlier slot promo still on screen is closed before the new one replaces the field.
        dismissPromoDialog();
        promoDialog = newDialog("Slot Machine", "Try your luck on the Slot Machine!", "Close", "");
        promoDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new DashboardCloseDialogClickListener(this));
    }

    void showTutorialDialog() {
        tutorialDialog = newDialog("How to Play", "Do you want to learn how to play?", "Yes", "No");
        tutorialDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new HowToPlayClickListener2(this));
        tutorialDialog.findViewById(R.id.dia_btn_2).setOnClickListener(new DashboardNoClickListener(this));
    }

    void showJoinDialog(String json, String title) {
        String message = "Do you want to join this table?";
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // bv is shown through formatCount; if data or bv is missing, the plain question stays.
            message = "Do you want to join this table? Boot value: " + state.formatCount(data.getLong("bv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Dialog dialog = newDialog(title, message, "Join", "Close");
        // The reply text is passed on unchanged to BidConfirmListener, which handles the join.
        dialog.findViewById(R.id.dia_btn_1).setOnClickListener(new BidConfirmListener(this, dialog, json));
        dialog.findViewById(R.id.dia_btn_2).setOnClickListener(new DashboardDialogDismissListener2(this, dialog));
    }

    void showChallengeDialog(String json) {
        // An earlier challenge still showing is closed first, so only one challenge is on screen
        // at a time.
        if (challengeDialog != null && challengeDialog.isShowing()) {
            SocketManager.dismissDialogSafely(challengeDialog);
        }
        String name = "A player";
        try {
            // A missing un, or unreadable JSON, keeps "A player".
            name = new JSONObject(json).getJSONObject("data").optString("un", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No listener is passed; the three buttons get their own listeners right below, each with
        // the same reply text.
        state.showMessageDialog(this, "Challenge", name + " has challenged you to a game!", "Accept", "Decline", "Decline & don't show again", null);
        challengeDialog = GameSettings.activeDialog;
        challengeDialog.findViewById(R.id.dia_btn_1).setOnClickListener(new OpenGameClickListener(this, json));
        challengeDialog.findViewById(R.id.dia_btn_2).setOnClickListener(new DeclineInviteClickListener(this, json));
        challengeDialog.findViewById(R.id.dia_btn_3).setOnClickListener(new DeclineInviteClearPrefClickListener(this, json));
        // After 30 000 ms DashboardDialogDismissTask runs on uiHandler; it is posted once per
        // challenge shown.
        uiHandler.postDelayed(new DashboardDialogDismissTask(this), 30000);
    }

    void showOnlineFriendNotification(String json) {
        try {
            onlineFriendNotification.setText(new JSONObject(json).getJSONObject("data").optString("un") + " is online");
            onlineFriendNotification.setVisibility(View.VISIBLE);
            // The notice stays for 3000 ms before DashboardHideRunnable runs; unreadable JSON
            // leaves the notice unchanged.
            uiHandler.postDelayed(new DashboardHideRunnable(this), 3000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showOutOfChipsScreen() {
        startActivity(new Intent(this, Out_of_Chips.class).putExtra("type", "join"));
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    /** Shows the next popup the login reply or the server left pending, one at a time. */
    void handlePopups() {
        Intent intent = null;
        // Only one popup per call, in this priority order: lucky winner, weekly winner, level up,
        // rate us. With both a weekly winner and a level-up pending, one call opens the weekly
        // screen and clears weeklyWinner, and the next call opens the level-up screen.
        if (state.luckyWinner != null && !state.luckyWinner.isEmpty()) {
            // luckyWinner is not cleared here, so each call picks this branch while it stays
            // non-empty.
            intent = new Intent(this, Lucky_winner_ownuser.class);
        } else if (state.weeklyWinner != null && !state.weeklyWinner.isEmpty()) {
            intent = new Intent(this, Activity_WeeklywinnerNew.class).putExtra("data", state.weeklyWinner);
            state.weeklyWinner = "";
        } else if (state.levelUpPending) {
            state.levelUpPending = false;
            intent = new Intent(this, Activity_LevelUp.class).putExtra("Bonus", state.levelBonus);
        } else if (state.rateUsFlag) {
            state.rateUsFlag = false;
            // The rate-us case shows a dialog rather than an intent, so no transition runs for it.
            state.showMessageDialog(this, "Rate Us", "Enjoying the game? Please rate us!", "Rate Now", "Later", "Never", new RateAppDialogListener(this));
        }
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
    }

    void openVipCenter() {
        // The flag is cleared before the screen opens, so it shows once per time the flag is set.
        state.showVipCenter = false;
        startActivity(new Intent(this, new_Vip_center.class));
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    void openWebOffer() {
        startActivity(new Intent(this, WebActivitytwo.class));
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    void openSpinner(String json) {
        startActivity(new Intent(this, Activity_Spinner.class).putExtra("data", json));
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    /** Play now: asks for the boot values; their reply (20073) opens the stake selection. */
    void playNow(boolean quick) {
        // All three flags are set before the request, so they are in place when the boot-value
        // reply is handled.
        quickPlayMode = quick;
        state.promoPending = true;
        playNowPending = true;
        request(new JSONObject(), RequestType.BOOT_VALUES);
    }

    long nearestChipsPreset(long chips) {
        // Returns the boot value closest to chips; with no usable boot values, chips itself comes
        // back. Only a strictly smaller distance replaces the best, so ties keep the first match.
        // Example: boots 100, 500 and 1000 with chips 700 give distances 600, 200 and 300, so the
        // result is 500.
        long nearest = chips;
        long best = Long.MAX_VALUE;
        for (HashMap<String, String> boot : state.bootValues) {
            try {
                long value = Long.parseLong(boot.get("Chips"));
                if (Math.abs(value - chips) < best) {
                    best = Math.abs(value - chips);
                    nearest = value;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return nearest;
    }

    private void openPlayScreen(JSONObject data) {
        // The data extra holds the table id plus either bv or accepted, depending on the caller.
        startActivity(new Intent(this, PlayScreen.class).putExtra("data", data.toString()).putExtra("OPEN", "L"));
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    void openPlayScreenWithBootValue(String tableId, long bootValue) {
        try {
            // put returns the same object, so the calls chain into one payload.
            openPlayScreen(new JSONObject().put("_id", tableId).put("bv", bootValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void openPlayScreenWithFlag(String tableId, int flag) {
        try {
            openPlayScreen(new JSONObject().put("_id", tableId).put("accepted", flag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void openTableById(String id) {
        // Opens the table with accepted set to 1.
        openPlayScreenWithFlag(id, 1);
    }

    /** Ends the lobby session and goes back to Login, which logs the saved user in again. */
    void resetGameState() {
        dialogSuppressed = false;
        state.promoLoaded = false;
        // CLEAR_TOP with NEW_TASK clears the screens above Login in its task, and finish closes
        // this lobby as well.
        startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    void logOutUser() {
        // The Facebook session and the saved uid, fid, token and email are cleared locally, then
        // LOGOUT is sent and Login is reopened.
        LoginManager.getInstance().logOut();
        PreferenceManager.setFid("");
        PreferenceManager.setUid("");
        PreferenceManager.setOft("");
        PreferenceManager.setUserEmail("");
        RequestSender.send(new JSONObject(), RequestType.LOGOUT);
        resetGameState();
    }

    void loginFacebook() {
        // The callback is registered on the same callbackManager that onActivityResult feeds.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback9(this));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /** The Facebook login request, as Login sends it. */
    void sendLogin(String fid, String name, String email, String token, JSONArray prms) {
        JSONObject data = new JSONObject();
        try {
            // The uid is added only when one is saved, so a first login sends no uid.
            if (PreferenceManager.getUid().length() > 0) {
                data.put("uid", PreferenceManager.getUid());
            }
            data.put("un", name);
            data.put("ult", "FB");
            data.put("fid", fid);
            data.put("rfc", state.referralCode);
            data.put("ue", email);
            data.put("oft", token);
            data.put("prms", prms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestSender.send(data, RequestType.LOGIN_FACEBOOK);
    }

    void initGameRequestDialog() {
        gameRequestDialog = new GameRequestDialog(this);
    }

    void initRewardedAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loadAd, so the first load result is not missed.
        rewardedVideoAd.setRewardedVideoAdListener(new DashboardRewardListener(this));
        loadRewardedAd();
    }

    void loadRewardedAd() {
        // The ad unit id comes from resources; each call starts a fresh load.
        rewardedVideoAd.loadAd(getResources().getString(R.string.reward_video_unit), new AdRequest.Builder().build());
    }

    /** Cool-down of the watch-video button, counted down each second by DashboardTimerTask. */
    void startCountdownTimer() {
        // 300 seconds is five minutes; the button is disabled on the UI thread before the ticks
        // start.
        timerSeconds = 300;
        runOnUiThread(new DashboardWatchVideoDisableRunnable(this));
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own thread
        // rather than the UI thread.
        refreshTimer.scheduleAtFixedRate(new DashboardTimerTask(this), 1000, 1000);
    }

    void scheduleDailyReminder() {
        Intent intent = new Intent(this, NotifyUser.class).putExtra("openfrom", false);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces
        // the previous reminder instead of adding another; newer API levels require FLAG_IMMUTABLE
        // or FLAG_MUTABLE.
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // dailyBonusTime is in seconds and is multiplied by 1000 for milliseconds, so 3600 fires
        // one hour from now; RTC_WAKEUP wakes the device.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + state.dailyBonusTime * 1000, pending);
    }

    /** Sends a finished purchase for the server to check; its reply (1066) opens Purchse_complete. */
    void sendPurchaseVerify(String orderId, String packId, PurchaseData purchase) {
        // "other_plans" is sent as the plan kind alongside the order id, pack id and purchase
        // data.
        RequestSender.sendPurchase(orderId, packId, "other_plans", purchase);
    }

    /** Shows the shared message dialog (GameSettings.showMessageDialog) with up to two buttons; the caller sets their listeners. */
    private Dialog newDialog(String title, String message, String button1, String button2) {
        // activeDialog is read right after the call, so the caller receives the dialog this call
        // just showed.
        state.showMessageDialog(this, title, message, button1, button2, "", null);
        return GameSettings.activeDialog;
    }
}

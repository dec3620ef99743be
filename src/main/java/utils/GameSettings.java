/*
 * Keeps one shared settings object, made on the first getInstance call together with its
 * GameDataStore and a SocketManager that holds a reference back to it. Sizes written in design
 * units become pixels through scaleToWidth and scaleToHeight, which read screenWidth and
 * screenHeight as set by the constructor or by computeScreenSize. startElapsedTimer and
 * cancelElapsedTimer run a background counter that screen changes restart, and showMessageDialog
 * builds the dialog that activeDialog tracks for its option listeners. The other helpers format
 * numbers, names, times and dates, decrypt lookup text, play sounds and send the spinner request.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnodex.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import model.GameDataStore;
import android.util.TypedValue;

/**
 * The app-wide state and helpers every screen reads. Layout sizes are given in a 1280x720 design
 * and scaled to the real display.
 */
public class GameSettings {
    /** Width and height of the design every size in the code is given in. */
    static final float DESIGN_WIDTH = 1280f, DESIGN_HEIGHT = 720f;

    /**
     * Set once by getInstance and, being private, never replaced in this class, so all callers
     * share the same object.
     */
    private static GameSettings instance;

    public static Typeface bodyTypeface;
    /** Intent-extra key put as false when the chips or coin store is opened. */
    public static final String openFromKey = "openFrom";
    /**
     * Incremented on the Timer's background thread, not the UI thread; startElapsedTimer puts it
     * back to 0.
     */
    public static long elapsedSeconds;
    public static boolean sessionActive;
    public static boolean promoEnabled = true;
    public static String cachedRegion = "";
    public static boolean previousTableFlag;
    public static int turnTimer;
    /**
     * loadInterstitialAd builds the ad with this context, so it has to be set before the first
     * load.
     */
    public static Context appContext;
    /** The dialog showMessageDialog built last; the option listeners dismiss it. */
    public static Dialog activeDialog;

    /**
     * Made in getInstance with a reference back to this object; LifecycleCallbacks points its
     * activity at each resumed screen and schedules its timeoutRunnable.
     */
    public SocketManager eventHelper;
    public GameDataStore preferenceStore;
    /** Interstitial shown after games (PlayScreen, game winner). */
    public InterstitialAd interstitialAd;
    /**
     * Grouping separators come from the default locale's symbols, so a German locale prints
     * 1.500.000; groups repeat past nine digits, 1234567890 giving 1,234,567,890.
     */
    public NumberFormat countFormat = new DecimalFormat("###,###,###");
    /** Data of the MORE_GAMES reply (btn, game). */
    public JSONObject moreGamesData;
    public String noticeData = "";
    /** The app's built-in AES key: every lookup reply is sealed with it (decryptString). */
    public static final String APP_KEY = "IxnodexCardKey16";
    /** AES key and IV of the socket envelope; the lookup reply may replace the key (encKey). */
    public String cipherKey = APP_KEY;
    /**
     * 16 characters, so 16 UTF-8 bytes, one AES block, the size CBC needs for its IV;
     * decryptString pairs it with APP_KEY.
     */
    public String cipherIv = "IxnodexCardIv016";
    public String giftCode;
    public String environment = "live";
    public String deviceDetails = "android";
    public ArrayList<HashMap<String, String>> bootValues = new ArrayList<HashMap<String, String>>();
    public List<String> installedPackages = new ArrayList<String>();
    public long offerThresholdMinutes = 5;
    public int secondsPerStep = 1;
    public int adFrequency = 1;

    /**
     * Non-null only while the counter runs; cancelElapsedTimer sets it back to null, so a second
     * cancel does nothing.
     */
    private Timer elapsedTimer;

    private GameSettings() {
        // No activity exists yet, so the system display metrics are used; computeScreenSize can
        // later overwrite them with the activity's own values.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The game runs in landscape: the longer side is the width.
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * synchronized, so two threads making the first call together still get one object.
     * preferenceStore is assigned before the SocketManager is built, so it is already set while
     * that constructor runs with the instance.
     */
    public static synchronized GameSettings getInstance() {
        if (instance == null) {
            instance = new GameSettings();
            instance.preferenceStore = new GameDataStore();
            instance.eventHelper = new SocketManager(instance);
        }
        return instance;
    }

    /** Takes the real size of the activity's display. */
    public void computeScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Unlike the constructor, width and height are taken as reported, with no swap, so on a
        // display still in portrait the width is the shorter side.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        Logger.log("Screen size " + screenWidth + "x" + screenHeight);
    }

    /**
     * Sets v's size and margins from design units: height and top/bottom scale with the screen
     * height, width and left/right with the width. Negative sizes (MATCH_PARENT, WRAP_CONTENT) stay.
     */
    public void applyLayoutMargins(View v, int height, int width, float left, float top, float right, float bottom) {
        // The view must already have layout params, normally given by its parent when inflated;
        // with none this is null and the next line throws NullPointerException.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Example on a 1920x1080 screen: a height of 450 gives 450 * 1080 / 720 = 675 px; the int
        // cast truncates, so 64 gives exactly 96 but 35 gives 52.5, cut to 52.
        params.height = height < 0 ? height : (int) scaleToHeight(height);
        params.width = width < 0 ? width : (int) scaleToWidth(width);
        // Parents whose params carry no margins get only the size; the margin values are then
        // dropped without notice.
        if (params instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) scaleToWidth(left), (int) scaleToHeight(top),
                    (int) scaleToWidth(right), (int) scaleToHeight(bottom));
        v.setLayoutParams(params);
    }

    public float scaleToWidth(float value) {
        // Example: with screenWidth 1920 a design value of 40 gives 40 * 1920 / 1280 = 60; the
        // float keeps any fraction for the caller to round or cut.
        return value * screenWidth / DESIGN_WIDTH;
    }

    public float scaleToHeight(float value) {
        return value * screenHeight / DESIGN_HEIGHT;
    }

    /** Immersive sticky full screen: status and navigation bars hidden. */
    public void hideSystemUi(View decorView) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19; older devices keep their bars.
        if (Build.VERSION.SDK_INT >= 19)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Stops the elapsed timer, so the time read next is the one up to this screen change. */
    public void beforeScreenChange() {
        cancelElapsedTimer();
    }

    /** Counts the elapsed time again from 0 after a screen change. */
    public void afterScreenChange() {
        startElapsedTimer();
    }

    /** Chips and coins with thousands grouping: 1500000 gives "1,500,000". */
    public String formatCount(long value) {
        return countFormat.format(value);
    }

    /** The first word of a name ("John Smith" gives "John"); "" for no name. */
    public String firstToken(String name) {
        // Null and blank names both give "": a blank name trims to "" and has no space.
        if (name == null)
            return "";
        String trimmed = name.trim();
        // Only an ordinary space splits, after trimming: a name joined by a tab comes back whole.
        int space = trimmed.indexOf(' ');
        return space < 0 ? trimmed : trimmed.substring(0, space);
    }

    /** mm:ss, or hh:mm:ss from one hour on. */
    public String formatTimer(int seconds) {
        // Example: 3725 gives hours 1, mins 2, secs 5, printed 01:02:05, while 125 gives 02:05;
        // 360000 (100 hours) prints 100:00:00, as %02d only pads. Seconds are expected to be 0 or
        // more.
        int hours = seconds / 3600, mins = (seconds % 3600) / 60, secs = seconds % 60;
        if (hours == 0)
            return String.format(Locale.US, "%02d:%02d", mins, secs);
        return String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs);
    }

    /** Parses a server time such as "2018-03-01T10:20:30.000Z" (GMT); null when it does not parse. */
    public Date parseDate(String iso) {
        // A new formatter each call, because SimpleDateFormat keeps parse state and is not safe to
        // share between threads. The trailing Z is a quoted literal, not a zone, so setting GMT
        // below is what makes the time read as UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // parse reads from the start of iso and ignores text after a match; a null iso throws
            // NullPointerException, which the ParseException catch lets through.
            return format.parse(iso);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Base64 text encrypted with AES/CBC under the built-in APP_KEY/cipherIv, as the lookup sends it. */
    public String decryptString(String text) {
        try {
            // The IV comes first, then the key, then the Base64-decoded bytes. The fixed APP_KEY
            // is used, never cipherKey, so a key the lookup installs does not change how this
            // decrypts.
            byte[] plain = CryptoUtil.decrypt(cipherIv.getBytes("UTF-8"), APP_KEY.getBytes("UTF-8"),
                    Base64.decode(text, Base64.DEFAULT));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** URL of an uploaded image such as uid + "_S"; null while no image base URL is known. */
    public String generateImageUrl(String name) {
        // The empty starting value counts as unknown, same as null.
        if (imageBaseUrl == null || imageBaseUrl.length() == 0)
            return null;
        // imageBaseUrl must end with a slash since "uploads/" is joined straight on: base B/ and
        // name 42_S give B/uploads/42_S.png.
        return imageBaseUrl + "uploads/" + name + ".png";
    }

    /**
     * The game's message dialog: title, message and up to three buttons (an empty label hides its
     * button). A button reports 0, 1 or 2 to cb, then closes the dialog.
     */
    public void showMessageDialog(Activity activity, String title, String message, String btn1, String btn2, String btn3, IntCallback cb) {
        Dialog dialog = new Dialog(activity, R.style.Theme_TransparentDialog);
        // Must come before setContentView; asking for a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.new_dialog);
        // The back key and outside taps do not close it; the option listeners dismiss it through
        // activeDialog.
        dialog.setCancelable(false);
        FrameLayout inner = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
        TextView titleText = (TextView) dialog.findViewById(R.id.di_title);
        TextView messageText = (TextView) dialog.findViewById(R.id.di_message);
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.di_btn_lin);
        TextView[] options = {(TextView) dialog.findViewById(R.id.dia_btn_1), (TextView) dialog.findViewById(R.id.dia_btn_2),
                (TextView) dialog.findViewById(R.id.dia_btn_3)};
        // applyLayoutMargins takes height before width: the panel is 750 wide and 450 high in
        // design units, the message box 600 wide with 40 on each side, the title 50 below the top
        // edge and the button row 40 above the bottom.
        applyLayoutMargins(inner, 450, 750, 0, 0, 0, 0);
        applyLayoutMargins(messageText, -2, 600, 40, 0, 40, 0);
        applyLayoutMargins(titleText, -2, -2, 0, 50, 0, 0);
        applyLayoutMargins(buttons, -2, -2, 0, 0, 0, 40);
        // Each option is 165 by 64; the second and third start 40 units after the one before.
        applyLayoutMargins(options[0], 64, 165, 0, 0, 0, 0);
        applyLayoutMargins(options[1], 64, 165, 40, 0, 0, 0);
        applyLayoutMargins(options[2], 64, 165, 40, 0, 0, 0);
        titleText.setTypeface(bodyTypeface);
        messageText.setTypeface(bodyTypeface);
        // Sizes are in pixels and follow the screen width only, so 35 becomes 52.5 px on a
        // 1920-wide screen whatever the density.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(30));
        titleText.setText(title);
        messageText.setText(message);
        String[] labels = {btn1, btn2, btn3};
        for (int i = 0; i < 3; i++) {
            options[i].setTypeface(bodyTypeface);
            options[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(30));
            options[i].setText(labels[i]);
            // null or "" hides a button as GONE, so the visible ones close up in the row rather
            // than leave gaps.
            options[i].setVisibility(labels[i] == null || labels[i].length() == 0 ? View.GONE : View.VISIBLE);
        }
        options[0].setOnClickListener(new FirstOptionClickListener(this, cb));
        options[1].setOnClickListener(new SecondOptionClickListener(this, cb));
        options[2].setOnClickListener(new ThirdOptionClickListener(this, cb));
        activeDialog = dialog;
        // A finishing activity's window is going away, so then the dialog is built and recorded
        // but never shown.
        if (!activity.isFinishing())
            SocketManager.showDialogSafely(dialog);
    }

    public void showToast(Activity activity, String message, int type) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Plays a raw sound once, unless the player muted the sounds. */
    public void playSound(Resources resources, int rawId) {
        // PreferenceManager.isMuted is checked on every call, so muting takes effect on the next
        // sound.
        if (PreferenceManager.isMuted())
            return;
        try {
            AssetFileDescriptor afd = resources.openRawResourceFd(rawId);
            MediaPlayer player = new MediaPlayer();
            // Offset and length are needed because the raw resource lies inside the APK file; the
            // descriptor alone would start at the file's beginning.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player keeps its own reference to the file, so closing the descriptor right
            // after setDataSource is allowed.
            afd.close();
            // Each sound gets its own player, released when it finishes, so sounds can overlap.
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The special-offer clock: four digits and the hour/minute labels, counting down timer ms. */
    public void startCountdown(TextView d0, TextView d1, TextView d2, TextView d3, TextView hourLabel, TextView minuteLabel, long timer) {
        // Only one offer countdown exists: the old one is cancelled so two timers never update the
        // same labels.
        if (countdownTimer != null)
            countdownTimer.cancel();
        // 1000 ms between ticks; timer is the total length in ms.
        countdownTimer = new OfferCountdownTimer(this, timer, 1000, d0, d1, d2, d3, hourLabel, minuteLabel);
        countdownTimer.start();
    }

    /** Counts elapsedSeconds up from 0, once a second. */
    public void startElapsedTimer() {
        // Without this cancel each call would add another Timer thread, and elapsedSeconds would
        // climb two or more per second.
        cancelElapsedTimer();
        elapsedSeconds = 0;
        // java.util.Timer runs its tasks on its own background thread.
        elapsedTimer = new Timer();
        // First increment after 1000 ms, then every 1000 ms; fixed rate runs late tasks back to
        // back, so the count follows wall time after a stall.
        elapsedTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                elapsedSeconds++;
            }
        }, 1000, 1000);
    }

    public void cancelElapsedTimer() {
        if (elapsedTimer != null) {
            // A cancelled Timer cannot take new tasks, so it is dropped and startElapsedTimer
            // makes a fresh one.
            elapsedTimer.cancel();
            elapsedTimer = null;
        }
    }

    /** Asks the server for the reward wheel of a purchase or offer; its reply opens the wheel. */
    public void postSpinnerEvent(String spinnerId, int preview, String orderId, String productId, String tag, int index) {
        JSONObject data = new JSONObject();
        try {
            // put with a null value removes the key, so a null spinnerId, orderId, productId or
            // tag is left out of the request rather than sent as null.
            data.put("spinner_id", spinnerId);
            data.put("ispreview", preview);
            // Key spelling must match the server exactly, including the capitals of Order_id and
            // InAppId.
            data.put("Order_id", orderId);
            data.put("InAppId", productId);
            data.put("tag", tag);
            data.put("index", index);
        } catch (JSONException e) {
            // With literal keys and string or int values these puts do not throw; the catch only
            // covers the checked exception.
            e.printStackTrace();
        }
        RequestSender.send(data, RequestType.GET_SPINNER);
    }

    /** Creates the interstitial on first use and asks for the next ad. */
    public void loadInterstitialAd() {
        // Made once with appContext and kept; later calls only load a new ad into it.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(appContext);
            interstitialAd.setAdListener(new AdEventListener(this));
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void onTutorialPromptClosed() {
        tutorialPending = false;
    }

    /**
     * Unlike onTutorialPromptClosed this also drops the pending play request.
     */
    public void onTutorialDeclined() {
        tutorialPending = false;
        playRequested = false;
    }

    public void setIsHelpViewed(boolean viewed) {
        tutorialStep = viewed ? 1 : 0;
    }

    public void markPlayTracked() {
        playTracked = true;
    }

    // Values the screens and the socket manager share.
    public Typeface titleTypeface;
    /**
     * Set in the constructor body, which runs after every field initializer, so declaring them
     * this late still leaves them filled before any scale call.
     */
    public int screenWidth;
    public int screenHeight;
    public String screenSize = "";
    public CountDownTimer countdownTimer;
    public TextView titleView;
    public TextView messageView;
    public TextView firstButtonView;
    public TextView secondButtonView;
    public TextView hourLabelView;
    public TextView thirdButtonView;
    public boolean limitedNotified;
    public String offerType = "";
    public boolean offerRunning;
    public String offerLabel = "";
    public boolean reconnectShown;
    public boolean adOpened;
    public int adsEnabled;
    public int adChanceRange;
    public boolean interstitialEnabled;
    public WebView webView;
    public View closeButton;
    public String serverUrl = "";
    public String activeServerUrl = "";
    public String remoteData = "";
    public String uiConfig = "";
    public String debugInfo = "";
    public String appVersion = "";
    public String appNewVersion = "";
    public String latestVersion;
    public boolean forceUpdate;
    public String osVersion = "";
    public String connectionType = "";
    public String referralCode = "";
    public String referrerId = "";
    public boolean underMaintenance;
    public String notificationType = "";
    public int connectCount;
    public boolean reconnecting;
    public boolean resendPending;
    public boolean disconnectNoticePending;
    public int disconnectCount;
    public String connectionStatus = "";
    public long timerSteps;
    public long maxTimerSteps;
    public boolean warnBeforeTimeout;
    public int retryCount;
    public int reconnectCount;
    public boolean legacyDevice;
    public boolean autoLogin;
    public boolean loadingShown;
    public boolean dashboardReadyA;
    public boolean dashboardReadyB;
    public boolean logoutRequested;
    public boolean dataPending;
    public boolean rejoinPending;
    public int tableState;
    public boolean reconnectPending;
    public boolean userIdle;
    public boolean specialGamePending;
    public long bonusStartTime;
    public String weeklyWinner = "";
    public String luckyWinner = "";
    public String pwlaMode = "";
    public boolean dailyBonusAvailable;
    public boolean dailyBonusFlag;
    public JSONObject extraDataJson;
    public boolean rateUsFlag;
    public String vipName = "";
    public String lcdData = "";
    public boolean chipsReady;
    public long pendingChips;
    public boolean errorFlag;
    public String errorMessage = "";
    public int rltuCount;
    public String tableId = "";
    public String emptyString = "";
    public long coins;
    public long lastChips;
    public String chipBalanceText;
    public String totalChipsText;
    public long totalChipsValue;
    public long totalChipsCache;
    public long chipsGained;
    public String promoData = "";
    public boolean promoReady;
    public int friendCount;
    public int unreadCount;
    public int qmdVersion;
    public int levelCount;
    public boolean levelUpPending;
    public boolean levelUpDialog;
    public long levelBonus;
    public int featureCode;
    public boolean featureEnabled;
    public int progressPercent;
    public String[] listItems;
    public String pendingPayload = "";
    public String statusMessage = "";
    public int giftCount;
    public long offerChips;
    public String installedGamesJson = "";
    public boolean dealsFlag;
    public boolean spinOfferFlag;
    public boolean moreGamesEnabled;
    public boolean moreGamesPending;
    public boolean moreGamesShown;
    public boolean moreGamesLoaded;
    public JSONObject specialGame;
    public long specialReward;
    public String shareLink = "";
    /**
     * Starts empty, which generateImageUrl treats as not yet known.
     */
    public String imageBaseUrl = "";
    public String avatarUrl = "";
    public String profilePath = "";
    public String chipIconUrl = "";
    public String cityProgressUrl = "";
    public String rfLink = "";
    public String offerPageUrl = "";
    public String multiOfferUrl = "";
    public String googleInAppLicKey = "";
    public boolean billingAvailable;
    public String gameRequestData = "";
    public String inviteMessage = "";
    public String settingsText = "";
    public String db = "";
    public int vipStatus;
    public boolean showVipCenter;
    public boolean rewardRequested;
    public boolean rewardQueued;
    public boolean rewardLaunched;
    public boolean rewardLoading;
    public String rewardJson = "";
    public boolean watchVideoReady;
    public boolean hasFreeBonus;
    public long videoRewardChips;
    public boolean watchVideoRequested;
    public boolean videoLoading;
    public long offerStock;
    public long offerSold;
    public String currentOfferId = "";
    public String promoUrl = "";
    public String lastPromoUrl = "";
    public boolean promoLoaded;
    public boolean promoPending;
    public boolean showPromoOffer;
    public int promoCounter;
    public long selectedChips;
    public long freeChipsAmount;
    public boolean inviteReady;
    public int savedSlotUnlocked;
    public int savedVideoUnlocked;
    public boolean moreGameOpen;
    public String vipLevelsJson = "";
    public String vipBenefitsJson = "";
    public long dailyBonusTime;
    public boolean showOnlineCount;
    public String lastLoginJson = "";
    public int tutorialStep;
    public int tutorialFlag;
    public boolean tutorialPending;
    public boolean playRequested;
    public int challengeCount;
    public int pendingInvites;
    public int pendingCount;
    public boolean popupsHandled;
    public boolean bonusPending;
    public boolean alertPending;
    public int challengePopupFlag;
    public String pendingVipData = "";
    public boolean accepted;
    public int pendingNotifications;
    public long chipsAmount;
    public int purchaseState;
    public String spinnerEventKey = "";
    public long selectedBootValue;
    public int selectedRoundPoints;
    public String selectedCategoryId = "";
    public boolean privateTableRequested;
    public String selectedImage = "";
    public long winChips;
    public long luckyDrawPrize;
    public int bonusMultiplierFlag;
    public int vipBonusPercent;
    public boolean luckyDrawShown;
    public boolean luckyDrawFlagged;
    public int bonusMultiplier;
    public long chipsReward;
    public int gamesRequired;
    public int friendsRequired;
    public String lastPayload = "";
    public String pendingShareText = "";
    public long chipsAmount1;
    public long chipsAmount2;
    public long chipsAmount3;
    public long friendReward;
    public long referralReward;
    public long inviteLimit;
    public long fbPostBonusChips;
    public long fbLikeBonusChips;
    public long vipBonusBase;
    public long friendBonusBase;
    public long levelBonusBase;
    public int levelMultiplier;
    public int collectPercent;
    public boolean hasPendingRewards;
    public boolean rewardsLoaded;
    public boolean rewardPending;
    public boolean rewardCollected;
    public int vipState;
    public boolean vipFlowStarted;
    public int freePlayCount;
    public long bonusCoins;
    public boolean ascending;
    public boolean cardsLocked;
    public boolean collectAvailable;
    public int collectTime;
    public JSONObject collectData;
    public String collectMessage = "";
    public boolean timerHidden;
    public boolean animationsStopped;
    public int resetFlag;
    public boolean knocked;
    public int knockSeat;
    public String lastTableData = "";
    public boolean paused;
    public boolean tableChanged;
    public boolean discardPending;
    public boolean inGame;
    public boolean returnedToDashboard;
    public int gamesPlayed;
    public boolean playTracked;
    public long bonusValue;
    public boolean winnerTimerRunning;
    public int winnerTimerState;
}

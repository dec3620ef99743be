/*
 * Shows an end-of-game podium built from the JSON array in the launching Intent's "data" extra.
 * onCreate binds the views, fills them, then sizes them, posts a task to run 7.5 seconds later and
 * hides the system bars; a parse or fill error finishes the screen. The first entry flagged "w"
 * takes slot 0, and the other entries among the first three fill slots 1 and 2 in array order.
 * onResume routes the shared event helper and SocketManager here and may try one interstitial ad.
 * One button closes the screen; the other may send a leave-table request and then opens Dashboard.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Activity that is also the click listener for its own two buttons. onClick tells them apart by
 * comparing the clicked view with the stored winnerButton and exitButton references, so those
 * fields must hold the same instances that bindViews registered the listener on.
 */
public class new_Activity_GameWinner extends Activity implements View.OnClickListener {

    //text view & buttons
    TextView preparedText, secondsText, titleText, winnerButton, exitButton;
    /**
     * Chip amount labels for the three podium slots, bound in bindViews from ids chips_text1 to
     * chips_text3. Slot 0 shows the winner and slots 1 and 2 the other players; each label is
     * written only when that player's entry has a "wchips" value.
     */
    TextView[] chipsTextViews = new TextView[3];
    /**
     * Message shown in place of the podium when the results array is empty. bindViews gives it a
     * fixed text and hides it, and populateWinners shows it only for a zero-length array.
     */
    TextView emptyText;
    /**
     * Round number label; bindViews sizes it to 30/1280 of the screen width and gives it the bold
     * body typeface.
     */
    TextView roundNumberText;

    /**
     * Static, so it is shared by all instances. Each onCreate replaces it with a handler tied to
     * the new instance, and onResume passes it to SocketManager, so the handler SocketManager
     * holds belongs to whichever winner screen resumed last.
     */
    public static Handler gameHandler;

    //layouts
    FrameLayout mainBackground, winnerbackground, vip_tag_frm2, vip_tag_frm3;
    /**
     * Slot backgrounds bound by fixed ids. lin_bg1 to lin_bg3 are the same ids that bindViews also
     * resolves into the lin_bg array, so both names point at the same views; these single fields
     * are used only in onDestroy.
     */
    LinearLayout linBg2, lin_bg1, lin_bg3;
    /**
     * Image views bound one by one in bindViews. Several share ids with the slot arrays (image1 to
     * image3 with profile_images, cup1 and cup2 with imageView_trophy, diamond2 with
     * diamond_images[1]), so they are extra references to the same views; onDestroy clears their
     * backgrounds.
     */
    ImageView avatarImage2, profile_bk2, diamond2, cup2, profile_bk1, avatarImage1, cup1, chipsIcon3, profile_bk3, avatarImage3;

    /**
     * Podium container with id contest_linear, hidden for an empty array. applyLayoutSizes looks
     * up the same id again to set its top margin.
     */
    LinearLayout contestWinLinear;

    /**
     * Outer frame of each slot, ids frm1 to frm3, where index 0 is the winner slot.
     * populateWinners hides frames 1 and 2 when the array has fewer than three entries.
     */
    FrameLayout frm1_Framelayouts[] = new FrameLayout[3];
    /**
     * Slot backgrounds, ids lin_bg1 to lin_bg3. applyLayoutSizes gives all three one shared
     * LayoutParams object with a 272:212 aspect.
     */
    LinearLayout lin_bg[] = new LinearLayout[3];

    /**
     * Per-slot frames with ids frm_bg_1 to frm_bg_3, each given a bottom margin of 15 through
     * applyLayoutMargins.
     */
    FrameLayout frm_bg_1[] = new FrameLayout[3];

    /**
     * profile_bk holds ids profile_bk1 to profile_bk3 and is sized 170 by 170. profile_images
     * holds image1 to image3, is sized 163 by 163, and is filled by Glide with a circle-cropped
     * avatar.
     */
    ImageView profile_bk[] = new ImageView[3], profile_images[] = new ImageView[3];
    /**
     * vip_tag_frames (vip_tag_frm1 to 3) start hidden and are shown only when a player's "_lvl"
     * matches a name in levelName. profile_frms (profile_frm1 to 3) all share one LayoutParams
     * with a negative top margin.
     */
    FrameLayout vip_tag_frames[] = new FrameLayout[3], profile_frms[] = new FrameLayout[3];
    /**
     * Player name labels, written with the "un" value passed through GameSettings.firstToken.
     */
    TextView nameTexts[] = new TextView[3];
    /**
     * Icons beside the chip amounts, ids chips_icon1 to chips_icon3, each 42 by 42 with a right
     * margin of 5.
     */
    ImageView imageView_sideIcons[] = new ImageView[3];
    /**
     * Trophy images (cup1 to 3) are made visible for the winner slot and for each other slot whose
     * entry has "w" true. Diamond images (diamond1 to 3) get the badge drawable for the player's
     * level and share one bottom-right LayoutParams.
     */
    ImageView imageView_trophy[] = new ImageView[3], diamond_images[] = new ImageView[3];

    /**
     * Shared click-sound player obtained in onCreate; both buttons play it before acting.
     */
    ButtonSoundPlayer helper;

    //get details
    private JSONArray winnerData;
    /**
     * Copies of the GameSettings screen size, taken at the start of bindViews. scaleHeight and
     * scaleWidth read these copies, so they return 0 if called before bindViews has run.
     */
    private int screenHeight, screenWidth;

    /**
     * Badge drawables indexed in parallel with levelName: entry j here belongs to levelName[j].
     * Both arrays must keep the same length (9) and order, or a level would show the wrong badge
     * or index past the end.
     */
    int levelimage[] = {
            R.drawable.v_icn_vip_badgeblue_pearl, R.drawable.v_icn_vip_badgeblue_emerald, R.drawable.v_icn_vip_badge_topaz, R.drawable.v_icn_vip_badgeblue_sapphire,
            R.drawable.v_icn_vip_badgeblue_coral, R.drawable.v_icn_vip_badgeblue_rubby, R.drawable.v_icn_vip_badgeblue_diamond, R.drawable.v_icn_vip_badgeblue_eye,
            R.drawable.v_icn_vip_badgeblue_saphhire};
    /**
     * Level names matched exactly, case included, against the "_lvl" field. "Garnet" hides the tag
     * explicitly; any other name not listed here leaves the tag in the state it already had, which
     * is hidden after bindViews.
     */
    String levelName[] = {
            "Pearl", "Emerald", "Topaz", "Blue Sapphire", "Coral", "Ruby", "Diamond", "Cat's Eye", "Yellow Sapphire"};

    /**
     * True until the first onResume in which the random draw gives 0. After that no further ad
     * attempt is made for this instance, whether the ad was shown or only requested.
     */
    private boolean adPending = true;
    /**
     * Read from the "isQuickPlaySelected" Intent extra (default false) before bindViews, which
     * uses it to hide the three point labels.
     */
    private boolean isQuickPlay;
    /**
     * Created in a field initializer, so it takes the looper of the thread that constructs the
     * activity, the main thread; scheduleAutoExit posts on it.
     */
    private final Handler delayHandler = new Handler();

    /**
     * Shared GameSettings singleton that supplies screen size, layout helpers, number formatting,
     * preferences, the event helper and ad state for this screen.
     */
    final GameSettings screenScaler = GameSettings.getInstance();
    /**
     * Set to the length of the "points" array of each entry populateWinners writes, so it ends up
     * holding the value of the last entry written. It starts at 0, which is what the log in
     * onCreate prints, because that log runs before populateWinners.
     */
    private int roundCount = 0;
    /**
     * Loading dialog created in onCreate; reportResult passes a status to its dismissProgress.
     */
    LoadingDialog tracker;
    /**
     * Scratch flag reused for every "w" read. The scan loop resets it per entry, and the
     * slot-filling branches overwrite it with the flag of the entry they handle, so after
     * populateWinners it holds only the last "w" value read.
     */
    private boolean isWinnerFlag;
    /**
     * Total-points labels for slots 0, 1 and 2. They are filled with HTML-styled text and, in
     * quick play, made invisible while keeping their space.
     */
    private TextView tvPointOne, tvPointTwo, tvPointThree;
    //countdown object
    CountDownTimer roundTimer;
    //animation
    Animation buttonAnimation;

    /**
     * Builds a Handler on the calling thread's looper whose messages go to a NewGameWinnerHandler
     * holding this activity. onCreate calls it before bindViews, and onResume later hands the
     * result to SocketManager.
     */
    private void initGameHandler() {
        gameHandler = new Handler(new NewGameWinnerHandler(this));
    }

    /**
     * Sizes and positions the podium from the screen width. It dereferences the view arrays, so it
     * must run after bindViews; onCreate calls it after populateWinners. Most calls pass fixed
     * numbers straight to GameSettings.applyLayoutMargins, and the rest compute pixel sizes here
     * with integer math against a 1280-wide reference.
     */
    private void applyLayoutSizes() {
        screenScaler.applyLayoutMargins(titleText, WRAP_CONTENT, MATCH_PARENT,
                0, 15, 20, 0);

        screenScaler.applyLayoutMargins(winnerbackground, 698, MATCH_PARENT,
                0, 0, 0, 0);

        // Integer math runs left to right. At screenWidth 1280 the steps give 1271 and then 693,
        // and the margin below becomes 693*180/693 = 180. At 1920 they give 1906 and 1039, and the
        // margin becomes 269 after truncation.
        int winnerHeight = screenScaler.screenWidth * 1271 / 1280 * 693 / 1271;
        LinearLayout winnerLinear = findViewById(R.id.contest_linear);
        // The cast requires contest_linear's parent to be a FrameLayout, or a ClassCastException
        // is thrown. The params object is changed in place without setLayoutParams, which takes
        // effect because this runs in onCreate, before the first layout pass reads it.
        FrameLayout.LayoutParams winnerParams = (FrameLayout.LayoutParams) winnerLinear.getLayoutParams();
        winnerParams.topMargin = winnerHeight * 180 / 693;

        screenScaler.applyLayoutMargins(frm1_Framelayouts[0], WRAP_CONTENT, WRAP_CONTENT,
                50, 0, 50, 0);

        // Slot background width is 272/1280 of the screen width, and the height keeps the 272:212
        // ratio: 1280 gives 272 by 212, and 1920 gives 408 by 318.
        int frmbgwidth = screenScaler.screenWidth * 272 / 1280;
        int frmbgheight = frmbgwidth * 212 / 272;

        // The third argument is the layout weight. One params instance is shared by all three
        // slots, so any later change to it would resize all three at once.
        LinearLayout.LayoutParams frmbgparams = new LinearLayout.LayoutParams(
                frmbgwidth, frmbgheight, 17);
        lin_bg[0].setLayoutParams(frmbgparams);
        lin_bg[1].setLayoutParams(frmbgparams);
        lin_bg[2].setLayoutParams(frmbgparams);

        FrameLayout.LayoutParams profileFrmParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER);
        // A negative top margin of 140/212 of the slot height shifts the profile frames upward: a
        // height of 212 gives -140, and 318 gives -210. Java integer division truncates toward
        // zero, so the magnitude rounds down; this instance is also shared by all three frames.
        profileFrmParams.topMargin = frmbgheight * -140 / 212;
        profile_frms[0].setLayoutParams(profileFrmParams);
        profile_frms[1].setLayoutParams(profileFrmParams);
        profile_frms[2].setLayoutParams(profileFrmParams);

        screenScaler.applyLayoutMargins(frm_bg_1[0], MATCH_PARENT, WRAP_CONTENT,
                0, 0, 0, 15);
        screenScaler.applyLayoutMargins(frm_bg_1[1], MATCH_PARENT, WRAP_CONTENT,
                0, 0, 0, 15);
        screenScaler.applyLayoutMargins(frm_bg_1[2], MATCH_PARENT, WRAP_CONTENT,
                0, 0, 0, 15);

        screenScaler.applyLayoutMargins(nameTexts[0], MATCH_PARENT, WRAP_CONTENT,
                0, 0, 0, 5);
        screenScaler.applyLayoutMargins(nameTexts[1], MATCH_PARENT, WRAP_CONTENT,
                0, 0, 0, 5);
        screenScaler.applyLayoutMargins(nameTexts[2], MATCH_PARENT, WRAP_CONTENT,
                0, 0, 0, 5);

        screenScaler.applyLayoutMargins(imageView_sideIcons[0], 42, 42,
                0, 0, 5, 0);
        screenScaler.applyLayoutMargins(imageView_sideIcons[1], 42, 42,
                0, 0, 5, 0);
        screenScaler.applyLayoutMargins(imageView_sideIcons[2], 42, 42,
                0, 0, 5, 0);

        screenScaler.applyLayoutMargins(profile_bk[0], 170, 170,
                0, 0, 0, 0);
        screenScaler.applyLayoutMargins(profile_bk[1], 170, 170,
                0, 0, 0, 0);
        screenScaler.applyLayoutMargins(profile_bk[2], 170, 170,
                0, 0, 0, 0);

        screenScaler.applyLayoutMargins(profile_images[0], 163, 163,
                0, 0, 0, 0);
        screenScaler.applyLayoutMargins(profile_images[1], 163, 163,
                0, 0, 0, 0);
        screenScaler.applyLayoutMargins(profile_images[2], 163, 163,
                0, 0, 0, 0);

        screenScaler.applyLayoutMargins(vip_tag_frames[0], 120, 100,
                0, 0, -8, -5);
        screenScaler.applyLayoutMargins(vip_tag_frames[1], 120, 100,
                0, 0, -8, -5);
        screenScaler.applyLayoutMargins(vip_tag_frames[2], 120, 100,
                0, 0, -8, -5);
        // Badge placement is computed against a 100 by 120 tag box scaled from the screen width.
        // At 1280 the badge is 44 square with margins of 17 right and 28 bottom; at 1920 it is 66
        // square with margins of 25 and 42.
        int vipWidth = screenScaler.screenWidth * 100 / 1280;
        int vipHeight = vipWidth * 120 / 100;

        int badgeWidth = screenScaler.screenWidth * 44 / 1280;
        // Multiplying by 44 and dividing by 44 leaves badgeWidth unchanged, so the badge is
        // square.
        int badgeHeight = badgeWidth * 44 / 44;

        // Anchored at the bottom-right of its parent. As with the slot backgrounds, one instance
        // is shared by all three diamond images.
        FrameLayout.LayoutParams vipParams_1 = new FrameLayout.LayoutParams(
                badgeWidth, badgeHeight, Gravity.RIGHT | Gravity.BOTTOM);
        vipParams_1.rightMargin = (vipWidth * 17) / 100;
        vipParams_1.bottomMargin = (vipHeight * 28) / 120;
        diamond_images[0].setLayoutParams(vipParams_1);
        diamond_images[1].setLayoutParams(vipParams_1);
        diamond_images[2].setLayoutParams(vipParams_1);

        screenScaler.applyLayoutMargins(imageView_trophy[0], 102, 97,
                -45, 20, 0, 0);
        screenScaler.applyLayoutMargins(imageView_trophy[1], 102, 97,
                -45, 20, 0, 0);
        screenScaler.applyLayoutMargins(imageView_trophy[2], 102, 97,
                -45, 20, 0, 0);
        screenScaler.applyLayoutMargins(tvPointOne, 60, 272, 0, 5, 0, 0);

        screenScaler.applyLayoutMargins(tvPointTwo, 60, 272, 0, 5, 0, 0);

        screenScaler.applyLayoutMargins(tvPointThree, 60, 272, 0, 5, 0, 0);

        // Round Timer

        int timerHeight = scaleHeight(70);
        // Timer row height is 70/720 of the screen height, with equal top and bottom margins of
        // 10/70 of that height: 720 gives 70 and 10, and 1080 gives 105 and 15. The cast needs
        // llRoundTimerText to sit inside a LinearLayout.
        LinearLayout timerLayout = findViewById(R.id.llRoundTimerText);
        LinearLayout.LayoutParams timerLayoutParams = (LinearLayout.LayoutParams) timerLayout
                .getLayoutParams();
        timerLayoutParams.height = timerHeight;
        timerLayoutParams.topMargin = timerLayoutParams.bottomMargin = (timerHeight * 10) / 70;


        // The round-number badge gets its width and height from the same scaleWidth(40) value, so
        // it stays square (40 at 1280, 60 at 1920). Like the timer row, its params are edited in
        // place before the first layout.
        LinearLayout.LayoutParams timerCircleParams = (LinearLayout.LayoutParams) findViewById(
                R.id.tvRoundNumber).getLayoutParams();

        timerCircleParams.width = scaleWidth(40);
        timerCircleParams.height = scaleWidth(40);


        screenScaler.applyLayoutMargins(winnerButton, 70, 160, 0, 0, 0, 0);

        // Same size as the continue button; only the exit button gets a non-zero first margin
        // argument, 100.
        screenScaler.applyLayoutMargins(exitButton, 70, 160, 100, 0, 0, 0);


    }

    /**
     * Maps a length on a 720-high reference to this screen by multiplying before dividing, which
     * keeps precision in integer math: 70 on a 1080-high screen gives 70*1080/720 = 105.
     */
    private int scaleHeight(int height) {
        return height * screenHeight / 720;
    }

    /**
     * Same mapping for widths on a 1280-wide reference: 26 on a 1920-wide screen gives 39, and 25
     * on a 1366-wide screen gives 26 after truncating 26.68.
     */
    private int scaleWidth(int width) {
        return width * screenWidth / 1280;
    }


    /**
     * Float version used for text sizes. It reads the GameSettings width directly instead of the
     * cached screenWidth and keeps fractions, so 25 on a 1920-wide screen gives 37.5 rather than
     * 37.
     */
    private float scaleDimension(float value) {
        return screenScaler.screenWidth * value / 1280;
    }

    /**
     * Two independent identity checks. The view passed in can only be one of the two buttons,
     * since bindViews registers this listener on those two views alone.
     */
    @Override
    public void onClick(View v) {

        if (v == winnerButton) {

            // The press animation and click sound start, then the screen closes.
            // overridePendingTransition follows finish so that the exit animation applies to this
            // closing transition.
            v.startAnimation(buttonAnimation);
            helper.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }

        if (v == exitButton) {

            // Exit path: sends a LEAVE_TABLE request when table info is stored, then opens
            // Dashboard.
            v.startAnimation(buttonAnimation);
            helper.playClickSound();
            JSONObject object = new JSONObject();
            try {
                // With no stored table info nothing is sent, but the screen still moves on to
                // Dashboard below.
                if (screenScaler.preferenceStore.getTableInfo() != null) {
                    // "OnSeat" is 1 when seated and 0 otherwise, and "SubType" is always
                    // "LeavingTable". The local user's seat index "si", looked up by uid, is added
                    // only for a seated player.
                    if (screenScaler.preferenceStore.getTableInfo().isSeated())
                        object.put("OnSeat", 1);
                    else object.put("OnSeat", 0);

                    object.put("SubType", "LeavingTable");

                    if (screenScaler.preferenceStore.getTableInfo().isSeated()) {
                        object.put("si", screenScaler.preferenceStore.getTableInfo().getSeatIndex(PreferenceManager.getUid()));
                    }
                    RequestSender.send(object, RequestType.LEAVE_TABLE);
                }
                // FLAG_ACTIVITY_CLEAR_TOP means that if a Dashboard is already in the task, the
                // activities above it are cleared rather than a second copy being stacked on top
                // of this screen.
                Intent i = new Intent(new_Activity_GameWinner.this, Dashboard.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                // Because startActivity and finish sit inside the try, an exception while building
                // or sending the request leaves this screen open; the exception is only printed.
                finish();

            } catch (Exception e) {

                e.printStackTrace();

            }

        }
    }


    /**
     * Order matters here. setContentView must come before bindViews, isQuickPlay must be read
     * before bindViews, and populateWinners must follow bindViews because it writes into the bound
     * views.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API level 26 the requested orientation is left unchanged; every other level asks for
        // sensor landscape.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.new_game_winner);

        helper = ButtonSoundPlayer.getInstance(this);
        // Read before bindViews, because bindViews hides the point labels when this is true.
        isQuickPlay = getIntent().getBooleanExtra("isQuickPlaySelected", false);
        Logger.log("Game Winner");
        tracker = new LoadingDialog(this);
        // Load the animations
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);

        // initialize the handler object
        initGameHandler();

        // handle to the screen elements
        bindViews();

        // A missing or malformed "data" extra, or a missing key inside an entry, throws here. The
        // screen then finishes with the exit animation, but onCreate still continues to
        // applyLayoutSizes, scheduleAutoExit and enableImmersiveMode below.
        try {
            String dataString = getIntent().getStringExtra("data");
            // roundCount is still 0 at this point, because populateWinners has not run yet.
            Logger.log("ROUNDEX => " + roundCount + " " + isQuickPlay);
            winnerData = new JSONArray(dataString);
            populateWinners(winnerData);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }

        // Runs after populateWinners whether or not it succeeded.
        applyLayoutSizes();
        scheduleAutoExit();
        enableImmersiveMode();

    }

    /**
     * Clears the background drawables of the bound views after super.onDestroy. All calls share
     * one try, so the first exception, for example from a view that was not found in the layout,
     * skips the rest.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mainBackground.setBackgroundResource(0);
            winnerbackground.setBackgroundResource(0);
            linBg2.setBackgroundResource(0);
            tvPointTwo.setBackgroundResource(0);
            profile_bk2.setBackgroundResource(0);
            avatarImage2.setBackgroundResource(0);
            vip_tag_frm2.setBackgroundResource(0);
            diamond2.setBackgroundResource(0);
            cup2.setBackgroundResource(0);
            lin_bg1.setBackgroundResource(0);
            linBg2.setBackgroundResource(0);
            tvPointOne.setBackgroundResource(0);
            profile_bk1.setBackgroundResource(0);
            avatarImage1.setBackgroundResource(0);
            lin_bg3.setBackgroundResource(0);
            chipsIcon3.setBackgroundResource(0);
            tvPointThree.setBackgroundResource(0);
            profile_bk3.setBackgroundResource(0);
            avatarImage3.setBackgroundResource(0);
            vip_tag_frm3.setBackgroundResource(0);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Each resume points the shared event helper's context and activity at this instance and hands
     * gameHandler to SocketManager, then considers the interstitial ad.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // rebind the socket connection to the screen
        if (!screenScaler.eventHelper.isSocketConnected()) {
            // Shown only while the event helper reports no socket connection; showMessage runs the
            // message on the UI thread.
            String PleaseWait = getResources().getString(R.string.PleaseWait);
            showMessage(PleaseWait);
        }

        screenScaler.eventHelper.context = this;
        screenScaler.eventHelper.activity = this;
        SocketManager.setGameHandler(gameHandler);

        // When GameSettings has a reconnect pending and the event helper is not marked dismissed,
        // a WinnerCallback for this screen subscribes to the background observable from
        // PreferenceManager.
        if (screenScaler.reconnectPending && !screenScaler.eventHelper.dismissed)
            PreferenceManager.createBackgroundObservable().subscribe(new WinnerCallback(new_Activity_GameWinner.this));

        try {
            Random r = new Random();
            // A zero or negative adChanceRange sets val to 0 without calling nextInt, which
            // rejects a bound below 1. Otherwise val is uniform from 0 to range-1, so a range of 4
            // gives a 1-in-4 chance on each resume.
            int val = screenScaler.adChanceRange <= 0 ? 0 : r.nextInt(screenScaler.adChanceRange);

            if (val == 0 && adPending) {
                // adPending is cleared before the ad call, so a failing show or load still ends
                // the attempts; the exception is caught below.
                adPending = false;

                // The ad is shown only if it exists, has loaded and adsEnabled equals 1. In every
                // other case loadInterstitialAd is called instead, and nothing is shown on this
                // resume.
                if (screenScaler.interstitialAd != null &&
                        screenScaler.interstitialAd.isLoaded() && screenScaler.adsEnabled == 1) {
                    screenScaler.interstitialAd.show();
                } else screenScaler.loadInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty, so the back key does nothing; the screen is left only through its buttons or
     * other code that finishes it.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Scans for the first entry with "w" true and for the local user, writes that winner into slot
     * 0 and sets the title. For winner indices 0, 1 or 2 it then writes the other entries among
     * the first three into slots 1 and 2. A missing required key ("ui", "_id", "un", "pp", "ps",
     * "points") throws JSONException back to onCreate, which finishes the screen.
     */
    @SuppressLint("SetTextI18n")
    protected void populateWinners(JSONArray dataObject) throws JSONException {
        Logger.log("Set Winner DATA " + dataObject.toString());
        // -1 means no entry with "w" true was found. Slot 0 is then left as laid out, and the
        // title falls back to "You Lost" or "Winner".
        int winnerIndex = -1;
        emptyText.setVisibility(View.GONE);
        if (dataObject.length() != 0) {

            emptyText.setVisibility(View.GONE);
            contestWinLinear.setVisibility(View.VISIBLE);
            // selfInGame becomes true if the local uid matches any scanned entry's "ui"."_id".
            // selfIsWinner is decided after the loop, from the winner entry alone.
            boolean selfInGame = false, selfIsWinner = false;
            String destinationUserIdValue;

            // look for the first winner; remember whether the local user is listed anywhere
            for (int i = 0; i < dataObject.length(); ++i) {
                JSONObject entry = dataObject.getJSONObject(i);
                // This flag is reset for each entry so that a winner earlier in the array is not
                // carried over. The check below relies on winnerIndex, which keeps the first
                // winner.
                isWinnerFlag = false;

                Logger.log("<<<<>>>><<<<<>>>>>> " + entry.toString());
                destinationUserIdValue = entry.getJSONObject("ui").getString("_id");
                if (PreferenceManager.getUid().contentEquals(destinationUserIdValue)) {

                    selfInGame = true;

                }

                if (entry.has("w")) {
                    isWinnerFlag = entry.getBoolean("w");
                }

                if (isWinnerFlag && winnerIndex == -1) {
                    winnerIndex = i;
                }
                // The scan stops once a winner is known and the local user has been seen. With the
                // winner at index 0 and the user at index 2, it ends after index 2; if the user is
                // not listed, every entry is read.
                if (winnerIndex != -1 && selfInGame) {
                    break;
                }
            }

            if (winnerIndex != -1) {

                selfIsWinner = PreferenceManager.getUid().contentEquals(dataObject.getJSONObject(winnerIndex).getJSONObject("ui").getString("_id"));
                // The winner always goes to slot 0, whatever its array index, and its trophy is
                // shown without checking the flag again.
                imageView_trophy[0].setVisibility(View.VISIBLE);
                String fullName = dataObject.getJSONObject(winnerIndex).getJSONObject("ui").getString("un");
                nameTexts[0].setText(screenScaler.firstToken(fullName));
                String profilePic = dataObject.getJSONObject(winnerIndex).getJSONObject("ui").getString("pp");
                // A "pp" value containing "uploads" but not the other host string tested here is
                // treated as a path and prefixed with GameSettings.imageBaseUrl. Any other value
                // is loaded as given, and Glide crops it to a circle in the slot's avatar view.
                if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                    Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                            .apply(RequestOptions.circleCropTransform())
                            .into(profile_images[0]);
                else
                    Glide.with(this).load(profilePic)
                            .apply(RequestOptions.circleCropTransform())
                            .into(profile_images[0]);
                // The points value is wrapped in a font tag that colors it yellow, and
                // Html.fromHtml turns it into styled text for the label.
                String pointFormat = "Total Points : <font color='#ffff00'>" + dataObject.getJSONObject(winnerIndex).getInt("ps") + "</font>";
                tvPointOne.setText(Html.fromHtml(pointFormat));
                // roundCount takes the length of this entry's "points" array; slots written later
                // overwrite it.
                roundCount = dataObject.getJSONObject(winnerIndex).getJSONArray("points").length();
                // "wchips" is optional. Above 100000 formatCount is used, otherwise countFormat,
                // so 150000 goes to formatCount and 5000 to countFormat. This slot has no separate
                // negative case, so a negative amount is passed to countFormat as it is.
                if (dataObject.getJSONObject(winnerIndex).has("wchips")) {
                    long chipsInGame = dataObject.getJSONObject(winnerIndex).getLong("wchips");
                    if (chipsInGame > 100000)
                        chipsTextViews[0].setText("" + screenScaler.formatCount(chipsInGame));
                    else
                        chipsTextViews[0].setText("" + screenScaler.countFormat.format(chipsInGame));
                }

                // The level tag is changed only when "_lvl" exists. "Garnet" hides it; a name
                // found in levelName shows it with the badge of the same index, so "Ruby" at index
                // 5 uses levelimage[5]; any other name leaves it hidden as bindViews set it.
                if (dataObject.getJSONObject(winnerIndex).getJSONObject("ui").has("_lvl")) {
                    String userlevel = dataObject.getJSONObject(winnerIndex).getJSONObject("ui").getString("_lvl");

                    if (!userlevel.equals("Garnet")) {
                        for (int j = 0; j < levelName.length; j++) {
                            if (userlevel.equals(levelName[j])) {
                                vip_tag_frames[0].setVisibility(View.VISIBLE);
                                diamond_images[0].setBackgroundResource(levelimage[j]);
                            }
                        }
                    } else {
                        vip_tag_frames[0].setVisibility(View.GONE);
                    }
                }

            }

            // Title: a winning local user gets the winner text, a listed but non-winning user gets
            // "You Lost", and a viewer who is not listed gets "Winner".
            if (selfIsWinner) {

                titleText.setText("You are the Winner!!!");
            } else if (selfInGame) {

                titleText.setText("You Lost");
            } else {

                titleText.setText("Winner");

            }

            // Slots 1 and 2 are filled only when there are at least two entries. Missing ranks
            // keep -1, so with two entries thirdPoints stays -1, and the length > 0 check below
            // always holds inside this block.
            if (dataObject.length() > 1) {
                int firstPoints = -1;
                int secondPoints = -1;
                int thirdPoints = -1;

                if (dataObject.length() > 0)
                    firstPoints = dataObject.getJSONObject(0).getInt("ps");
                if (dataObject.length() > 1)
                    secondPoints = dataObject.getJSONObject(1).getInt("ps");
                if (dataObject.length() > 2)
                    thirdPoints = dataObject.getJSONObject(2).getInt("ps");

                Logger.log(" " + firstPoints + " " + secondPoints + " " + thirdPoints);

                // Winner at index 0, so the other two are entries 1 and 2. In both branches entry
                // 1 lands in slot 1 and entry 2 in slot 2; the points comparisons only decide
                // which is written first. Trace ps 10, 7, 4: 7 >= 4 writes entry 1, then 4 < 7
                // writes entry 2, and the third >= second block is skipped. For 10, 4, 7 the first
                // block is skipped, and the second writes entry 2 and then entry 1.
                if (winnerIndex == 0) {

                    // A tie (second equal to third) enters this block and writes entry 1. It skips
                    // the nested entry-2 write because third is not less, and the block below,
                    // whose test third >= second also holds, then writes entry 2.
                    if (secondPoints >= thirdPoints) {
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 1");
                        JSONObject jo_inside1 = dataObject.getJSONObject(1);
                        // The trophy shows for this slot only if the entry carries "w" true;
                        // isWinnerFlag is overwritten with that value.
                        if (jo_inside1.has("w")) {
                            isWinnerFlag = jo_inside1.getBoolean("w");
                            if (isWinnerFlag) {
                                imageView_trophy[1].setVisibility(View.VISIBLE);
                            }
                        }
                        String fullName = jo_inside1.getJSONObject("ui").getString("un");
                        nameTexts[1].setText(screenScaler.firstToken(fullName));
                        String profilePic = jo_inside1.getJSONObject("ui").getString("pp");
                        if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                            Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[1]);
                        else
                            Glide.with(this).load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[1]);
                        if (jo_inside1.getJSONObject("ui").has("_lvl")) {
                            String userlevel = jo_inside1.getJSONObject("ui").getString("_lvl");

                            if (!userlevel.equals("Garnet")) {
                                for (int j = 0; j < levelName.length; j++) {
                                    if (userlevel.equals(levelName[j])) {
                                        vip_tag_frames[1].setVisibility(View.VISIBLE);
                                        diamond_images[1].setBackgroundResource(levelimage[j]);
                                    }
                                }
                            } else {
                                vip_tag_frames[1].setVisibility(View.GONE);
                            }
                        }
                        int points = dataObject.getJSONObject(1).getInt("ps");
                        String pointFormat = "Total Points : <font color='#ffff00'>" + points + "</font>";
                        tvPointTwo.setText(Html.fromHtml(pointFormat));
                        roundCount = dataObject.getJSONObject(1).getJSONArray("points").length();
                        if (dataObject.getJSONObject(1).has("wchips")) {
                            long chipsInGame = dataObject.getJSONObject(1).getLong("wchips");
                            // Above 100000 formatCount is used. A negative amount gets a leading
                            // "-" and countFormat of its absolute value, so -2500 shows "-"
                            // followed by the formatted 2500; anything else goes to countFormat.
                            // The same rule repeats for every non-winner slot below.
                            if (chipsInGame > 100000)
                                chipsTextViews[1].setText("" + screenScaler.formatCount(chipsInGame));
                            else if (chipsInGame < 0) {
                                chipsTextViews[1].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                            } else
                                chipsTextViews[1].setText("" + screenScaler.countFormat.format(chipsInGame));
                        }
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 1 " + points + " " + roundCount);
                        // Needs a third entry: with only two, thirdPoints is -1 and the length
                        // test stops the write.
                        if (dataObject.length() > 2 && thirdPoints < secondPoints) {
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 2");
                            JSONObject jo_inside2 = dataObject.getJSONObject(2);
                            if (jo_inside2.has("w")) {
                                isWinnerFlag = jo_inside2.getBoolean("w");
                                if (isWinnerFlag) {
                                    imageView_trophy[2].setVisibility(View.VISIBLE);
                                }
                            }
                            String userName = jo_inside2.getJSONObject("ui").getString("un");
                            nameTexts[2].setText(screenScaler.firstToken(userName));
                            if (jo_inside2.getJSONObject("ui").has("_lvl")) {
                                String userlevel = jo_inside2.getJSONObject("ui").getString("_lvl");

                                if (!userlevel.equals("Garnet")) {
                                    for (int j = 0; j < levelName.length; j++) {
                                        if (userlevel.equals(levelName[j])) {
                                            vip_tag_frames[2].setVisibility(View.VISIBLE);
                                            diamond_images[2].setBackgroundResource(levelimage[j]);
                                        }
                                    }
                                } else {
                                    vip_tag_frames[2].setVisibility(View.GONE);
                                }
                            }
                            profilePic = jo_inside2.getJSONObject("ui").getString("pp");
                            if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                                Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[2]);
                            else
                                Glide.with(this).load(profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[2]);
                            pointFormat = "Total Points : <font color='#ffff00'>" + dataObject.getJSONObject(2).getInt("ps") + "</font>";
                            tvPointThree.setText(Html.fromHtml(pointFormat));
                            roundCount = dataObject.getJSONObject(2).getJSONArray("points").length();
                            if (dataObject.getJSONObject(2).has("wchips")) {
                                long chipsInGame = dataObject.getJSONObject(2).getLong("wchips");
                                if (chipsInGame > 100000)
                                    chipsTextViews[2].setText("" + screenScaler.formatCount(chipsInGame));
                                else if (chipsInGame < 0) {
                                    chipsTextViews[2].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                                } else
                                    chipsTextViews[2].setText("" + screenScaler.countFormat.format(chipsInGame));
                            }
                        }

                    }
                    // Mirror of the block above. Entry 2 goes to slot 2 first, then entry 1 goes
                    // to slot 1 only when its points are strictly below entry 2's, since a tie was
                    // already written by the block above.
                    if (dataObject.length() > 2 && thirdPoints >= secondPoints) {
                        JSONObject jo_inside2 = dataObject.getJSONObject(2);
                        if (jo_inside2.has("w")) {
                            isWinnerFlag = jo_inside2.getBoolean("w");
                            if (isWinnerFlag) {
                                imageView_trophy[2].setVisibility(View.VISIBLE);
                            }
                        }

                        String userName = jo_inside2.getJSONObject("ui").getString("un");
                        nameTexts[2].setText(screenScaler.firstToken(userName));
                        if (jo_inside2.getJSONObject("ui").has("_lvl")) {
                            String userlevel = jo_inside2.getJSONObject("ui").getString("_lvl");

                            if (!userlevel.equals("Garnet")) {
                                for (int j = 0; j < levelName.length; j++) {
                                    if (userlevel.equals(levelName[j])) {
                                        vip_tag_frames[2].setVisibility(View.VISIBLE);
                                        diamond_images[2].setBackgroundResource(levelimage[j]);
                                    }
                                }
                            } else {
                                vip_tag_frames[2].setVisibility(View.GONE);
                            }
                        }
                        String profilePic = jo_inside2.getJSONObject("ui").getString("pp");
                        if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                            Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[2]);
                        else
                            Glide.with(this).load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[2]);
                        String pointFormat = "Total Points : <font color='#ffff00'>" + dataObject.getJSONObject(2).getInt("ps") + "</font>";
                        tvPointThree.setText(Html.fromHtml(pointFormat));
                        roundCount = dataObject.getJSONObject(2).getJSONArray("points").length();
                        if (dataObject.getJSONObject(2).has("wchips")) {
                            long chipsInGame = dataObject.getJSONObject(2).getLong("wchips");
                            if (chipsInGame > 100000)
                                chipsTextViews[2].setText("" + screenScaler.formatCount(chipsInGame));
                            else if (chipsInGame < 0) {
                                chipsTextViews[2].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                            } else
                                chipsTextViews[2].setText("" + screenScaler.countFormat.format(chipsInGame));
                        }
                        if (secondPoints < thirdPoints) {
                            JSONObject jo_inside1 = dataObject.getJSONObject(1);
                            if (jo_inside1.has("w")) {
                                isWinnerFlag = jo_inside1.getBoolean("w");
                                if (isWinnerFlag) {
                                    imageView_trophy[1].setVisibility(View.VISIBLE);
                                }
                            }
                            String fullName = jo_inside1.getJSONObject("ui").getString("un");
                            nameTexts[1].setText(screenScaler.firstToken(fullName));
                            if (jo_inside1.getJSONObject("ui").has("_lvl")) {
                                String userlevel = jo_inside1.getJSONObject("ui").getString("_lvl");

                                if (!userlevel.equals("Garnet")) {
                                    for (int j = 0; j < levelName.length; j++) {
                                        if (userlevel.equals(levelName[j])) {
                                            vip_tag_frames[1].setVisibility(View.VISIBLE);
                                            diamond_images[1].setBackgroundResource(levelimage[j]);
                                        }
                                    }
                                } else {
                                    vip_tag_frames[1].setVisibility(View.GONE);
                                }
                            }
                            profilePic = jo_inside1.getJSONObject("ui").getString("pp");
                            if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                                Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[1]);
                            else
                                Glide.with(this).load(profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[1]);
                            pointFormat = "Total Points : <font color='#ffff00'>" + dataObject.getJSONObject(1).getInt("ps") + "</font>";
                            tvPointTwo.setText(Html.fromHtml(pointFormat));
                            roundCount = dataObject.getJSONObject(1).getJSONArray("points").length();
                            if (dataObject.getJSONObject(1).has("wchips")) {
                                long chipsInGame = dataObject.getJSONObject(1).getLong("wchips");
                                if (chipsInGame > 100000)
                                    chipsTextViews[1].setText("" + screenScaler.formatCount(chipsInGame));
                                else if (chipsInGame < 0) {
                                    chipsTextViews[1].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                                } else
                                    chipsTextViews[1].setText("" + screenScaler.countFormat.format(chipsInGame));
                            }
                        }
                    }

                } else if (winnerIndex == 1) {

                    // Winner at index 1, so the others are entries 0 and 2: entry 0 goes to slot 1
                    // and entry 2 to slot 2. With only two entries thirdPoints is -1, so this
                    // block writes entry 0 and the length checks skip the rest. For ps 5, 12, 8: 5
                    // >= 8 fails, and the block below writes entry 2 and then, since 5 < 8, entry
                    // 0.
                    if (firstPoints >= thirdPoints) {
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 3");
                        JSONObject jo_inside1 = dataObject.getJSONObject(0);
                        if (jo_inside1.has("w")) {
                            isWinnerFlag = jo_inside1.getBoolean("w");
                            if (isWinnerFlag) {
                                imageView_trophy[1].setVisibility(View.VISIBLE);
                            }
                        }

                        String fullName = jo_inside1.getJSONObject("ui").getString("un");
                        nameTexts[1].setText(screenScaler.firstToken(fullName));
                        if (jo_inside1.getJSONObject("ui").has("_lvl")) {
                            String userlevel = jo_inside1.getJSONObject("ui").getString("_lvl");

                            if (!userlevel.equals("Garnet")) {
                                for (int j = 0; j < levelName.length; j++) {
                                    if (userlevel.equals(levelName[j])) {
                                        vip_tag_frames[1].setVisibility(View.VISIBLE);
                                        diamond_images[1].setBackgroundResource(levelimage[j]);
                                    }
                                }
                            } else {
                                vip_tag_frames[1].setVisibility(View.GONE);
                            }
                        }
                        String profilePic = jo_inside1.getJSONObject("ui").getString("pp");
                        if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                            Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[1]);
                        else
                            Glide.with(this).load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[1]);
                        int points = dataObject.getJSONObject(0).getInt("ps");
                        String pointFormat = "Total Points : <font color='#ffff00'>" + points + "</font>";
                        tvPointTwo.setText(Html.fromHtml(pointFormat));
                        roundCount = dataObject.getJSONObject(0).getJSONArray("points").length();
                        if (dataObject.getJSONObject(0).has("wchips")) {
                            long chipsInGame = dataObject.getJSONObject(0).getLong("wchips");
                            if (chipsInGame > 100000)
                                chipsTextViews[1].setText("" + screenScaler.formatCount(chipsInGame));
                            else if (chipsInGame < 0) {
                                chipsTextViews[1].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                            } else
                                chipsTextViews[1].setText("" + screenScaler.countFormat.format(chipsInGame));
                        }
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 3 " + points + " " + roundCount);
                        // Nested write of entry 2, done only when its points are strictly below
                        // entry 0's; a tie is left to the block that follows.
                        if (dataObject.length() > 2 && thirdPoints < firstPoints) {
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 4");
                            JSONObject jo_inside2 = dataObject.getJSONObject(2);
                            if (jo_inside2.has("w")) {
                                isWinnerFlag = jo_inside2.getBoolean("w");
                                if (isWinnerFlag) {
                                    imageView_trophy[2].setVisibility(View.VISIBLE);
                                }
                            }

                            String userName = jo_inside2.getJSONObject("ui").getString("un");
                            nameTexts[2].setText(screenScaler.firstToken(userName));
                            if (jo_inside2.getJSONObject("ui").has("_lvl")) {
                                String userlevel = jo_inside2.getJSONObject("ui").getString("_lvl");

                                if (!userlevel.equals("Garnet")) {
                                    for (int j = 0; j < levelName.length; j++) {
                                        if (userlevel.equals(levelName[j])) {
                                            vip_tag_frames[2].setVisibility(View.VISIBLE);
                                            diamond_images[2].setBackgroundResource(levelimage[j]);
                                        }
                                    }
                                } else {
                                    vip_tag_frames[2].setVisibility(View.GONE);
                                }
                            }
                            profilePic = jo_inside2.getJSONObject("ui").getString("pp");
                            if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                                Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[2]);
                            else
                                Glide.with(this).load(profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[2]);
                            String pointFormat3 = "Total Points : <font color='#ffff00'>" + dataObject.getJSONObject(2).getInt("ps") + "</font>";
                            tvPointThree.setText(Html.fromHtml(pointFormat3));
                            roundCount = dataObject.getJSONObject(2).getJSONArray("points").length();
                            if (dataObject.getJSONObject(2).has("wchips")) {
                                long chipsInGame = dataObject.getJSONObject(2).getLong("wchips");
                                if (chipsInGame > 100000)
                                    chipsTextViews[2].setText("" + screenScaler.formatCount(chipsInGame));
                                else if (chipsInGame < 0) {
                                    chipsTextViews[2].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                                } else
                                    chipsTextViews[2].setText("" + screenScaler.countFormat.format(chipsInGame));
                            }
                        }

                    }
                    // Reached when entry 2 has at least entry 0's points. It writes entry 2 to
                    // slot 2 and then, only if entry 2 is strictly higher, entry 0 to slot 1.
                    if (dataObject.length() > 2 && thirdPoints >= firstPoints) {
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 4");
                        JSONObject jo_inside2 = dataObject.getJSONObject(2);
                        if (jo_inside2.has("w")) {
                            isWinnerFlag = jo_inside2.getBoolean("w");
                            if (isWinnerFlag) {
                                imageView_trophy[2].setVisibility(View.VISIBLE);
                            }
                        }
                        String fullName = jo_inside2.getJSONObject("ui").getString("un");
                        nameTexts[2].setText(screenScaler.firstToken(fullName));
                        if (jo_inside2.getJSONObject("ui").has("_lvl")) {
                            String userlevel = jo_inside2.getJSONObject("ui").getString("_lvl");

                            if (!userlevel.equals("Garnet")) {
                                for (int j = 0; j < levelName.length; j++) {
                                    if (userlevel.equals(levelName[j])) {
                                        vip_tag_frames[2].setVisibility(View.VISIBLE);
                                        diamond_images[2].setBackgroundResource(levelimage[j]);
                                    }
                                }
                            } else {
                                vip_tag_frames[2].setVisibility(View.GONE);
                            }
                        }
                        String profilePic = jo_inside2.getJSONObject("ui").getString("pp");
                        if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                            Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[2]);
                        else
                            Glide.with(this).load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[2]);
                        int points = dataObject.getJSONObject(2).getInt("ps");
                        String pointFormat = "Total Points : <font color='#ffff00'>" + points + "</font>";
                        tvPointThree.setText(Html.fromHtml(pointFormat));
                        roundCount = dataObject.getJSONObject(2).getJSONArray("points").length();
                        if (dataObject.getJSONObject(2).has("wchips")) {
                            long chipsInGame = dataObject.getJSONObject(2).getLong("wchips");
                            if (chipsInGame > 100000)
                                chipsTextViews[2].setText("" + screenScaler.formatCount(chipsInGame));
                            else if (chipsInGame < 0) {
                                chipsTextViews[2].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                            } else
                                chipsTextViews[2].setText("" + screenScaler.countFormat.format(chipsInGame));
                        }
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 4 " + points + " " + roundCount);
                        if (dataObject.length() > 2 && firstPoints < thirdPoints) {
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 3");
                            JSONObject jo_inside1 = dataObject.getJSONObject(0);
                            if (jo_inside1.has("w")) {
                                isWinnerFlag = jo_inside1.getBoolean("w");
                                if (isWinnerFlag) {
                                    imageView_trophy[1].setVisibility(View.VISIBLE);
                                }
                            }
                            fullName = jo_inside1.getJSONObject("ui").getString("un");
                            nameTexts[1].setText(screenScaler.firstToken(fullName));
                            if (jo_inside1.getJSONObject("ui").has("_lvl")) {
                                String userlevel = jo_inside1.getJSONObject("ui").getString("_lvl");

                                if (!userlevel.equals("Garnet")) {
                                    for (int j = 0; j < levelName.length; j++) {
                                        if (userlevel.equals(levelName[j])) {
                                            vip_tag_frames[1].setVisibility(View.VISIBLE);
                                            diamond_images[1].setBackgroundResource(levelimage[j]);
                                        }
                                    }
                                } else {
                                    vip_tag_frames[1].setVisibility(View.GONE);
                                }
                            }
                            profilePic = jo_inside1.getJSONObject("ui").getString("pp");
                            if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                                Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[1]);
                            else
                                Glide.with(this).load(profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[1]);
                            int points1 = dataObject.getJSONObject(0).getInt("ps");
                            String pointFormat1 = "Total Points : <font color='#ffff00'>" + points1 + "</font>";
                            tvPointTwo.setText(Html.fromHtml(pointFormat1));
                            roundCount = dataObject.getJSONObject(0).getJSONArray("points").length();
                            if (dataObject.getJSONObject(0).has("wchips")) {
                                long chipsInGame = dataObject.getJSONObject(0).getLong("wchips");
                                if (chipsInGame > 100000)
                                    chipsTextViews[1].setText("" + screenScaler.formatCount(chipsInGame));
                                else if (chipsInGame < 0) {
                                    chipsTextViews[1].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                                } else
                                    chipsTextViews[1].setText("" + screenScaler.countFormat.format(chipsInGame));
                            }
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 3 " + points1 + " " + roundCount);
                        }
                    }

                } else if (winnerIndex == 2) {

                    // Winner at index 2, so the array has at least three entries and the length
                    // checks below always pass; entries 0 and 1 fill slots 1 and 2. For ps 3, 9,
                    // 20: 3 >= 9 fails, so the block below writes entry 1 to slot 2 and then entry
                    // 0 to slot 1, because 3 < 9.
                    if (firstPoints >= secondPoints) {
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 5");
                        JSONObject jo_inside1 = dataObject.getJSONObject(0);
                        if (jo_inside1.has("w")) {
                            isWinnerFlag = jo_inside1.getBoolean("w");
                            if (isWinnerFlag) {
                                imageView_trophy[1].setVisibility(View.VISIBLE);
                            }
                        }

                        String fullName = jo_inside1.getJSONObject("ui").getString("un");
                        nameTexts[1].setText(screenScaler.firstToken(fullName));
                        if (jo_inside1.getJSONObject("ui").has("_lvl")) {
                            String userlevel = jo_inside1.getJSONObject("ui").getString("_lvl");

                            if (!userlevel.equals("Garnet")) {
                                for (int j = 0; j < levelName.length; j++) {
                                    if (userlevel.equals(levelName[j])) {
                                        vip_tag_frames[1].setVisibility(View.VISIBLE);
                                        diamond_images[1].setBackgroundResource(levelimage[j]);
                                    }
                                }
                            } else {
                                vip_tag_frames[1].setVisibility(View.GONE);
                            }
                        }
                        String profilePic = jo_inside1.getJSONObject("ui").getString("pp");
                        if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                            Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[1]);
                        else
                            Glide.with(this).load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[1]);
                        int points = dataObject.getJSONObject(0).getInt("ps");
                        String pointFormat = "Total Points : <font color='#ffff00'>" + points + "</font>";
                        tvPointTwo.setText(Html.fromHtml(pointFormat));
                        roundCount = dataObject.getJSONObject(0).getJSONArray("points").length();
                        if (dataObject.getJSONObject(0).has("wchips")) {
                            long chipsInGame = dataObject.getJSONObject(0).getLong("wchips");
                            if (chipsInGame > 100000)
                                chipsTextViews[1].setText("" + screenScaler.formatCount(chipsInGame));
                            else if (chipsInGame < 0) {
                                chipsTextViews[1].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                            } else
                                chipsTextViews[1].setText("" + screenScaler.countFormat.format(chipsInGame));
                        }
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 5 " + points + " " + roundCount);
                        // Nested write of entry 1 into slot 2, done only when it is strictly below
                        // entry 0. Equal points go to the block below, which writes entry 1 into
                        // slot 2 instead.
                        if (dataObject.length() > 2 && secondPoints < firstPoints) {
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 6");
                            JSONObject jo_inside2 = dataObject.getJSONObject(1);
                            if (jo_inside2.has("w")) {
                                isWinnerFlag = jo_inside2.getBoolean("w");
                                if (isWinnerFlag) {
                                    imageView_trophy[2].setVisibility(View.VISIBLE);
                                }
                            }

                            String userName = jo_inside2.getJSONObject("ui").getString("un");
                            nameTexts[2].setText(screenScaler.firstToken(userName));
                            if (jo_inside2.getJSONObject("ui").has("_lvl")) {
                                String userlevel = jo_inside2.getJSONObject("ui").getString("_lvl");

                                if (!userlevel.equals("Garnet")) {
                                    for (int j = 0; j < levelName.length; j++) {
                                        if (userlevel.equals(levelName[j])) {
                                            vip_tag_frames[2].setVisibility(View.VISIBLE);
                                            diamond_images[2].setBackgroundResource(levelimage[j]);
                                        }
                                    }
                                } else {
                                    vip_tag_frames[2].setVisibility(View.GONE);
                                }
                            }
                            profilePic = jo_inside2.getJSONObject("ui").getString("pp");
                            if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                                Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[2]);
                            else
                                Glide.with(this).load(profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[2]);

                            String pointFormat3 = "Total Points : <font color='#ffff00'>" + dataObject.getJSONObject(1).getInt("ps") + "</font>";
                            tvPointThree.setText(Html.fromHtml(pointFormat3));
                            roundCount = dataObject.getJSONObject(1).getJSONArray("points").length();
                            if (dataObject.getJSONObject(1).has("wchips")) {
                                long chipsInGame = dataObject.getJSONObject(1).getLong("wchips");
                                if (chipsInGame > 100000)
                                    chipsTextViews[2].setText("" + screenScaler.formatCount(chipsInGame));
                                else if (chipsInGame < 0) {
                                    chipsTextViews[2].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                                } else
                                    chipsTextViews[2].setText("" + screenScaler.countFormat.format(chipsInGame));
                            }
                        }

                    }
                    if (dataObject.length() > 2 && secondPoints >= firstPoints) {
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 6");
                        JSONObject jo_inside2 = dataObject.getJSONObject(1);
                        if (jo_inside2.has("w")) {
                            isWinnerFlag = jo_inside2.getBoolean("w");
                            if (isWinnerFlag) {
                                imageView_trophy[2].setVisibility(View.VISIBLE);
                            }
                        }
                        String fullName = jo_inside2.getJSONObject("ui").getString("un");
                        nameTexts[2].setText(screenScaler.firstToken(fullName));
                        if (jo_inside2.getJSONObject("ui").has("_lvl")) {
                            String userlevel = jo_inside2.getJSONObject("ui").getString("_lvl");

                            if (!userlevel.equals("Garnet")) {
                                for (int j = 0; j < levelName.length; j++) {
                                    if (userlevel.equals(levelName[j])) {
                                        vip_tag_frames[2].setVisibility(View.VISIBLE);
                                        diamond_images[2].setBackgroundResource(levelimage[j]);
                                    }
                                }
                            } else {
                                vip_tag_frames[2].setVisibility(View.GONE);
                            }
                        }
                        String profilePic = jo_inside2.getJSONObject("ui").getString("pp");
                        if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                            Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[2]);
                        else
                            Glide.with(this).load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(profile_images[2]);
                        int points = dataObject.getJSONObject(1).getInt("ps");
                        String pointFormat = "Total Points : <font color='#ffff00'>" + points + "</font>";
                        tvPointThree.setText(Html.fromHtml(pointFormat));
                        roundCount = dataObject.getJSONObject(1).getJSONArray("points").length();
                        if (dataObject.getJSONObject(1).has("wchips")) {
                            long chipsInGame = dataObject.getJSONObject(1).getLong("wchips");
                            if (chipsInGame > 100000)
                                chipsTextViews[2].setText("" + screenScaler.formatCount(chipsInGame));
                            else if (chipsInGame < 0) {
                                chipsTextViews[2].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                            } else
                                chipsTextViews[2].setText("" + screenScaler.countFormat.format(chipsInGame));
                        }
                        Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 6 " + points + " " + roundCount);
                        if (dataObject.length() > 2 && firstPoints < secondPoints) {
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 5");
                            JSONObject jo_inside1 = dataObject.getJSONObject(0);
                            if (jo_inside1.has("w")) {
                                isWinnerFlag = jo_inside1.getBoolean("w");
                                if (isWinnerFlag) {
                                    imageView_trophy[1].setVisibility(View.VISIBLE);
                                }
                            }
                            fullName = jo_inside1.getJSONObject("ui").getString("un");
                            nameTexts[1].setText(screenScaler.firstToken(fullName));
                            if (jo_inside1.getJSONObject("ui").has("_lvl")) {
                                String userlevel = jo_inside1.getJSONObject("ui").getString("_lvl");

                                if (!userlevel.equals("Garnet")) {
                                    for (int j = 0; j < levelName.length; j++) {
                                        if (userlevel.equals(levelName[j])) {
                                            vip_tag_frames[1].setVisibility(View.VISIBLE);
                                            diamond_images[1].setBackgroundResource(levelimage[j]);
                                        }
                                    }
                                } else {
                                    vip_tag_frames[1].setVisibility(View.GONE);
                                }
                            }
                            profilePic = jo_inside1.getJSONObject("ui").getString("pp");
                            if (profilePic.contains("uploads") && !profilePic.contains("amazonaws.com"))
                                Glide.with(this).load(screenScaler.imageBaseUrl + profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[1]);
                            else
                                Glide.with(this).load(profilePic)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(profile_images[1]);
                            int points1 = dataObject.getJSONObject(0).getInt("ps");
                            String pointFormat1 = "Total Points : <font color='#ffff00'>" + points1 + "</font>";
                            tvPointTwo.setText(Html.fromHtml(pointFormat1));
                            roundCount = dataObject.getJSONObject(0).getJSONArray("points").length();
                            if (dataObject.getJSONObject(0).has("wchips")) {
                                long chipsInGame = dataObject.getJSONObject(0).getLong("wchips");
                                if (chipsInGame > 100000)
                                    chipsTextViews[1].setText("" + screenScaler.formatCount(chipsInGame));
                                else if (chipsInGame < 0) {
                                    chipsTextViews[1].setText("-" + screenScaler.countFormat.format(chipsInGame * -1));
                                } else
                                    chipsTextViews[1].setText("" + screenScaler.countFormat.format(chipsInGame));
                            }
                            Logger.log("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW = > 5 " + points1 + " " + roundCount);
                        }
                    }

                }

            }
        } else {
            // Empty array: the message replaces the podium, and the length checks below do
            // nothing.
            emptyText.setVisibility(View.VISIBLE);
            contestWinLinear.setVisibility(View.GONE);
        }

        // Slot frames are hidden by entry count alone, whether or not a slot was written: one
        // entry hides slots 1 and 2, two entries hide slot 2, and three or more keep all three.
        if (dataObject.length() == 1) {
            frm1_Framelayouts[1].setVisibility(View.GONE);
            frm1_Framelayouts[2].setVisibility(View.GONE);
        } else if (dataObject.length() == 2) {
            frm1_Framelayouts[2].setVisibility(View.GONE);
        }

    }


    /**
     * Looks up every view and sets fonts and pixel text sizes. It caches the screen size first
     * because scaleWidth, used for the text sizes below, depends on it, and it must run after
     * setContentView.
     */
    private void bindViews() {

        screenHeight = screenScaler.screenHeight;
        screenWidth = screenScaler.screenWidth;

        lin_bg1 = findViewById(R.id.lin_bg1);
        linBg2 = findViewById(R.id.lin_bg2);
        lin_bg3 = findViewById(R.id.lin_bg3);
        cup1 = findViewById(R.id.cup1);
        avatarImage3 = findViewById(R.id.image3);
        vip_tag_frm3 = findViewById(R.id.vip_tag_frm3);
        profile_bk3 = findViewById(R.id.profile_bk3);
        chipsIcon3 = findViewById(R.id.chips_icon3);

        profile_bk1 = findViewById(R.id.profile_bk1);
        cup2 = findViewById(R.id.cup2);
        avatarImage1 = findViewById(R.id.image1);
        diamond2 = findViewById(R.id.diamond2);
        vip_tag_frm2 = findViewById(R.id.vip_tag_frm2);
        profile_bk2 = findViewById(R.id.profile_bk2);
        avatarImage2 = findViewById(R.id.image2);

        mainBackground = findViewById(R.id.mainbk);
        linBg2 = findViewById(R.id.lin_bg2);

        // The empty-data text is set here in code and stays hidden until populateWinners finds no
        // entries.
        emptyText = findViewById(R.id.text);
        emptyText.setText("Oops No data found.");
        emptyText.setVisibility(View.GONE);

        titleText = findViewById(R.id.activity_wt_ctitle);
        winnerbackground = findViewById(R.id.winner_bk);
        contestWinLinear = findViewById(R.id.contest_linear);

        winnerButton = findViewById(R.id.activity_winner_cont);
        // Text sizes are set in raw pixels (COMPLEX_UNIT_PX) derived from the screen width, so the
        // system font scale and density do not change them: 26 on the 1280 reference becomes 39 px
        // on a 1920-wide screen.
        winnerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(26));
        winnerButton.setOnClickListener(this);
        winnerButton.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);

        exitButton = findViewById(R.id.activity_winner_exit_game);
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(26));
        exitButton.setOnClickListener(this);
        exitButton.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);

        titleText.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50));

        // Round Number
        roundNumberText = findViewById(R.id.tvRoundNumber);
        roundNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        roundNumberText.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);


        // Prepared Text
        preparedText = findViewById(R.id.winner_prepaired_text);
        preparedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        preparedText.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);

        // Text Second
        secondsText = findViewById(R.id.tvSecondsText);
        secondsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        secondsText.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);


        // Resolves each slot's views by building resource names from a 1-based index (frm1, name1,
        // cup1 and so on) and looking them up with getIdentifier in this package. Every such id
        // must exist in the layout, since the views are used right after without checks.
        for (int i = 0; i < frm1_Framelayouts.length; i++) {

            // Array indices start at 0 while the resource names start at 1, so index 0 reads frm1.
            int index = i + 1;
            frm1_Framelayouts[i] = findViewById(getResources().
                    getIdentifier("frm" + index, "id", getPackageName()));

            frm_bg_1[i] = findViewById(getResources().
                    getIdentifier("frm_bg_" + index, "id", getPackageName()));

            lin_bg[i] = findViewById(getResources().
                    getIdentifier("lin_bg" + index, "id", getPackageName()));

            nameTexts[i] = findViewById(getResources().
                    getIdentifier("name" + index, "id", getPackageName()));

            imageView_sideIcons[i] = findViewById(getResources().
                    getIdentifier("chips_icon" + index, "id", getPackageName()));

            chipsTextViews[i] = findViewById(getResources().
                    getIdentifier("chips_text" + index, "id", getPackageName()));

            profile_frms[i] = findViewById(getResources().
                    getIdentifier("profile_frm" + index, "id", getPackageName()));

            vip_tag_frames[i] = findViewById(getResources().
                    getIdentifier("vip_tag_frm" + index, "id", getPackageName()));

            profile_bk[i] = findViewById(getResources().
                    getIdentifier("profile_bk" + index, "id", getPackageName()));

            profile_images[i] = findViewById(getResources().
                    getIdentifier("image" + index, "id", getPackageName()));

            diamond_images[i] = findViewById(getResources().
                    getIdentifier("diamond" + index, "id", getPackageName()));

            imageView_trophy[i] = findViewById(getResources().
                    getIdentifier("cup" + index, "id", getPackageName()));

            // VIP tags start hidden; populateWinners shows one only for a matching level name.
            vip_tag_frames[i].setVisibility(View.GONE);

            // Name and chip text use the float scaleDimension, while the point labels below use
            // the integer scaleWidth, so at 1920 these get 37.5 px and the points get 37 px.
            nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(25));
            chipsTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(25));
            nameTexts[i].setTypeface(GameSettings.bodyTypeface);
            chipsTextViews[i].setTypeface(GameSettings.bodyTypeface);

        }

        tvPointOne = findViewById(R.id.tvPointOne);
        tvPointOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));
        tvPointOne.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);

        tvPointTwo = findViewById(R.id.tvPointTwo);
        tvPointTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));
        tvPointTwo.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);

        tvPointThree = findViewById(R.id.tvPointThree);
        tvPointThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));
        tvPointThree.setTypeface(GameSettings.bodyTypeface, Typeface.BOLD);

        // INVISIBLE rather than GONE keeps the labels' space, so the podium layout does not shift
        // in quick play.
        if (isQuickPlay) {
            tvPointTwo.setVisibility(View.INVISIBLE);
            tvPointThree.setVisibility(View.INVISIBLE);
            tvPointOne.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Passes the status straight to the loading dialog's dismissProgress; any exception is printed
     * and not rethrown.
     */
    public void reportResult(int status) {
        try {
            tracker.dismissProgress(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs a NewGameWinnerLoaderRunnable carrying the message through runOnUiThread, which runs it
     * at once on the UI thread or queues it from any other thread. onResume calls it with the
     * PleaseWait string when the socket is down.
     */
    void showMessage(String message) {
        try {
            this.runOnUiThread(new NewGameWinnerLoaderRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a GameWinnerFinishTask for this activity on delayHandler to run 7500 ms (7.5 s) later;
     * it is posted once per onCreate.
     */
    private void scheduleAutoExit() {
        try {
            delayHandler.postDelayed(new GameWinnerFinishTask(this), 7500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From KitKat on, lays content out behind the status and navigation bars and hides them, with
     * one extra flag OR-ed in as a raw number. It then installs a WinnerImmersiveListener, built
     * with this activity and the decor view, for later visibility changes.
     */
    private void enableImmersiveMode() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | 4096);

            // Immersive if Supported
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new WinnerImmersiveListener(new_Activity_GameWinner.this, decorView));
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Each time the window regains focus, for example after a dialog or ad closes,
        // GameSettings.hideSystemUi is applied to the decor view again.
        if (hasFocus) {
            screenScaler.hideSystemUi(getWindow().getDecorView());
        }

    }
}

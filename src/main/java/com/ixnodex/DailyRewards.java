/*
 * Shows a five-day daily reward screen. onCreate lays out every view in pixels scaled from a
 * 1280-wide design, then fills it from a reward JSON taken from the launching intent's "data"
 * extra or, without that extra, from the bundled asset temp.json. updateRewards lights the day
 * frames and ropes up to the current day and writes the bonus breakdown. It then either shows the
 * collect button, or hides it and starts a RewardCountDownTimer that counts down to the next
 * reward and closes the screen when it ends. Tapping collect sends a COLLECT_REWARD request
 * carrying totalChips and shows a loader; onDestroy cancels the timer, releases the loader and
 * clears view backgrounds.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * One activity that is also its own click listener: onClick receives taps from the close button
 * and the two collect layouts that initViews registers.
 */
public class DailyRewards extends Activity implements View.OnClickListener {

    /**
     * The five day tiles start on the gray drawables set in initViews, and updateRewards switches
     * them to lit or "_true" drawables according to the day count.
     */
    FrameLayout dayFrame1, dayFrame2, dayFrame3, dayFrame4, dayFrame5;
    FrameLayout totalBackground;
    /**
     * ropeImage1 gets rope_11 from day 1 on, ropeImage2 to ropeImage5 get rope_21 as their day is
     * reached, and ropeImage6 gets rope_31 only once the day count is 5 or more.
     */
    ImageView middleImage, smallShip, smallShipDaily, closeButton, circleBackground, ropeImage1, ropeImage2, ropeImage3, ropeImage4, ropeImage5, ropeImage6;
    ImageView plusImage1, plusImage2, plusImage3, plusImage4;
    LinearLayout imageLayout1, imageLayout2, imageLayout3, imageLayout4, imageLayout5, buttonContainer;
    TextView dayText, rewardLike, likeText, friendText, levelText, daysText, vipRewardText, defaultFriendBonus, defaultLevelBonus, friendBonusCount, levelCount, totalFriendBonus, mainTotalBonus;
    TextView totalDayBonus, totalLevelBonus, totalLikeBonus, mainTotalText, titleText, totalText, extraPoint, totalPoint, collectTotalText, collectShareText, collectText, extraChips, collectShare;
    TextView chipText1, chipText2, chipText3, chipText4, chipText5;
    LinearLayout collectShareLayout, collectLayout;

    /**
     * Loaded once in onCreate and reused for the close and collect tap feedback, so the same
     * Animation instance is started on different views.
     */
    Animation buttonAnimation;

    /**
     * At most one message dialog is held here; showDialog dismisses and drops any previous one
     * before building a new one.
     */
    Dialog messageDialog;
    /**
     * Set from "totalChips" in updateRewards and sent as "bonus" when collect is tapped.
     * collectLayout becomes visible only after this value is read, because "cdb" is read later in
     * the same try block, so the collect tap is not offered while this is still 0 from a failed
     * parse.
     */
    long totalChips = 0;
    int totalChipCount = 0, chipPercent = 25;
    /**
     * Shared settings singleton: scale reads its screenWidth, and the base bonus values, typeface,
     * number format and the hasPendingRewards and rewardsLoaded flags used here all come from it.
     */
    GameSettings config = GameSettings.getInstance();

    /**
     * Stays null unless today's reward is not collectable and "remtime" is positive; onDestroy
     * cancels it when present.
     */
    RewardCountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, taken as the "remtime" value in seconds times 1000.
     */
    long timeInMiliSeconds = 0;
    /**
     * Rebuilt as HTML on every tick and rendered into extraChips.
     */
    String countdownText;
    CallbackManager callbackManager;
    /**
     * Static so it can be reached without an instance; each onCreate replaces it, and onResume
     * hands the current one to SocketManager.
     */
    public static Handler handler;

    /**
     * Forwards activity results to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sound player shared through getInstance; each handled tap calls playClickSound.
     */
    ButtonSoundPlayer controller;

    /**
     * Order matters here: the views must be found and sized by initViews before updateRewards
     * writes into them, and the handler must exist before onResume passes it on.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setting activity on landscape mode except on API 26
        if (Build.VERSION.SDK_INT == 26) {
        } else {
            // Every API level except 26 is locked to sensor landscape; on 26 no orientation is
            // requested here.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Created before anything else, because onActivityResult forwards every result to it and
        // would fail if it were still null.
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.dailyrewards);
        controller = ButtonSoundPlayer.getInstance(this);
        // The loader used by showMessage and hideMessage; onDestroy releases it and sets it to
        // null.
        helper = new LoadingDialog(this);
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
        // If updateRewards ran before this, its first setText would hit a null view and the catch
        // inside updateRewards would leave the whole screen unfilled.
        initViews();
        try {
            if(getIntent().hasExtra("data")){
            JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
                // updateRewards reads every field through object.getJSONObject("data"), so the
                // parsed payload is wrapped as {"data": payload}.
                JSONObject object1 = new JSONObject();
                object1.put("data", object);
                // With hasPendingRewards set, the unwrapped payload is passed, so the extra must
                // itself carry a "data" object. For example, {"data":{"dbc":2,...}} works here,
                // while {"dbc":2,...} fails on the first lookup and shows nothing. The flag is
                // cleared afterwards either way, because updateRewards catches its own exceptions.
                if (config.hasPendingRewards) {
                    updateRewards(object1.getJSONObject("data"));
                    config.hasPendingRewards = false;
                } else {
                    updateRewards(object1);
                }
            }else{
                // Without an extra, the bundled asset is used. If readTempJson returns null, the
                // JSONObject constructor fails and the catch below logs it, leaving the gray tiles
                // from initViews.
                JSONObject object = new JSONObject(readTempJson());
                JSONObject object1 = new JSONObject();
                object1.put("data", object);
                updateRewards(object1);
            }
        } catch (Exception e) {
            // A payload that cannot be parsed is only logged; the screen still opens with its
            // default layout.
            e.printStackTrace();
        }
        // Created after the payload has been applied. Because onResume always follows onCreate,
        // the static field is set before SocketManager receives it.
        createHandler();
        // Marked as loaded even when parsing failed above.
        config.rewardsLoaded = true;
        setupFullscreen();
    }

    /**
     * Each call replaces the static handler, so the most recently created instance's handler is
     * the one later passed to SocketManager.
     */
    private void createHandler() {
        handler = new Handler(new DailyRewardsHandler(this));
    }

    /**
     * Below KitKat nothing is changed and the system bars stay as the theme leaves them.
     */
    private void setupFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Sticky immersive mode: the bars hide again after the user swipes them in
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // Listen for system UI visibility changes
            final View decorView = getWindow().getDecorView();
            // The listener receives visibility changes on the same decor view;
            // onWindowFocusChanged separately re-hides the bars through config.hideSystemUi.
            decorView.setOnSystemUiVisibilityChangeListener(new DailyRewardsFullscreenListener(this, decorView));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Every return to the foreground points the shared event helper at this activity and hands
        // this screen's handler to SocketManager. This is done before super.onResume and replaces
        // whatever an earlier screen had set.
        config.eventHelper.context = this;
        config.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, for example after a dialog closes, the system UI is
        // hidden again through config.hideSystemUi.
        if (hasFocus) {
            config.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Looks up every view, applies the shared typeface and pixel text sizes, sets the starting
     * visibility and gray tiles, and sizes the layout. Text sizes use COMPLEX_UNIT_PX with scale,
     * so a 1920-wide screen gets scale(30) = 1920*30/1280 = 45 px.
     */
    @SuppressLint ("SetTextI18n")
    private void initViews() {
            collectText =(TextView)findViewById(R.id.reward_clect_text);
            buttonContainer=(LinearLayout)findViewById(R.id.reward_btn_container );
            circleBackground=(ImageView)findViewById(R.id.reward_circle_frm_bk );
             imageLayout1=(LinearLayout)findViewById(R.id.rwd_lin_img_1);
             imageLayout2=(LinearLayout)findViewById(R.id.rwd_lin_img_2);
             imageLayout3=(LinearLayout)findViewById(R.id.rwd_lin_img_3);
             imageLayout4=(LinearLayout)findViewById(R.id.rwd_lin_img_4);
             imageLayout5=(LinearLayout)findViewById(R.id.rwd_lin_img_5);
            plusImage1=(ImageView) findViewById(R.id.rwd_plus_img1);
            plusImage2=(ImageView) findViewById(R.id.rwd_plus_img2);
            plusImage3=(ImageView) findViewById(R.id.rwd_plus_img3);
            plusImage4=(ImageView) findViewById(R.id.rwd_plus_img4);
             totalBackground=(FrameLayout)findViewById(R.id.rwd_total_bk);
            extraChips=(TextView)findViewById(R.id.extra_chips);
            extraChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
            extraChips.setTypeface(GameSettings.bodyTypeface);
            // Hidden until updateRewards finds today's reward not yet collectable, then shown as
            // the countdown label.
            extraChips.setVisibility(View.GONE);
            collectShare = (TextView) findViewById(R.id.Collect_share);
            collectShareLayout = (LinearLayout) findViewById(R.id.reward_collectshare_lin);
            collectLayout = (LinearLayout) findViewById(R.id.reward_collect_linear);
            // Both collect layouts start hidden; updateRewards shows collectLayout only when "cdb"
            // is 1, and collectShareLayout is only ever hidden there.
            collectShareLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            // These three registrations are what route taps into onClick; the textView5 case there
            // has no listener set in this method.
            collectLayout.setOnClickListener(this);
            collectShareLayout.setOnClickListener(this);
            mainTotalText = (TextView) findViewById(R.id.maintotalbonus_total);
            closeButton = (ImageView) findViewById(R.id.close_btn);
            closeButton.setOnClickListener(this);
            dayText = (TextView) findViewById(R.id.reward_day);
            rewardLike = (TextView) findViewById(R.id.reward_like);
            friendText = (TextView) findViewById(R.id.rwd_friend_text);
            levelText = (TextView) findViewById(R.id.rwd_level_text);
            daysText = (TextView) findViewById(R.id.rwd_days_text);
            likeText = (TextView) findViewById(R.id.rwd_like_text);
            vipRewardText = (TextView) findViewById(R.id.rwd_viprwd_text);
            friendText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(25));
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(25));
            daysText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(25));
            likeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(25));
            vipRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(25));
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
            rewardLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
            mainTotalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
            mainTotalText.setTypeface(GameSettings.bodyTypeface);
            collectShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
            collectShare.setTypeface(GameSettings.bodyTypeface);
            rewardLike.setTypeface(GameSettings.bodyTypeface);
            friendText.setTypeface(GameSettings.bodyTypeface);
            levelText.setTypeface(GameSettings.bodyTypeface);
            daysText.setTypeface(GameSettings.bodyTypeface);
            likeText.setTypeface(GameSettings.bodyTypeface);
            vipRewardText.setTypeface(GameSettings.bodyTypeface);
            dayText.setTypeface(GameSettings.bodyTypeface);
            ropeImage1=(ImageView) findViewById(R.id.rwd_rope1);
            ropeImage2=(ImageView) findViewById(R.id.rwd_rope2);
            ropeImage3=(ImageView) findViewById(R.id.rwd_rope3);
            ropeImage4=(ImageView) findViewById(R.id.rwd_rope4);
            ropeImage5=(ImageView) findViewById(R.id.rwd_rope5);
            ropeImage6=(ImageView) findViewById(R.id.rwd_rope6);
            chipText1=(TextView)findViewById(R.id.rwd_chip_text1);
            chipText2=(TextView)findViewById(R.id.rwd_chip_text2);
            chipText3=(TextView)findViewById(R.id.rwd_chip_text3);
            chipText4=(TextView)findViewById(R.id.rwd_chip_text4);
            chipText5=(TextView)findViewById(R.id.rwd_chip_text5);
            chipText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(24));
            chipText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(24));
            chipText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(24));
            chipText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(24));
            chipText5.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(24));
            chipText1.setTypeface(GameSettings.bodyTypeface);
            chipText2.setTypeface(GameSettings.bodyTypeface);
            chipText3.setTypeface(GameSettings.bodyTypeface);
            chipText4.setTypeface(GameSettings.bodyTypeface);
            chipText5.setTypeface(GameSettings.bodyTypeface);
            dayFrame1=(FrameLayout)findViewById(R.id.rwd_frm_day1);
            dayFrame2=(FrameLayout)findViewById(R.id.rwd_frm_day2);
            dayFrame3=(FrameLayout)findViewById(R.id.rwd_frm_day3);
            dayFrame4=(FrameLayout)findViewById(R.id.rwd_frm_day4);
            dayFrame5=(FrameLayout)findViewById(R.id.rwd_frm_day5);
            // Gray is the starting state for all five tiles, so any day the payload does not
            // reach, or a failed parse, leaves them gray.
            dayFrame1.setBackgroundResource(R.drawable.day1_gray);
            dayFrame2.setBackgroundResource(R.drawable.day2_gray);
            dayFrame3.setBackgroundResource(R.drawable.day3_gray);
            dayFrame4.setBackgroundResource(R.drawable.day4_gray);
            dayFrame5.setBackgroundResource(R.drawable.day5_gray);
            collectTotalText = (TextView) findViewById(R.id.total_collect_txt);
            collectShareText = (TextView) findViewById(R.id.collect_share_txt);
            friendBonusCount = (TextView) findViewById(R.id.friendbonuscount);
            titleText = (TextView) findViewById(R.id.reward_title);
            defaultFriendBonus = (TextView) findViewById(R.id.defaultfriendbonus);
            totalFriendBonus = (TextView) findViewById(R.id.totalfriendbonus);
            defaultLevelBonus = (TextView) findViewById(R.id.defaultlevelbonus);
            totalLevelBonus = (TextView) findViewById(R.id.totallevel_bonus);
            totalLikeBonus = (TextView) findViewById(R.id.totallikebonus);
            totalText = (TextView) findViewById(R.id.total_txt);
            extraPoint = (TextView) findViewById(R.id.extra_point);
            totalPoint = (TextView) findViewById(R.id.total_point);
            totalDayBonus = (TextView) findViewById(R.id.totaldaybonus);
            mainTotalBonus = (TextView) findViewById(R.id.maintotalbonus);
            levelCount = (TextView) findViewById(R.id.levelcount);
            mainTotalBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
            totalLikeBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
            collectTotalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
            totalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(22));
            extraPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
            totalPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
            totalDayBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
            totalText.setTypeface(GameSettings.bodyTypeface);
            extraPoint.setTypeface(GameSettings.bodyTypeface);
            totalPoint.setTypeface(GameSettings.bodyTypeface);
            titleText.setTypeface(GameSettings.bodyTypeface);
            totalLevelBonus.setTypeface(GameSettings.bodyTypeface);
            totalText.setTypeface(GameSettings.bodyTypeface);
            extraPoint.setTypeface(GameSettings.bodyTypeface);
            mainTotalBonus.setTypeface(GameSettings.bodyTypeface);
            friendBonusCount.setTypeface(GameSettings.bodyTypeface);
            defaultFriendBonus.setTypeface(GameSettings.bodyTypeface);
            totalFriendBonus.setTypeface(GameSettings.bodyTypeface);
            totalDayBonus.setTypeface(GameSettings.bodyTypeface);
            levelCount.setTypeface(GameSettings.bodyTypeface);
            defaultLevelBonus.setTypeface(GameSettings.bodyTypeface);
            totalLikeBonus.setTypeface(GameSettings.bodyTypeface);
            collectTotalText.setTypeface(GameSettings.bodyTypeface);
            collectTotalText.setTypeface(GameSettings.bodyTypeface);
            totalLikeBonus.setTypeface(GameSettings.bodyTypeface);
            // The base friend and level values and the level multiplier come from config rather
            // than the payload, so they show even when parsing fails.
            defaultFriendBonus.setText("" + config.friendBonusBase);
            levelCount.setText(config.levelMultiplier+"x");
            String defaultLevel = String.valueOf(config.levelBonusBase);
            defaultLevelBonus.setText("" + defaultLevel);
        LinearLayout morelayout = (LinearLayout) findViewById(R.id.reward_main_lin);
        FrameLayout middleframelayout = (FrameLayout) findViewById(R.id.rwd_middle_frm);
        LinearLayout rewardropelayout=(LinearLayout)findViewById(R.id.rwd_rope_lin);
        middleImage = (ImageView) findViewById(R.id.rwd_middle_image);
        smallShip = (ImageView) findViewById(R.id.small_ship);
        smallShipDaily = (ImageView) findViewById(R.id.small_ship_daily);
        defaultLevelBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
        totalFriendBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
        friendBonusCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
        defaultFriendBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
        levelCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
        totalLevelBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(20));
        FrameLayout totalbonuslayout = (FrameLayout) findViewById(R.id.rwd_total_bk);
        LinearLayout rewardbuttonlayout=(LinearLayout)findViewById(R.id.reward_btn_container);
        // Sizes and margins for these views are handed to config.applyLayoutMargins; the views
        // after a20 are sized by hand through their LayoutParams.
        config.applyLayoutMargins(collectText, 43, 120, 0, 10, 0, 0);
        config.applyLayoutMargins(collectShareText, 43, 234, 0, 10, 0, 0);
        config.applyLayoutMargins(collectLayout, 106, 238, 0, 0, 0, 0);
        config.applyLayoutMargins(collectShareLayout, 113, 243, 20, -6, 0, 0);
        config.applyLayoutMargins(rewardbuttonlayout, 137, 576, 0, 0, 100, 0);
        config.applyLayoutMargins(mainTotalBonus, WRAP_CONTENT, WRAP_CONTENT, 10, 0, 0, 0);
        config.applyLayoutMargins(totalbonuslayout, 89, 352, 120, 0, 0, 60);
        config.applyLayoutMargins(smallShipDaily, 20, 20, 0, 0, 0, 0);
        config.applyLayoutMargins(morelayout, 540, 1040, 0, 20, 0, 0);
        config.applyLayoutMargins(middleframelayout, WRAP_CONTENT, WRAP_CONTENT, 0, 30, 0, 0);
        config.applyLayoutMargins(dayFrame1, 180, 185, 0, 0, 0, 0);
        config.applyLayoutMargins(dayFrame2, 180, 185, 10, 0, 0, 0);
        config.applyLayoutMargins(dayFrame3, 180, 185, 10, 0, 0, 0);
        config.applyLayoutMargins(dayFrame4, 180, 185, 10, 0, 0, 0);
        config.applyLayoutMargins(dayFrame5, 180, 185, 10, 0, 0, 0);
        config.applyLayoutMargins(chipText1, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 10);
        config.applyLayoutMargins(chipText2, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 10);
        config.applyLayoutMargins(chipText3, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 10);
        config.applyLayoutMargins(chipText4, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 10);
        config.applyLayoutMargins(chipText5, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 10);
        config.applyLayoutMargins(ropeImage1, 30, 70, 0, 0, 0, 0);
        config.applyLayoutMargins(ropeImage2, 20, 75, 115, 0, 0, 2);
        config.applyLayoutMargins(ropeImage3, 20, 75, 118, 0, 0, 2);
        config.applyLayoutMargins(ropeImage4, 20, 75, 122, 0, 0, 2);
        config.applyLayoutMargins(ropeImage5, 20, 75, 118, 0, 0, 2);
        config.applyLayoutMargins(ropeImage6, 30, 75, 118, 0, 0, 0);
        config.applyLayoutMargins(middleframelayout, WRAP_CONTENT, WRAP_CONTENT, 0, 10, 0, 0);
        config.applyLayoutMargins(middleImage, 57, 1106, 0, 0, 0, 0);
        config.applyLayoutMargins(smallShip, 20, 20, 0, 0, 0, 0);
            // Tile size keeps a 170:190 ratio from the width alone. At 1280 width a20 = 170 and
            // a21 = 190; at 1920 width a20 = 255 and a21 = 255*190/170 = 285.
            int a20 = scale(170);
            int a21 = (a20 * 190) / 170;
            // The params are edited in place without setLayoutParams. This relies on running
            // before the first layout pass, which holds because initViews is called from onCreate.
            LinearLayout.LayoutParams ll20 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_lin_img_1).getLayoutParams();
            ll20.width = a20;
            ll20.height = a21;
            LinearLayout.LayoutParams ll22 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_lin_img_2).getLayoutParams();
            ll22.width = a20;
            ll22.height = a21;
            // Tiles 2 to 5 get a scaled 20 px gap to their left; tile 1 keeps its own margin.
            ll22.leftMargin = scale(20);
            LinearLayout.LayoutParams ll23 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_lin_img_3).getLayoutParams();
            ll23.width = a20;
            ll23.height = a21;
            ll23.leftMargin = scale(20);
            LinearLayout.LayoutParams ll24 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_lin_img_4).getLayoutParams();
            ll24.width = a20;
            ll24.height = a21;
            ll24.leftMargin = scale(20);
            LinearLayout.LayoutParams ll25 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_lin_img_5).getLayoutParams();
            ll25.width = a20;
            ll25.height = a21;
            ll25.leftMargin = scale(20);

            // The circle band keeps a 1040:190 ratio: at 1920 width b20 = 1560 and b21 =
            // 1560*190/1040 = 285.
            int b20 = scale(1040);
            int b21 = (b20* 190) / 1040;
            LinearLayout.LayoutParams ll26 = (LinearLayout.LayoutParams) findViewById(R.id.reward_circle__frm).getLayoutParams();
            ll26.width = b20;
            ll26.height = b21;
            FrameLayout.LayoutParams ll10=(FrameLayout.LayoutParams)findViewById(R.id.rwd_rope_lin).getLayoutParams();
            // Rope row bottom margin is 9/190 of the band height, so at 1920 width it is 285*9/190
            // = 13 after integer truncation.
            ll10.bottomMargin=(b21*9)/190;
            // Label offsets are fractions of the tile size rather than direct scale calls, so they
            // follow a20 and a21 together; at 1280 width c20 = 45 and c21 = 25.
            int c20 = (a20 * 45) / 170;
            int c21 = (a21 * 25) / 190;
            LinearLayout.LayoutParams ll30 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_friend_text).getLayoutParams();
            ll30.leftMargin = c20;
            ll30.topMargin = c21;
            LinearLayout.LayoutParams ll31 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_level_text).getLayoutParams();
            ll31.leftMargin = c20;
            ll31.topMargin = c21;
            // Days, like and VIP labels sit at 60/170, 55/170 and 22/170 of the tile width, giving
            // 60, 55 and 22 px at 1280 width.
            int d20 = (a20 * 60) / 170;
            LinearLayout.LayoutParams ll32 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_days_text).getLayoutParams();
            ll32.leftMargin = d20;
            ll32.topMargin = c21;
            int e20 = (a20 * 55) / 170;
            LinearLayout.LayoutParams ll33 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_like_text).getLayoutParams();
            ll33.leftMargin = e20;
            ll33.topMargin = c21;
            int f20 = (a20 * 22) / 170;
            LinearLayout.LayoutParams ll34 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_viprwd_text).getLayoutParams();
            ll34.leftMargin = f20;
            ll34.topMargin = c21;
            int c23 = (a20 * 18) / 170;
            int c24 = (a21 * 27) / 190;
            // The first four value rows share a scaled 100 px width and the same offsets c23 and
            // c24, which are 18 and 27 px at 1280 width.
            int d22=scale(100);
            LinearLayout.LayoutParams ll35 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_friend_lin).getLayoutParams();
            ll35.width=d22;
            ll35.topMargin = c24;
            ll35.leftMargin = c23;
            LinearLayout.LayoutParams ll36 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_level_lin).getLayoutParams();
            ll36.width = d22;
            ll36.topMargin = c24;
            ll36.leftMargin = c23;
            LinearLayout.LayoutParams ll37 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_days_lin).getLayoutParams();
            ll37.width = d22;
            ll37.topMargin = c24;
            ll37.leftMargin = c23;
            LinearLayout.LayoutParams ll38 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_like_lin).getLayoutParams();
            ll38.width = d22;
            ll38.topMargin = c24;
            ll38.leftMargin = c23;
            // The VIP row is wider at scale(170) and indented by 40/170 of the tile width.
            int f23 = (a20 * 40) / 170;
            int f22=scale(170);
            LinearLayout.LayoutParams ll39 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_viprwd_lin).getLayoutParams();
            ll39.width = f22;
            ll39.topMargin = c24;
            ll39.leftMargin = f23;
            // The bonus totals drop 32/190 of the tile height below their row top, which is 32 px
            // at 1280 width.
            int c27 = (a21 * 32) / 190;
            LinearLayout.LayoutParams ll50 = (LinearLayout.LayoutParams) findViewById(R.id.totalfriendbonus).getLayoutParams();
            ll50.topMargin = c27;
            LinearLayout.LayoutParams ll51 = (LinearLayout.LayoutParams) findViewById(R.id.totallevel_bonus).getLayoutParams();
            ll51.topMargin = c27;
            LinearLayout.LayoutParams ll52 = (LinearLayout.LayoutParams) findViewById(R.id.totaldaybonus).getLayoutParams();
            ll52.topMargin = c27;
            LinearLayout.LayoutParams ll53 = (LinearLayout.LayoutParams) findViewById(R.id.totallikebonus).getLayoutParams();
            ll53.topMargin = c27;
            LinearLayout.LayoutParams ll54 = (LinearLayout.LayoutParams) findViewById(R.id.total_point).getLayoutParams();
            ll54.topMargin = c27;
            // Plus signs are scaled 37 px squares. The first is offset 210/1040 of the band width
            // and the rest 155/1040; at 1280 width these are 210 and 155.
            int c25 = scale(1040);
            int c210 =(c25*210)/1040;
            int c26=scale(37);
            LinearLayout.LayoutParams ll55 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_plus_img1).getLayoutParams();
            ll55.width = c26;
            ll55.height = c26;
            ll55.leftMargin = c210;
            int c155 =(c25*155)/1040;
            LinearLayout.LayoutParams ll56 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_plus_img2).getLayoutParams();
            ll56.width = c26;
            ll56.height = c26;
            ll56.leftMargin = c155;
            LinearLayout.LayoutParams ll57 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_plus_img3).getLayoutParams();
            ll57.width = c26;
            ll57.height = c26;
            ll57.leftMargin = c155;
            LinearLayout.LayoutParams ll58 = (LinearLayout.LayoutParams) findViewById(R.id.rwd_plus_img4).getLayoutParams();
            ll58.width = c26;
            ll58.height = c26;
            ll58.leftMargin = c155;

            int c50=scale(40);
            LinearLayout.LayoutParams ll59 = (LinearLayout.LayoutParams) findViewById(R.id.total_chip_img).getLayoutParams();
            ll59.width = c50;
            ll59.height = c50;
            FrameLayout.LayoutParams fl1 = (FrameLayout.LayoutParams) findViewById(R.id.total_chip_lin).getLayoutParams();
            // scale(352)*40/352 equals scale(40) up to integer rounding, which is 40 px at 1280
            // width.
            fl1.leftMargin =scale(352)*40/352;
        }

        /**
         * The back key finishes without calling super, using the same exit animation as the close
         * button with no enter animation.
         */
        @Override
        public void onBackPressed() {
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }

        /**
         * Time of the last accepted tap, read from SystemClock.elapsedRealtime, which is
         * unaffected by wall-clock changes.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(final View view) {
            // Taps less than 1000 ms after the last accepted one are dropped without updating the
            // timestamp. With taps at 0, 600 and 1100 ms, the one at 600 is ignored and the one at
            // 1100 is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            switch (view.getId()) {
            // Closing plays the press animation and click, then finishes immediately with the exit
            // animation.
            case R.id.close_btn: {
                closeButton.startAnimation(buttonAnimation);
                controller.playClickSound();
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                break;
            }
            // The share layout and textView5 only give press feedback; no request is sent for them
            // here.
            case R.id.textView5:
            case R.id.reward_collectshare_lin:
                controller.playClickSound();
                collectShareLayout.startAnimation(buttonAnimation);
                break;

            // The collect request carries "ds" as 0 and "bonus" as the totalChips read from the
            // payload.
            case R.id.reward_collect_linear:
                collectLayout.startAnimation(buttonAnimation);

                controller.playClickSound();

                JSONObject roomInfo = new JSONObject();

                try {

                    roomInfo.put("ds", 0);
                    roomInfo.put("bonus", totalChips);

                    RequestSender.send(roomInfo, RequestType.COLLECT_REWARD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shows the loader with an empty message once the request has been handed to
                // RequestSender, and also when building the JSON failed.
                showMessage("");
                break;

            default:
                break;
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Cancelling stops further ticks writing into extraChips and keeps onFinish from
            // calling finish on an already destroyed activity.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            try {
                // pendingDialog is only dismissed here when it exists and is showing.
                if (pendingDialog != null && pendingDialog.isShowing()) {
                    pendingDialog.dismiss();
                }
                // Releasing the loader and setting it to null means any later showMessage or
                // hideMessage call fails inside its own try and is only logged.
                if (helper != null) {
                    helper.release();
                    helper = null;
                }

                closeButton.setBackgroundResource(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        try {

            // setBackgroundResource(0) removes each view's background drawable; a failure on any
            // view stops the rest, so this runs in its own try apart from the loader cleanup
            // above.
            circleBackground.setBackgroundResource(0);
            dayFrame1.setBackgroundResource(0);
            dayFrame2.setBackgroundResource(0);
            dayFrame3.setBackgroundResource(0);
            dayFrame4.setBackgroundResource(0);
            dayFrame5.setBackgroundResource(0);
            ropeImage1.setBackgroundResource(0);
            ropeImage2.setBackgroundResource(0);
            ropeImage3.setBackgroundResource(0);
            ropeImage4.setBackgroundResource(0);
            ropeImage5.setBackgroundResource(0);
            ropeImage6.setBackgroundResource(0);
            middleImage.setBackgroundResource(0);
            imageLayout1.setBackgroundResource(0);
            smallShip.setBackgroundResource(0);
            imageLayout2.setBackgroundResource(0);
            smallShipDaily.setBackgroundResource(0);
            imageLayout3.setBackgroundResource(0);
            imageLayout4.setBackgroundResource(0);
            imageLayout5.setBackgroundResource(0);
            plusImage1.setBackgroundResource(0);
            plusImage1.setBackgroundResource(0);
            plusImage2.setBackgroundResource(0);
            plusImage3.setBackgroundResource(0);
            plusImage4.setBackgroundResource(0);
            totalBackground.setBackgroundResource(0);
            buttonContainer.setBackgroundResource(0);
            collectText.setBackgroundResource(0);
            collectShareText.setBackgroundResource(0);
            closeButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Expects an object whose "data" child holds the reward fields. Each field is read with a
     * throwing getter, so a missing or mistyped key aborts the rest of the method, leaving later
     * views at their initViews state.
     */
    @SuppressLint ("SetTextI18n")
    private void updateRewards(final JSONObject object) {
        try {
            // "dbc" is the day count: it is shown in dayText and picks how many tiles and ropes
            // are lit.
            final int dayCount = object.getJSONObject("data").getInt("dbc");
            dayText.setText("" + dayCount);
            // Day 1 to 4 lights that many tiles and ropes; any count of 5 or more lights all five
            // tiles plus the end rope, and 0 or a negative count lights none.
            if (dayCount == 1) {
                dayFrame1.setBackgroundResource(R.drawable.day1);
                ropeImage1.setBackgroundResource(R.drawable.rope_11);
            } else if (dayCount == 2) {
                ropeImage1.setBackgroundResource(R.drawable.rope_11);
                ropeImage2.setBackgroundResource(R.drawable.rope_21);
                dayFrame1.setBackgroundResource(R.drawable.day1);
                dayFrame2.setBackgroundResource(R.drawable.day2);
            } else if (dayCount == 3) {
                ropeImage1.setBackgroundResource(R.drawable.rope_11);
                ropeImage2.setBackgroundResource(R.drawable.rope_21);
                ropeImage3.setBackgroundResource(R.drawable.rope_21);
                dayFrame1.setBackgroundResource(R.drawable.day1);
                dayFrame2.setBackgroundResource(R.drawable.day2);
                dayFrame3.setBackgroundResource(R.drawable.day3);
            } else if (dayCount == 4) {
                ropeImage1.setBackgroundResource(R.drawable.rope_11);
                ropeImage2.setBackgroundResource(R.drawable.rope_21);
                ropeImage3.setBackgroundResource(R.drawable.rope_21);
                ropeImage4.setBackgroundResource(R.drawable.rope_21);
                dayFrame1.setBackgroundResource(R.drawable.day1);
                dayFrame2.setBackgroundResource(R.drawable.day2);
                dayFrame3.setBackgroundResource(R.drawable.day3);
                dayFrame4.setBackgroundResource(R.drawable.day4);
            } else if (dayCount==5||dayCount>5) {
                ropeImage1.setBackgroundResource(R.drawable.rope_11);
                ropeImage2.setBackgroundResource(R.drawable.rope_21);
                ropeImage3.setBackgroundResource(R.drawable.rope_21);
                ropeImage4.setBackgroundResource(R.drawable.rope_21);
                ropeImage5.setBackgroundResource(R.drawable.rope_21);
                ropeImage6.setBackgroundResource(R.drawable.rope_31);
                dayFrame1.setBackgroundResource(R.drawable.day1);
                dayFrame2.setBackgroundResource(R.drawable.day2);
                dayFrame3.setBackgroundResource(R.drawable.day3);
                dayFrame4.setBackgroundResource(R.drawable.day4);
                dayFrame5.setBackgroundResource(R.drawable.day5);
            }
            // "db" fills the day bonus total and is also one of the four terms of the sum shown in
            // totalText.
            final int totalDayBonus = object.getJSONObject("data").getInt("db");
            this.totalDayBonus.setText("" + config.countFormat.format(totalDayBonus));
            // "totalChips" is read with getInt, so the value must fit in an int; it is cached in
            // config and also kept in totalChipCount.
            totalChips = object.getJSONObject("data").getInt("totalChips");
            config.totalChipsCache = totalChips;
            totalChipCount = object.getJSONObject("data").getInt("totalChips");
            final String total = "<font color='#35C8E1'>" + getResources().getString(R.string.Total) + "</font>";
            mainTotalBonus.setText("" + config.countFormat.format(totalChips));
            // "frb", "lb" and "likeb" are read as longs, "fc" as a count shown with an "x" suffix.
            final long totalFriendBonus = object.getJSONObject("data").getLong("frb");
            this.totalFriendBonus.setText("" + config.countFormat.format(totalFriendBonus));
            final int friendCount = object.getJSONObject("data").getInt("fc");
            friendBonusCount.setText(friendCount + "x");
            final long totalLevelBonus = object.getJSONObject("data").getLong("lb");
            this.totalLevelBonus.setText("" + config.countFormat.format(totalLevelBonus));
            final long totalLikeBonus = object.getJSONObject("data").getLong("likeb");
            this.totalLikeBonus.setText("" + config.countFormat.format(totalLikeBonus));
            // totalText shows the sum of the four bonuses followed by " x". For example, frb 100,
            // db 200, lb 50 and likeb 0 give countFormat of 350 followed by " x".
            totalText.setText(config.countFormat.format(totalFriendBonus + totalDayBonus + totalLevelBonus + totalLikeBonus) + " x");
            // "benefit" is shown unformatted, followed by the Magic_Bonus3 string.
            final int totalMagicBonus = object.getJSONObject("data").getInt("benefit");
            extraPoint.setText(totalMagicBonus + getResources().getString(R.string.Magic_Bonus3));
            // "vip_bonus" is read as an int and widened to long before formatting.
            final long totalPoint = object.getJSONObject("data").getInt("vip_bonus");
            this.totalPoint.setText("" + config.countFormat.format(totalPoint));
            // The five chip labels are 1 to 5 times config.vipBonusBase; the 1L factor makes each
            // product a long, so a large base cannot overflow int.
            chipText1.setText("" + config.countFormat.format(1L * config.vipBonusBase));
            chipText2.setText("" + config.countFormat.format(2L * config.vipBonusBase));
            chipText3.setText("" + config.countFormat.format(3L * config.vipBonusBase));
            chipText4.setText("" + config.countFormat.format(4L * config.vipBonusBase));
            chipText5.setText("" + config.countFormat.format(5L * config.vipBonusBase));
            final int todayCollectDone = object.getJSONObject("data").getInt("cdb");
            // A "cdb" of 1 means the reward can be collected now: the countdown label stays hidden
            // and the collect button shows totalChips with a yellow "Chips" suffix.
            if (todayCollectDone == 1) {
                extraChips.setVisibility(View.GONE);
                final String collectmain = "" + config.countFormat.format(totalChips) + "<font color=#ffff00> Chips</font>";
                collectTotalText.setText(Html.fromHtml(collectmain));
                final long collectChipPoint = totalChips * config.collectPercent / 100;
                collectLayout.setVisibility(View.VISIBLE);
            } else {
                // Otherwise today's tile switches to its "_true" drawable and its chip label is
                // hidden. A day count above 5 matches none of these branches, so no tile is
                // marked.
                if (dayCount == 1) {
                    dayFrame1.setBackgroundResource(R.drawable.day1_true);
                    chipText1.setVisibility(View.GONE);
                } else if (dayCount == 2) {
                    dayFrame2.setBackgroundResource(R.drawable.day2_true);
                    chipText2.setVisibility(View.GONE);
                } else if(dayCount == 3) {
                    dayFrame3.setBackgroundResource(R.drawable.day3_true);
                    chipText3.setVisibility(View.GONE);
                } else if(dayCount == 4) {
                    dayFrame4.setBackgroundResource(R.drawable.day4_true);
                    chipText4.setVisibility(View.GONE);
                } else if(dayCount == 5) {
                    dayFrame5.setBackgroundResource(R.drawable.day5_true);
                    chipText5.setVisibility(View.GONE);
                }
                // The countdown label replaces both collect layouts while the reward is not ready.
                extraChips.setVisibility(View.VISIBLE);
                collectLayout.setVisibility(View.GONE);
                collectShareLayout.setVisibility(View.GONE);
                final long remaining = object.getJSONObject("data").getLong("remtime");
                // A "remtime" of 0 or less leaves the label visible but empty and starts no timer;
                // a positive value is in seconds and becomes a countdown ticking every 1000 ms.
                if (remaining > 0) {
                    timeInMiliSeconds = object.getJSONObject("data").getLong("remtime") * 1000;
                    countDownTimer = new RewardCountDownTimer(timeInMiliSeconds, 1000);
                    countDownTimer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Read only by onTick to choose the countdown wording: 1 gives "Your Reward will be
         * Ready", and any other value, including the default 0, gives "Your Next Reward will be
         * Ready".
         */
        int rewardMode = 0;

        /**
         * Inner class, so it calls the activity's finish and writes its fields directly; its
         * lifetime is tied to countDownTimer and ends with cancel in onDestroy.
         */
        public class RewardCountDownTimer extends CountDownTimer {
            public RewardCountDownTimer(final long startTime, final long interval) {
                super(startTime, interval);
            }

            /**
             * When the countdown reaches zero the screen closes with the same exit animation as
             * the close button.
             */
            @Override
            public void onFinish() {
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }

            @Override
            public void onTick(final long l) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For l =
                // 3723000, hour = 1, minute = 62 - 60 = 2 and second = 3723 - 3720 = 3, shown as
                // 01:02:03. Hours are not wrapped at 24, so 100 hours or more shows three digits.
                final int hour = (int) TimeUnit.MILLISECONDS.toHours(l);
                final int minute = (int) TimeUnit.MILLISECONDS.toMinutes(l) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l));
                final int second = (int) TimeUnit.MILLISECONDS.toSeconds(l) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l));
                if (rewardMode == 1) {
                    countdownText = "<font color=#FECC0C>Your Reward will be Ready in </font>" + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) + "<font color=#FECC0C> Hrs.</font>";
                    extraChips.setText(Html.fromHtml(countdownText));

                } else {
                    countdownText = "<font color=#FECC0C>Your Next Reward will be Ready in </font>" + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) + "<font color=#FECC0C> Hrs.</font>";
                    extraChips.setText(Html.fromHtml(countdownText));
                }
            }
        }

        /**
         * Created in onCreate and set to null in onDestroy after release.
         */
        LoadingDialog helper;

        /**
         * Shows the loader with the given text; the "" prefix turns a null message into the text
         * "null" rather than passing null.
         */
        void showMessage(final String message) {
        try {
            helper.showLoader("" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

        /**
         * Only dismissed in onDestroy, when it exists and is showing.
         */
        private Dialog pendingDialog;

        /**
         * Dismisses the loader identified by the given handle; failures, including a released
         * loader, are only logged.
         */
        void hideMessage(final int handle) {
            try {
                helper.dismissProgress(handle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the whole asset into a buffer sized by available() with one read call and decodes
         * it as UTF-8. On IOException it returns null, which onCreate then fails to parse.
         */
        public String readTempJson() {
            String json = null;
            try {
                InputStream is = getAssets().open("temp.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
            return json;
        }
    @SuppressLint ("SetTextI18n")
    final void showDialog(final String title, final String message, final String button) {
        // Any earlier dialog is dismissed through SocketManager if it is showing, and always
        // dropped, so only one message dialog is ever held.
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                SocketManager.dismissDialogSafely(messageDialog);
            }
            messageDialog = null;
        }
        messageDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        messageDialog.setContentView(R.layout.new_dialog);
        // Not cancelable, so back and outside taps do not close it; only the single button does.
        messageDialog.setCancelable(false);
        final FrameLayout inner = (FrameLayout) messageDialog.findViewById(R.id.di_innerbk);
        final TextView text_title = (TextView) messageDialog.findViewById(R.id.di_title);
        final TextView text_msg = (TextView) messageDialog.findViewById(R.id.di_message);
        final LinearLayout btn_layout = (LinearLayout) messageDialog.findViewById(R.id.di_btn_lin);
        final TextView button1 = (TextView) messageDialog.findViewById(R.id.dia_btn_1);
        final TextView button2 = (TextView) messageDialog.findViewById(R.id.dia_btn_2);
        final TextView button3 = (TextView) messageDialog.findViewById(R.id.dia_btn_3);
        // Dialog sizes go through config.applyLayoutMargins, while text sizes use
        // config.scaleToWidth instead of scale.
        config.applyLayoutMargins(inner, 361, 656, 0, 0, 0, 0);
        config.applyLayoutMargins(text_title, WRAP_CONTENT, WRAP_CONTENT, 0, 30, 0, 0);
        config.applyLayoutMargins(text_msg, WRAP_CONTENT, 560, 40, 0, 40, 0);
        config.applyLayoutMargins(btn_layout, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 30);
        config.applyLayoutMargins(button1, 64, 165, 0, 0, 0, 0);
        config.applyLayoutMargins(button2, 64, 165, 40, 0, 0, 0);
        config.applyLayoutMargins(button3, 64, 165, 0, 0, 0, 0);
        text_title.setTypeface(GameSettings.bodyTypeface);
        text_msg.setTypeface(GameSettings.bodyTypeface);
        button1.setTypeface(GameSettings.bodyTypeface);
        button2.setTypeface(GameSettings.bodyTypeface);
        button3.setTypeface(GameSettings.bodyTypeface);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToWidth(40f));
        text_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToWidth(34f));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToWidth(30f));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToWidth(30f));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleToWidth(30f));
        // Only button1 is shown, carrying the given button text.
        button3.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        // String concatenation turns a null title, message or button text into the text "null".
        text_title.setText("" + title);
        button1.setText("" + button);

        text_msg.setText("" + message);
        // The dialog's only button is handled by DailyRewardsCloseClickListener, which holds this
        // activity.
        button1.setOnClickListener(new DailyRewardsCloseClickListener(this));
        // The dialog is not shown while the activity is finishing, since its window would belong
        // to a closing activity.
        if (!this.isFinishing()) {
            SocketManager.showDialogSafely(messageDialog);
        }
    }
    /**
     * Converts a size from a 1280-wide design to the current screen width with truncating integer
     * math. At 1080 width, scale(25) = 27000/1280 = 21.
     */
    private int scale(final int number) {
        return (config.screenWidth * number) / 1280;
    }
    /**
     * Hands the loader text to the UI thread through runOnUiThread, so this can be called from
     * threads other than the main one.
     */
    private void postMessage(final String message) {
        try {
            runOnUiThread(new DailyRewardsShowLoaderRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }

/*
 * Turns socket events, dispatched on the main looper by PlayScreenHandler, into table state and
 * animations, and turns taps into requests through RequestSender. Server seat numbers map to three
 * screen positions (own, seatTwo and seatThree), and every seat view is chosen through that map.
 * The hand is userCards in shown order and the pile is discardPile with its top last;
 * reDrawUserCards rebuilds the eleven card views after each change. A round goes from the deal
 * through turns of draw and throw to a knock or gin and the results; stopGame cancels the timers
 * on game end and on destroy.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.gift.ChatMessage;
import app.gift.PlayerSeat;
import model.TableData;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * The card table. Table events arrive through {@link PlayScreenHandler}; the hand is laid out in
 * {@link #cardViews} and handled by {@link CardTouchListener}, which reports a thrown card through
 * {@link #onResult(int)}. Cards travel as codes "suit-rank" (suit letter l, k, c or f as printed by
 * PlayerSeat, rank 1-13). Melds, deadwood and the winner come from the server.
 */
public class PlayScreen extends Activity implements utils.IntCallback {

    /**
     * Static so other screens can forward table messages while this screen lives. It is set in
     * onCreate and cleared in onDestroy only by the instance that owns it, so callers must check
     * for null.
     */
    public static Handler messageHandler;
    /**
     * The most recently created table screen, or null once it is destroyed.
     */
    static PlayScreen instance;

    /** Local message posted when a thrown card has landed on the pile. */
    static final int THROW_DONE = 1093;

    /**
     * Shared GameSettings singleton: screen size, chip balance, counters, turn length and the
     * stored table.
     */
    GameSettings settings;
    /**
     * Both names refer to the same ButtonSoundPlayer instance.
     */
    ButtonSoundPlayer soundPlayer, sessionManager;
    LoadingDialog loader;
    Dialog dialogE, popupDialog;
    /**
     * Request type taken from the intent; null means no first request is sent.
     */
    String openMode;
    /**
     * Payload sent with openMode; an empty object when the intent carries no usable "data".
     */
    JSONObject openData;

    // Table and seats
    boolean tableJoined, quickPlaySelected, twoPlayerMode, waiting, drawMode, gameOverReceived, inForeground;
    int gameMode, roundStartCount, levelUpSeat = -1;
    /**
     * Server seat numbers: own seat, the next one and the one after it, modulo three; 0, 1 and 2
     * until table info arrives.
     */
    int mySeat = 0, seatTwo = 1, seatThree = 2;
    String mySeatId;
    /**
     * Indexed by server seat: true when that seat takes part in the current round, as listed in
     * the deal's "s" array.
     */
    boolean[] cardHeld = new boolean[3];
    /**
     * Same array as cardHeld, not a copy, so a write through either name shows through both.
     */
    boolean[] seatOccupied = cardHeld;
    /**
     * Cards per hand for the deal animation; 10 until a deal sets it to the size of the own hand.
     */
    int playerCount = 10;

    // Hand and cards
    static final String[] SUITS = {"l", "k", "c", "f"};
    /**
     * All 52 codes in suit-major order, filled in onCreate at index suit*13 + rank-1, so "k-1"
     * sits at 13 and "f-13" at 51.
     */
    final String[] cardNames = new String[52];
    /**
     * Another name for cardNames.
     */
    String[] cardTags = cardNames;
    /**
     * The own hand in shown order; after each reDrawUserCards, the views in cardViews follow this
     * order index for index.
     */
    ArrayList<PlayerSeat> userCards = new ArrayList<>();
    /**
     * Cards on the discard pile with the top last; only its size and last element are used.
     */
    ArrayList<PlayerSeat> discardPile = new ArrayList<>();
    ArrayList<PlayerSeat> selectedCards = new ArrayList<>();
    ArrayList<ImageView> touchedCards = new ArrayList<>();
    /**
     * Eleven slots; cards past the eleventh in userCards are never laid out.
     */
    ImageView[] cardViews = new ImageView[11];
    CardTouchListener cardTouchListener;
    /**
     * canDiscard is true only between the own draw and the throw; onResult refuses throws at any
     * other time.
     */
    boolean touchEnabled, cardsEnabled, canDiscard, cardThrown, trackCardMoves, cardsMoved, redrawn, cardFinished, cardLanded;
    /**
     * Code of the raised card, or empty when no card is raised.
     */
    String selectedCard = "";
    /**
     * Left margin of each slot from the last layout, computed for all eleven slots even when fewer
     * cards are shown.
     */
    int[] cardPositions = new int[11];
    /**
     * cardLayoutIndex picks the row of cardBottomMargins and cardRotations: 0 for up to ten cards,
     * 1 for eleven.
     */
    int cardsOffsetX, cardLayoutIndex, cardWidth, cardHeight, discardTopIndex;
    /**
     * Per-slot lift in 720-high design units, highest in the middle; together with the rotations
     * below it draws the hand as an arc.
     */
    int[][] cardBottomMargins = {{0, 6, 11, 15, 17, 18, 17, 15, 11, 6, 0}, {0, 5, 10, 14, 16, 17, 16, 14, 10, 5, 0}};
    /**
     * Fan angles in degrees, symmetric around the middle slot.
     */
    float[][] cardRotations = {{-12, -9.6f, -7.2f, -4.8f, -2.4f, 0, 2.4f, 4.8f, 7.2f, 9.6f, 12},
            {-12.5f, -10, -7.5f, -5, -2.5f, 0, 2.5f, 5, 7.5f, 10, 12.5f}};
    View cardOverlay, gameBoard, playArea, discardAnimLayout, winGlow;
    ImageView spareCard, discardTopImage, drawAnimCard, discardAnimCard, cardView;
    View cardSlot, overlayTwo, overlayThree;
    TextView countText;
    /**
     * remainingCount is the stock number shown in countText.
     */
    int remainingCount, cardIndex, cardPos;
    boolean dealDone, roundComplete, gameOver;
    /**
     * Scratch buffers for getLocationOnScreen, overwritten on each throw.
     */
    int[] cardLocation = new int[2], slotLocation = new int[2];
    Animation dealAnimTwo, dealAnimThree;
    /**
     * One drop animation per dealt slot, rebuilt for every deal.
     */
    Animation[] slotAnimations = new Animation[11];
    /**
     * Length of each dealing flight, in milliseconds.
     */
    long animDuration = 200;

    // Sorting and options
    CompoundButton sortLeftButton, sortRightButton, soundButton, vibrateButton, controlsButton, ascendingButton;
    View sortPanel, sortHint, optionsPanel, optionsButton, controlsIcon;
    Animation sortAnim, pressAnimation, levelUpAnim, levelUpAnimOpposite, slideIn2, collectAnimIn, pulseAnimation,
            overlayHideAnimation, firstTextAnim, secondTextAnim, thirdTextAnim;
    /**
     * isRankSort true sorts with PlayScreenRankComparator; false uses PlayerSeat's natural order.
     */
    boolean sortReady, sortAllowed = true, redrawPending, isRankSort = true, optionsClosed, controlsEnabled;
    TextView soundLabel, vibrateLabel, controlsLabel;

    // Turn
    boolean isMyTurn, hasDrawnCard, deckButtonHidden, pileButtonHidden, pickedFromDeck, pickedFromPile;
    /**
     * A pending knock or gin blocks further declarations until resetRound clears both.
     */
    boolean knockPending, ginPending, knockDone, ginDone;
    View actionButton, ginButton, deckButton, pileButton, discardButton;
    Timer turnTimer;
    TimerTask timerTask;
    /**
     * The turn timer ticks every 100 ms.
     */
    long remainingTime, tickInterval = 100;
    int tickCount, elapsedTicks, turnSeconds, progressValue, timerValue;
    boolean timerEnabled = true, warningAllowed = true, warningSent, turnExpired;
    ProgressBar progressBar1, progressBar2, progressBar3;
    View timerView, pulseView, activeView, inactiveView;
    TextView timerText;

    // Seat views
    View bannerA, bannerB, bannerC, seatLabelA, seatLabelB, seatLabelC, cardPanelA, cardPanelB, cardPanelC;
    TextView seatScoreA, seatScoreB, seatScoreC, seatNameA, seatNameB, seatNameC;
    ImageView myGiftIcon, seatTwoGiftIcon, seatThreeGiftIcon, topImage, bottomImage;
    /**
     * Server seat shown in the top and bottom pictures; the matching Cleared flag is true when
     * that seat had no player data.
     */
    int topImageId, bottomImageId;
    boolean topCleared, bottomCleared;
    View myLevelUpView, seatTwoLevelUpView, seatThreeLevelUpView;
    TextView myLevelUpChipsText, myLevelUpLevelText, seatTwoLevelUpChipsText, seatTwoLevelUpLevelText,
            seatThreeLevelUpChipsText, seatThreeLevelUpLevelText;
    View firstSeatView, secondSeatView, thirdSeatView, slotOneView, slotTwoView, slotThreeView,
            firstAnimatedView, secondAnimatedView, thirdAnimatedView;
    /**
     * Seat views by screen position: 0 own, 1 seatTwo, 2 seatThree.
     */
    View[] slotViews;
    View fadeView;
    long pendingValue;
    /**
     * Both names refer to the six chip images built in bindViews.
     */
    ImageView[] cardImageViews, chipViews;

    // Table views and messages
    View waitingView, tableLayout, promoView1, promoView2, popupA, popupB, popupC, leftPanel, rightPanel;
    View overlayView, overlayImage, overlayFrame, scrollView, transitionView1, transitionView2, transitionView3;
    Object payload;
    TextView messageText, maintenanceText, roundText, winnerLabel, scoreText;
    TextView firstTextView, secondTextView, thirdTextView, chatCountText, giftCountText;
    View firstPopupView, secondPopupView, firstPopupBackground, secondPopupBackground;
    int messageSeconds, scoreTotal, round, targetPoints;
    long remainingMillis;
    Timer messageCountdown;
    /**
     * Latest round data; its "pi" array is what the score button hands on.
     */
    JSONObject roundData = new JSONObject();
    CountDownTimer roundTimer, roundWinnerTimer, bootTimer;

    // Boot and table bonus
    View bootView, collectAnim;
    TextView collectButton, collectAmountText;
    boolean bootCollecting, collectReady, collectMode, collectPending, collectRequested;
    /**
     * Seconds for the bonus countdown, copied from settings by startCollectCountdown.
     */
    int timeLeft;
    long bonusValue, collectAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playscreen);
        // Set first so code reached from the handlers created below finds this instance.
        instance = this;
        settings = GameSettings.getInstance();
        // Bound to the main looper, so PlayScreenHandler runs on the UI thread whichever thread
        // posts.
        messageHandler = new Handler(Looper.getMainLooper(), new PlayScreenHandler(this));
        soundPlayer = sessionManager = ButtonSoundPlayer.getInstance(this);
        loader = new LoadingDialog(this);
        // Example: suit 1 ("k") and rank 5 give index 1*13+5-1 = 17 and the code "k-5".
        for (int s = 0; s < 4; s++) {
            for (int r = 1; r <= 13; r++) {
                cardNames[s * 13 + r - 1] = SUITS[s] + "-" + r;
            }
        }
        // Views are bound before listeners are wired and before readIntent touches waitingView.
        bindViews();
        wireListeners();
        // Card size from a 100 px design width at 1280; a 1920 wide screen gives 150 x 210.
        cardWidth = scaledSize(100);
        cardHeight = cardWidth * 7 / 5;
        cardTouchListener = new CardTouchListener(this);
        // Decides whether the deck, pile and discard buttons appear.
        controlsEnabled = PreferenceManager.isControlls();
        // Registered before readIntent sends the first request, so the reply reaches this screen.
        SocketManager.setGameHandler(messageHandler);
        readIntent(getIntent());
    }

    private void bindViews() {
        FrameLayout hand = findViewById(R.id.handContainer);
        // Creates the eleven card views at 1 x 1, bottom-left; reDrawUserCards gives them their
        // size and position later.
        for (int i = 0; i < cardViews.length; i++) {
            cardViews[i] = new ImageView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM | Gravity.LEFT);
            hand.addView(cardViews[i], lp);
            cardViews[i].setVisibility(View.GONE);
        }
        cardOverlay = findViewById(R.id.cardOverlay);
        spareCard = findViewById(R.id.spareCard);
        cardView = findViewById(R.id.cardView);
        discardTopImage = findViewById(R.id.discardTopImage);
        drawAnimCard = findViewById(R.id.drawAnimCard);
        discardAnimCard = findViewById(R.id.discardAnimCard);
        discardAnimLayout = findViewById(R.id.discardAnimLayout);
        gameBoard = findViewById(R.id.gameBoard);
        playArea = findViewById(R.id.playArea);
        winGlow = findViewById(R.id.winGlow);
        cardSlot = findViewById(R.id.cardSlot);
        overlayTwo = findViewById(R.id.overlayTwo);
        overlayThree = findViewById(R.id.overlayThree);
        countText = findViewById(R.id.countText);
        sortLeftButton = findViewById(R.id.sortLeftButton);
        sortRightButton = findViewById(R.id.sortRightButton);
        sortPanel = findViewById(R.id.sortPanel);
        sortHint = findViewById(R.id.sortHint);
        optionsPanel = findViewById(R.id.optionsPanel);
        optionsButton = findViewById(R.id.optionsButton);
        soundButton = findViewById(R.id.soundButton);
        vibrateButton = findViewById(R.id.vibrateButton);
        controlsButton = findViewById(R.id.controlsButton);
        ascendingButton = findViewById(R.id.ascendingButton);
        controlsIcon = findViewById(R.id.controlsIcon);
        soundLabel = findViewById(R.id.soundLabel);
        vibrateLabel = findViewById(R.id.vibrateLabel);
        controlsLabel = findViewById(R.id.controlsLabel);
        actionButton = findViewById(R.id.actionButton);
        ginButton = findViewById(R.id.ginButton);
        deckButton = findViewById(R.id.deckButton);
        pileButton = findViewById(R.id.pileButton);
        discardButton = findViewById(R.id.discardButton);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        timerView = findViewById(R.id.timerView);
        timerText = findViewById(R.id.timerText);
        pulseView = findViewById(R.id.pulseView);
        activeView = findViewById(R.id.activeView);
        inactiveView = findViewById(R.id.inactiveView);
        bannerA = findViewById(R.id.bannerA);
        bannerB = findViewById(R.id.bannerB);
        bannerC = findViewById(R.id.bannerC);
        seatLabelA = findViewById(R.id.seatLabelA);
        seatLabelB = findViewById(R.id.seatLabelB);
        seatLabelC = findViewById(R.id.seatLabelC);
        cardPanelA = findViewById(R.id.cardPanelA);
        cardPanelB = findViewById(R.id.cardPanelB);
        cardPanelC = findViewById(R.id.cardPanelC);
        seatScoreA = findViewById(R.id.seatScoreA);
        seatScoreB = findViewById(R.id.seatScoreB);
        seatScoreC = findViewById(R.id.seatScoreC);
        seatNameA = findViewById(R.id.seatNameA);
        seatNameB = findViewById(R.id.seatNameB);
        seatNameC = findViewById(R.id.seatNameC);
        myGiftIcon = findViewById(R.id.myGiftIcon);
        seatTwoGiftIcon = findViewById(R.id.seatTwoGiftIcon);
        seatThreeGiftIcon = findViewById(R.id.seatThreeGiftIcon);
        topImage = findViewById(R.id.topImage);
        bottomImage = findViewById(R.id.bottomImage);
        myLevelUpView = findViewById(R.id.myLevelUpView);
        seatTwoLevelUpView = findViewById(R.id.seatTwoLevelUpView);
        seatThreeLevelUpView = findViewById(R.id.seatThreeLevelUpView);
        myLevelUpChipsText = findViewById(R.id.myLevelUpChipsText);
        myLevelUpLevelText = findViewById(R.id.myLevelUpLevelText);
        seatTwoLevelUpChipsText = findViewById(R.id.seatTwoLevelUpChipsText);
        seatTwoLevelUpLevelText = findViewById(R.id.seatTwoLevelUpLevelText);
        seatThreeLevelUpChipsText = findViewById(R.id.seatThreeLevelUpChipsText);
        seatThreeLevelUpLevelText = findViewById(R.id.seatThreeLevelUpLevelText);
        // Three field names per seat view; each trio points to one View.
        firstSeatView = slotOneView = firstAnimatedView = findViewById(R.id.firstSeatView);
        secondSeatView = slotTwoView = secondAnimatedView = findViewById(R.id.secondSeatView);
        thirdSeatView = slotThreeView = thirdAnimatedView = findViewById(R.id.thirdSeatView);
        slotViews = new View[]{firstSeatView, secondSeatView, thirdSeatView};
        fadeView = findViewById(R.id.fadeView);
        waitingView = findViewById(R.id.waitingView);
        tableLayout = findViewById(R.id.tableLayout);
        promoView1 = findViewById(R.id.promoView1);
        promoView2 = findViewById(R.id.promoView2);
        popupA = findViewById(R.id.popupA);
        popupB = findViewById(R.id.popupB);
        popupC = findViewById(R.id.popupC);
        leftPanel = findViewById(R.id.leftPanel);
        rightPanel = findViewById(R.id.rightPanel);
        overlayView = findViewById(R.id.overlayView);
        overlayImage = findViewById(R.id.overlayImage);
        overlayFrame = findViewById(R.id.overlayFrame);
        scrollView = findViewById(R.id.scrollView);
        transitionView1 = findViewById(R.id.transitionView1);
        transitionView2 = findViewById(R.id.transitionView2);
        transitionView3 = findViewById(R.id.transitionView3);
        messageText = findViewById(R.id.messageText);
        maintenanceText = findViewById(R.id.maintenanceText);
        roundText = findViewById(R.id.roundText);
        winnerLabel = findViewById(R.id.winnerLabel);
        scoreText = findViewById(R.id.scoreText);
        firstTextView = findViewById(R.id.firstTextView);
        secondTextView = findViewById(R.id.secondTextView);
        thirdTextView = findViewById(R.id.thirdTextView);
        chatCountText = findViewById(R.id.chatCountText);
        giftCountText = findViewById(R.id.giftCountText);
        firstPopupView = findViewById(R.id.firstPopupView);
        secondPopupView = findViewById(R.id.secondPopupView);
        firstPopupBackground = findViewById(R.id.firstPopupBackground);
        secondPopupBackground = findViewById(R.id.secondPopupBackground);
        bootView = findViewById(R.id.bootView);
        collectAnim = findViewById(R.id.collectAnim);
        collectButton = findViewById(R.id.collectButton);
        collectAmountText = findViewById(R.id.collectAmountText);
        FrameLayout chipLayer = findViewById(R.id.chipLayer);
        // Six chip images for the bonus flight, hidden until hideCollectButton.
        chipViews = new ImageView[6];
        cardImageViews = chipViews;
        for (int i = 0; i < chipViews.length; i++) {
            chipViews[i] = new ImageView(this);
            chipViews[i].setImageResource(R.drawable.ic_chips_2d);
            chipViews[i].setVisibility(View.GONE);
            chipLayer.addView(chipViews[i], new FrameLayout.LayoutParams(1, 1));
        }
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        // The same Animation object, so starting it through one name restarts it under the other.
        sortAnim = pressAnimation;
        levelUpAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        levelUpAnim.setDuration(400);
        // Pivot x 1 grows the view from its right edge, where levelUpAnim grows from the centre.
        levelUpAnimOpposite = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        levelUpAnimOpposite.setDuration(400);
        // Starts one parent width to the right and slides into place.
        slideIn2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, 0, 0, 0, 0);
        slideIn2.setDuration(500);
        collectAnimIn = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collectAnimIn.setDuration(600);
        // Repeats forever, pulsing between 100% and 110%, until it is cleared.
        collectAnimIn.setRepeatCount(Animation.INFINITE);
        collectAnimIn.setRepeatMode(Animation.REVERSE);
        pulseAnimation = new AlphaAnimation(1f, 0f);
        pulseAnimation.setDuration(500);
        overlayHideAnimation = new AlphaAnimation(1f, 0f);
        overlayHideAnimation.setDuration(300);
        firstTextAnim = new AlphaAnimation(0f, 1f);
        firstTextAnim.setDuration(300);
        secondTextAnim = new AlphaAnimation(0f, 1f);
        secondTextAnim.setDuration(300);
        thirdTextAnim = new AlphaAnimation(0f, 1f);
        thirdTextAnim.setDuration(300);
    }

    private void wireListeners() {
        sortLeftButton.setOnCheckedChangeListener(new SortCheckedChangeListener(this));
        sortRightButton.setOnCheckedChangeListener(new SortCheckedListener(this));
        // Checked states are set before the listeners are attached, so the initial values trigger
        // no listener.
        soundButton.setChecked(!PreferenceManager.isMuted());
        soundButton.setOnCheckedChangeListener(new PlayScreenSoundToggleListener(this));
        vibrateButton.setChecked(PreferenceManager.isVibrate());
        vibrateButton.setOnCheckedChangeListener(new PlayScreenVibrateToggleListener(this));
        controlsButton.setChecked(PreferenceManager.isControlls());
        controlsButton.setOnCheckedChangeListener(new ControlsToggleListener(this));
        ascendingButton.setChecked(settings.ascending);
        ascendingButton.setOnCheckedChangeListener(new AscendingToggleListener(this));
        // optionsClosed records that the panel was open before this tap and is now being hidden.
        optionsButton.setOnClickListener(v -> {
            optionsClosed = optionsPanel.getVisibility() == View.VISIBLE;
            optionsPanel.setVisibility(optionsClosed ? View.INVISIBLE : View.VISIBLE);
        });
        // The deck button and the stock counter both draw from the deck, and the pile button and
        // pile image both draw from the pile; drawCard checks the turn.
        deckButton.setOnClickListener(v -> drawCard(false));
        countText.setOnClickListener(v -> drawCard(false));
        pileButton.setOnClickListener(v -> drawCard(true));
        discardTopImage.setOnClickListener(v -> drawCard(true));
        // cardOf builds a new PlayerSeat, so indexOf depends on PlayerSeat equality; a miss gives
        // -1, which onResult rejects.
        discardButton.setOnClickListener(v -> {
            if (!selectedCard.isEmpty()) {
                onResult(userCards.indexOf(cardOf(selectedCard)));
            }
        });
        actionButton.setOnClickListener(v -> declare(false));
        ginButton.setOnClickListener(v -> declare(true));
        collectButton.setOnClickListener(v -> collectBonus());
        findViewById(R.id.leaveButton).setOnClickListener(v -> leaveTable());
        findViewById(R.id.chatButton).setOnClickListener(v -> {
            startActivity(new Intent(this, Chat_screen.class));
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        });
        findViewById(R.id.inviteButton).setOnClickListener(v -> {
            try {
                JSONObject data = new JSONObject();
                data.put("type", "global");
                // Invite asks for the global friend list; the reply arrives on the handler.
                RequestSender.send(data, RequestType.friendList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.scoreButton).setOnClickListener(v -> {
            Intent intent = new Intent(this, Scorboard.class);
            // Without a "pi" array, the scoreboard gets "[]".
            intent.putExtra("A1", roundData.optJSONArray("pi") == null ? "[]" : roundData.optJSONArray("pi").toString());
            intent.putExtra("showTimer", false);
            startActivity(intent);
        });
        // Gift icons open the shop for the server seat at that position.
        seatTwoGiftIcon.setOnClickListener(v -> openGiftShop(seatTwo));
        seatThreeGiftIcon.setOnClickListener(v -> openGiftShop(seatThree));
        myGiftIcon.setOnClickListener(v -> openGiftShop(mySeat));
        // The top picture is seatTwo and the bottom one seatThree, matching showSeats.
        topImage.setOnClickListener(v -> openProfile(seatTwo));
        bottomImage.setOnClickListener(v -> openProfile(seatThree));
        // The int[2] is scratch space handed to the layout listener.
        playArea.getViewTreeObserver().addOnGlobalLayoutListener(new PlayScreenLayoutListener(this, new int[2]));
        View decor = getWindow().getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(new ScreenImmersiveListener(this, decor));
    }

    /**
     * Sends the first request of the mode this screen was opened for, the mode naming the request
     * (PLAY_TABLE: the stake screen has sent BOOT_TABLE; "OPEN" = "L": a table or challenge accepted).
     */
    private void readIntent(Intent intent) {
        // Keys are checked in this order, and the last one present wins.
        for (String key : new String[]{RequestType.EXTRA_TYPE, RequestType.REQUEST_KEY, RequestType.OPEN_FROM, RequestType.openFrom}) {
            if (intent.hasExtra(key)) {
                openMode = intent.getStringExtra(key);
            }
        }
        // Only used when none of the keys above is present.
        if (openMode == null && "L".equals(intent.getStringExtra("OPEN"))) {
            openMode = RequestType.TABLE_REQUEST_REPLY;
        }
        try {
            // Missing data becomes "{}" and bad JSON an empty object, so openData is never null.
            openData = new JSONObject(intent.getStringExtra("data") == null ? "{}" : intent.getStringExtra("data"));
        } catch (JSONException e) {
            openData = new JSONObject();
        }
        // Target points come from top-level "rp", else from "TableData.rp", else 0.
        targetPoints = openData.optInt("rp", openData.optJSONObject("TableData") == null ? 0
                : openData.optJSONObject("TableData").optInt("rp"));
        waiting = true;
        waitingView.setVisibility(View.VISIBLE);
        // With no mode, nothing is sent and the screen simply waits behind waitingView.
        if (openMode != null && !openMode.equals(RequestType.PLAY_TABLE)) {
            showProgressDialog(getResources().getString(R.string.PleaseWait));
            RequestSender.send(openData, openMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read by isSessionActive.
        inForeground = true;
        // Takes the socket handler back from any screen opened on top, such as chat or the gift
        // shop.
        SocketManager.setGameHandler(messageHandler);
        settings.eventHelper.activity = this;
        // A new PlayScreenBillingCallback subscribes on every resume.
        PreferenceManager.createBackgroundObservable().subscribe(new PlayScreenBillingCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled before the views go away, so no tick touches a destroyed screen.
        stopGame();
        // Only the current instance clears the statics, so an older table screen destroyed late
        // leaves a newer one's handler in place.
        if (instance == this) {
            instance = null;
            messageHandler = null;
        }
        loader.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the table the same way the leave button does.
        leaveTable();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Focus returns after dialogs and other windows, and the system bars are hidden again
            // each time.
            settings.hideSystemUi(getWindow().getDecorView());
        }
    }

    // ---- scaling (1280 x 720 design px) ----

    int scaledSize(int px) {
        // Integer math, multiplying first: on a 1920 wide screen, 86 becomes 129 and 100 becomes
        // 150.
        return px * settings.screenWidth / 1280;
    }

    int scaleY(int px) {
        // On a 1080 high screen, 30 becomes 45 and 200 becomes 300.
        return px * settings.screenHeight / 720;
    }

    // ---- cards ----

    String getCardName(PlayerSeat card) {
        // Category indexes SUITS and position is the rank, so category 2 with position 11 gives
        // "c-11".
        return SUITS[card.getCategory()] + "-" + card.getPosition();
    }

    /**
     * Same as getCardName; this is the form sent to and read from the server.
     */
    String cardToCode(PlayerSeat card) {
        return getCardName(card);
    }

    PlayerSeat cardOf(String code) {
        // Expects "letter-rank"; input without "-" or with a non-numeric rank throws.
        String[] parts = code.split("-");
        PlayerSeat card = new PlayerSeat();
        for (int s = 0; s < SUITS.length; s++) {
            // An unknown suit letter leaves the category at PlayerSeat's default.
            if (SUITS[s].equals(parts[0])) {
                card.setCategory(s);
            }
        }
        card.setPosition(Integer.parseInt(parts[1]));
        // Weight is capped at 10: "l-7" weighs 7 and "l-12" weighs 10.
        card.setWeight(Math.min(10, card.getPosition()));
        return card;
    }

    int getCardResource(String name) {
        // "k-12" looks up the drawable card_k_12; a missing drawable gives 0.
        return getResources().getIdentifier("card_" + name.replace('-', '_'), "drawable", getPackageName());
    }

    /** The own hand in its shown order, as sent with "SKGC". */
    JSONObject getHandJson(boolean meldedOnly) {
        JSONObject hand = new JSONObject();
        JSONArray codes = new JSONArray();
        for (PlayerSeat card : userCards) {
            // With meldedOnly, only active cards are taken; otherwise all of them, in shown order.
            if (!meldedOnly || card.isActive()) {
                codes.put(cardToCode(card));
            }
        }
        try {
            hand.put("hand", codes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hand;
    }

    void sendCards(JSONArray cards) {
        try {
            JSONObject data = new JSONObject();
            data.put("cards", cards);
            // Sent as {"cards": [...]} with type EVT_GIN.
            RequestSender.send(data, RequestType.EVT_GIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sorts with the current mode: rank or suit then rank, ascending or descending. */
    List<PlayerSeat> sortHand(List<PlayerSeat> cards) {
        // Sorts a copy; the caller decides whether to replace userCards with it.
        ArrayList<PlayerSeat> sorted = new ArrayList<>(cards);
        if (isRankSort) {
            // Rank mode uses PlayScreenRankComparator; suit mode relies on PlayerSeat's own
            // ordering.
            Collections.sort(sorted, new PlayScreenRankComparator(this));
        } else {
            Collections.sort(sorted);
        }
        if (!settings.ascending) {
            // Descending order is the ascending result reversed, so equal cards also come out
            // reversed.
            Collections.reverse(sorted);
        }
        return sorted;
    }

    List<PlayerSeat> sortCards() {
        // Also switches the screen to rank mode for later sorts.
        isRankSort = true;
        return sortHand(userCards);
    }

    List<PlayerSeat> getSortedCards() {
        return sortHand(userCards);
    }

    boolean isPlayerTurn() {
        return !PreferenceManager.isMuted();
    }

    boolean isSoundEnabled() {
        // Sound is on unless the player has muted it.
        return !PreferenceManager.isMuted();
    }

    /** Lays the hand out in {@link #cardViews}; a non-empty name raises that card. */
    void reDrawUserCards(String selectName, boolean newCardAdded, int mode) {
        // A fresh layout clears any pending throw flag.
        cardThrown = false;
        // mode 1 drops the selection; otherwise a non-empty name selects that card and an empty
        // name keeps the current selection.
        if (mode == 1) {
            selectedCard = "";
        } else if (!selectName.isEmpty()) {
            selectedCard = selectName;
        }
        int count = userCards.size();
        cardLayoutIndex = count > 10 ? 1 : 0;
        // Eleven cards are packed tighter than ten or fewer.
        int spacing = scaledSize(count > 10 ? 78 : 86);
        // Centres the fan: on a 1280 screen with ten 100 px cards, the span is 86*9+100 = 874 and
        // the start (1280-874)/2 = 203.
        int start = (settings.screenWidth - (spacing * (count - 1) + cardWidth)) / 2;
        for (int i = 0; i < cardViews.length; i++) {
            cardPositions[i] = start + spacing * i;
            ImageView view = cardViews[i];
            // A running animation is cleared before the new position is applied.
            if (view.getAnimation() != null) {
                view.clearAnimation();
            }
            if (i >= count) {
                view.setVisibility(View.GONE);
                continue;
            }
            String name = getCardName(userCards.get(i));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            lp.leftMargin = cardPositions[i];
            // screenWidth*720/1280 is the height of a 16:9 screen of that width; on a 1280 screen
            // slot 1 lifts 6 px, and the selected card rises 30 design px more.
            lp.bottomMargin = settings.screenWidth * 720 / 1280 * cardBottomMargins[cardLayoutIndex][i] / 720
                    + (name.equals(selectedCard) ? scaleY(30) : 0);
            view.setLayoutParams(lp);
            view.setBackgroundResource(getCardResource(name));
            view.setTag(name);
            view.setRotation(cardRotations[cardLayoutIndex][i]);
            view.setVisibility(View.VISIBLE);
            // Brought to the front in order, so each card overlaps the one on its left.
            view.bringToFront();
            // Only the new card of a draw slides in, from 60 design px above.
            if (newCardAdded && name.equals(selectName)) {
                Animation in = new TranslateAnimation(0, 0, -scaleY(60), 0);
                in.setDuration(250);
                view.startAnimation(in);
            }
        }
        // The discard button needs controls on, a discard allowed and a raised card.
        discardButton.setVisibility(controlsEnabled && canDiscard && !selectedCard.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** CardTouchListener reports a thrown card here (double tap or upward swipe). */
    @Override
    public void onResult(int handIndex) {
        // Out-of-range indexes, including -1 from a failed lookup, and throws outside the discard
        // window only reset cardThrown.
        if (!canDiscard || handIndex < 0 || handIndex >= userCards.size()) {
            cardThrown = false;
            return;
        }
        PlayerSeat card = userCards.remove(handIndex);
        String name = getCardName(card);
        // Added locally before the server reports it; onCardDiscarded skips own-seat events, so
        // the card is not added twice.
        discardPile.add(card);
        canDiscard = false;
        hasDrawnCard = false;
        // The turn ends locally at once, and canDiscard false blocks a second throw during the
        // flight.
        isMyTurn = false;
        selectedCard = "";
        discardButton.setVisibility(View.GONE);
        try {
            JSONObject data = new JSONObject();
            data.put("card", cardToCode(card));
            // Sends {"card": code} as EVT_TCOD.
            RequestSender.send(data, RequestType.EVT_TCOD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Locations are read before the card is hidden; the view at handIndex still shows the
        // thrown card because no redraw has run since it was removed.
        cardViews[handIndex].getLocationOnScreen(cardLocation);
        discardTopImage.getLocationOnScreen(slotLocation);
        // INVISIBLE keeps the slot's layout while the copy flies.
        cardViews[handIndex].setVisibility(View.INVISIBLE);
        discardAnimCard.setImageResource(getCardResource(name));
        discardAnimCard.setVisibility(View.VISIBLE);
        // Starts at the card's offset from the pile and ends at the pile: a card 400 px left of
        // and 300 px below the pile flies from (-400, 300) to (0, 0).
        Animation fly = new TranslateAnimation(cardLocation[0] - slotLocation[0], 0, cardLocation[1] - slotLocation[1], 0);
        fly.setDuration(300);
        // ThrowCardAnimationListener receives the card's name and finishes the throw when the
        // flight ends.
        fly.setAnimationListener(new ThrowCardAnimationListener(this, name));
        discardAnimCard.startAnimation(fly);
        soundPlayer.playCardSound();
    }

    /** Ends the own discard once the thrown card lies on the pile. */
    void onThrowDone() {
        if (discardAnimCard.getAnimation() != null) {
            discardAnimCard.clearAnimation();
        }
        discardAnimCard.setVisibility(View.INVISIBLE);
        // The draw buttons are hidden in case controls had shown them.
        deckButton.setVisibility(View.GONE);
        pileButton.setVisibility(View.GONE);
    }

    void drawCard(boolean fromPile) {
        // No draw off turn, no second draw in a turn, and no draw from an empty pile.
        if (!isMyTurn || hasDrawnCard || (fromPile && discardPile.isEmpty())) {
            return;
        }
        // Set before the reply so a second tap sends nothing; onCardDrawn sets it again when the
        // card arrives.
        hasDrawnCard = true;
        try {
            JSONObject data = new JSONObject();
            // Sends {"from": "pile"} or {"from": "deck"} as EVT_PC.
            data.put("from", fromPile ? "pile" : "deck");
            RequestSender.send(data, RequestType.EVT_PC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A seat drew a card: {data:{si, from, card (own draw only)}}. */
    void onCardDrawn(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            boolean fromPile = "pile".equals(data.optString("from"));
            // A pile draw with an empty local pile takes neither branch: no animation and no count
            // change.
            if (fromPile && !discardPile.isEmpty()) {
                discardPile.remove(discardPile.size() - 1);
                // Without a tag on the pile image, the generic card image flies.
                drawAnimCard.setImageResource(discardTopImage.getTag() == null ? R.drawable.card
                        : getCardResource(discardTopImage.getTag().toString()));
                drawAnimCard.setVisibility(View.VISIBLE);
                // Moves down toward the own hand for the own seat, and up for any other seat.
                Animation lift = new TranslateAnimation(0, 0, 0, data.getInt("si") == mySeat ? scaleY(200) : -scaleY(200));
                lift.setDuration(300);
                lift.setAnimationListener(new PlayScreenAnimationStartListener(this));
                drawAnimCard.startAnimation(lift);
            } else if (!fromPile) {
                // Deck draws by any seat lower the stock counter.
                remainingCount--;
                countText.setText("" + remainingCount);
            }
            // Only the own seat's event carries the card; for other seats the handling stops here.
            if (data.getInt("si") != mySeat) {
                return;
            }
            PlayerSeat card = cardOf(data.getString("card"));
            hasDrawnCard = true;
            canDiscard = true;
            pickedFromPile = fromPile;
            pickedFromDeck = !fromPile;
            deckButton.setVisibility(View.GONE);
            pileButton.setVisibility(View.GONE);
            userCards.add(card);
            String name = getCardName(card);
            spareCard.setVisibility(View.VISIBLE);
            Animation in = new TranslateAnimation(0, 0, -scaleY(200), 0);
            in.setDuration(300);
            // The card joins the end of the hand, and the flight listener gets its name and
            // cardNames index (0-51, or -1 for an unknown code).
            in.setAnimationListener(new PlayScreenCardAnimationListener(this, name, java.util.Arrays.asList(cardNames).indexOf(name)));
            spareCard.startAnimation(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Another seat discarded: {data:{si, card}}. */
    void onCardDiscarded(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // Own throws were already applied in onResult; skipping them keeps the card from being
            // added twice.
            if (data.getInt("si") == mySeat) {
                return;
            }
            PlayerSeat card = cardOf(data.getString("card"));
            String name = getCardName(card);
            discardPile.add(card);
            discardAnimCard.setImageResource(getCardResource(name));
            discardAnimCard.setVisibility(View.VISIBLE);
            // Other seats' discards drop onto the pile from 200 design px above.
            Animation fly = new TranslateAnimation(0, 0, -scaleY(200), 0);
            fly.setDuration(300);
            fly.setAnimationListener(new PlayScreenAnimationEndListener2(this, name));
            discardAnimCard.startAnimation(fly);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Knock (or gin) with the hand in its shown order; the server checks the deadwood. */
    void declare(boolean gin) {
        // One declaration per turn, until resetRound clears the pending flags.
        if (!isMyTurn || knockPending || ginPending) {
            return;
        }
        if (gin) {
            ginPending = true;
        } else {
            knockPending = true;
        }
        try {
            JSONObject data = new JSONObject();
            // The payload nests the hand: {"cards": {"hand": [codes]}}.
            data.put("cards", getHandJson(false));
            RequestSender.send(data, gin ? RequestType.EVT_GIN : RequestType.EVT_KNK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Message 35 is posted whatever happened with the send.
        messageHandler.sendEmptyMessage(35);
    }

    void postMessage(int what) {
        // The handler is null once this screen is destroyed, and posting is then skipped.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(what);
        }
    }

    void removePendingMessage(int what) {
        if (messageHandler != null) {
            messageHandler.removeMessages(what);
        }
    }

    // ---- table lifecycle ----

    void initTable() {
        waiting = true;
        waitingView.setVisibility(View.VISIBLE);
        roundStartCount = 0;
        gameOverReceived = false;
    }

    void resetSeats() {
        // Clearing cardHeld also clears seatOccupied, since both name the same array.
        for (int i = 0; i < cardHeld.length; i++) {
            cardHeld[i] = false;
        }
        seatNameA.setText("");
        seatNameB.setText("");
        seatNameC.setText("");
        topImage.setImageDrawable(null);
        bottomImage.setImageDrawable(null);
    }

    void resetHands() {
        userCards.clear();
        discardPile.clear();
        selectedCard = "";
        for (ImageView view : cardViews) {
            view.setVisibility(View.GONE);
        }
        discardTopImage.setImageResource(android.R.color.transparent);
        // A null tag makes a later pile-draw animation use the generic card image.
        discardTopImage.setTag(null);
    }

    void resetRound() {
        // The timer stops first, so no tick runs with the new round's flags.
        stopTurnTimer();
        drawMode = false;
        isMyTurn = false;
        hasDrawnCard = false;
        canDiscard = false;
        knockPending = ginPending = false;
        // The shared knocked flag in GameSettings is reset too.
        settings.knocked = false;
    }

    void clearTable() {
        // Hands and pile are cleared before the seat markers are hidden.
        resetHands();
        seatLabelA.setVisibility(View.INVISIBLE);
        seatLabelB.setVisibility(View.INVISIBLE);
        seatLabelC.setVisibility(View.INVISIBLE);
        cardPanelA.setVisibility(View.INVISIBLE);
        cardPanelB.setVisibility(View.INVISIBLE);
        cardPanelC.setVisibility(View.INVISIBLE);
        winnerLabel.setVisibility(View.GONE);
    }

    /** The unread messages (UNREAD_COUNT, a message in, a line from another seat) on the chat button, the gifts (GIFT_COUNT) on the own gift. */
    void refreshTable() {
        chatCountText.setText("" + settings.unreadCount);
        // A zero count hides the badge but keeps its space.
        chatCountText.setVisibility(settings.unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
        giftCountText.setText("" + settings.giftCount);
        giftCountText.setVisibility(settings.giftCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    TableData tableInfo() {
        // Read from the store that onGameTableInfo and refreshSeatsFrom write.
        return settings.preferenceStore.getTableInfo();
    }

    /** Table info (1006): seats, own seat, target points; restores a saved hand on rejoin; a refusal goes back to the lobby. */
    void onGameTableInfo(String json) {
        // The loader is dismissed whether or not the reply is a success.
        animateClick(0);
        try {
            JSONObject reply = new JSONObject(json);
            // A missing "flag" counts as success.
            if (!reply.optBoolean("flag", true)) {
                showMessage(reply.optString("msg"));
                goToLobby();
                return;
            }
            JSONObject data = reply.getJSONObject("data");
            // Stored twice: as TableData for lookups and as JSON text, which refreshSeatsFrom
            // later merges events into.
            settings.preferenceStore.setTableData(new TableData(data));
            settings.lastTableData = data.toString();
            settings.tableState = 1;
            // Gifts are fetched only while the store holds none.
            if (settings.preferenceStore.getGiftCategories().isEmpty()) {
                RequestSender.send(new JSONObject(), RequestType.GET_GIFTS);
            }
            targetPoints = data.optInt("rp", targetPoints);
            JSONArray seats = tableInfo().getSeats();
            // A negative index falls back to seat 0; own seat 2 gives seatTwo 0 and seatThree 1.
            mySeat = Math.max(0, tableInfo().getSeatIndex(PreferenceManager.getUid()));
            seatTwo = (mySeat + 1) % 3;
            seatThree = (mySeat + 2) % 3;
            // Fewer than three seat entries means a two-player table.
            twoPlayerMode = seats.length() < 3;
            showSeats(seats);
            // A "ts" of 1, or no "ts" at all, means waiting for players.
            waiting = data.optInt("ts", 1) == 1;
            waitingView.setVisibility(waiting ? View.VISIBLE : View.GONE);
            round = data.optInt("round", round);
            roundText.setText("" + round);
            // Only a non-empty "cards" array restores a hand.
            if (data.has("cards") && data.getJSONArray("cards").length() > 0) {
                restoreHand(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Rejoin: the table reports the hand; the saved order is kept when the table is the same. */
    private void restoreHand(JSONObject data) throws JSONException {
        JSONArray cards = data.getJSONArray("cards");
        ArrayList<PlayerSeat> hand = new ArrayList<>();
        for (int i = 0; i < cards.length(); i++) {
            hand.add(cardOf(cards.getString(i)));
        }
        ArrayList<PlayerSeat> saved = PreferenceManager.getSavedObjects();
        // The saved order is used only for the same table id and the same set of cards; any
        // difference keeps the server's order.
        if (data.getString("_id").equals(PreferenceManager.getPrevTableId()) && saved != null
                && saved.size() == hand.size() && saved.containsAll(hand)) {
            hand = saved;
        }
        userCards = hand;
        discardPile.clear();
        // An empty or missing "pile" leaves the pile empty.
        if (data.optString("pile").length() > 0) {
            discardPile.add(cardOf(data.getString("pile")));
            discardTopImage.setImageResource(getCardResource(data.getString("pile")));
            discardTopImage.setTag(data.getString("pile"));
        }
        // A missing "stock" keeps the last count.
        remainingCount = data.optInt("stock", remainingCount);
        countText.setText("" + remainingCount);
        sortReady = true;
        cardsEnabled = true;
        reDrawUserCards("", false, 0);
        // Touch handling is set up on the UI thread after the hand has been drawn.
        runOnUiThread(new PlayScreenTouchInitRunnable(this));
    }

    private void showSeats(JSONArray seats) throws JSONException {
        TextView[] names = {seatNameA, seatNameB, seatNameC};
        int[] order = {mySeat, seatTwo, seatThree};
        for (int p = 0; p < 3; p++) {
            // Missing seats become empty objects, so their names are blank and their pictures
            // transparent.
            JSONObject seat = order[p] < seats.length() ? seats.getJSONObject(order[p]) : new JSONObject();
            JSONObject ui = seat.optJSONObject("ui");
            names[p].setText(ui == null ? "" : ui.optString("un"));
            // The own seat's name is set here but not its picture.
            if (p > 0) {
                ImageView image = p == 1 ? topImage : bottomImage;
                if (p == 1) {
                    topImageId = order[p];
                    topCleared = ui == null;
                } else {
                    bottomImageId = order[p];
                    bottomCleared = ui == null;
                }
                // A player with a picture path gets it loaded circle-cropped from imageBaseUrl; a
                // player without one gets the placeholder avatar.
                if (ui != null && ui.optString("pp").length() > 0) {
                    Glide.with(this).load(settings.imageBaseUrl + ui.optString("pp")).apply(RequestOptions.circleCropTransform())
                            .listener(new PlayScreenImageListener(this, order[p])).into(image);
                } else {
                    image.setImageResource(ui == null ? android.R.color.transparent : R.drawable.avtar_space11);
                }
            }
        }
    }

    void onPlayerJoined(String json) {
        refreshSeatsFrom(json);
    }

    void onSeatChanged(String json) {
        refreshSeatsFrom(json);
    }

    void handleSeatUpdate(String json) {
        refreshSeatsFrom(json);
    }

    private void refreshSeatsFrom(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // Events without "pi" only update the waiting state.
            if (data.has("pi")) {
                showSeats(data.getJSONArray("pi"));
                // the table keeps its own fields (id, boot, points); the seats and status come from the event
                JSONObject table = new JSONObject(settings.lastTableData.isEmpty() ? "{}" : settings.lastTableData);
                table.put("pi", data.getJSONArray("pi"));
                if (data.has("ts")) {
                    table.put("ts", data.get("ts"));
                }
                settings.lastTableData = table.toString();
                settings.preferenceStore.setTableData(new TableData(table));
            }
            // A "ts" of 1 shows the waiting view; any other value hides it.
            if (data.has("ts")) {
                waiting = data.getInt("ts") == 1;
                waitingView.setVisibility(waiting ? View.VISIBLE : View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onPlayerLeft(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // When the own uid leaves, this screen goes to the lobby; anyone else leaving only
            // refreshes the seats.
            if (PreferenceManager.getUid().equals(data.optString("uid"))) {
                goToLobby();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a parse failure, where refreshSeatsFrom logs the same failure again.
        refreshSeatsFrom(json);
    }

    void onPlayerKicked(String json) {
        // Kicks take the same path as leaves.
        onPlayerLeft(json);
    }

    void onTableClosed(String json) {
        // The event body is not read.
        goToLobby();
    }

    void onTableUpdate(JSONObject json) {
        refreshSeatsFrom(json.toString());
    }

    /** A seat changed (506, arg1 = seat): the seats are shown again from the stored table. */
    void onSeatEvent(int seat) {
        try {
            // The seat argument is not used; all seats are redrawn.
            showSeats(tableInfo().getSeats());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onBootCollected(String json) {
        // Seats in the round fade their seat view over 500 ms, and PileHideAnimationListener gets
        // the server seat.
        for (int i = 0; i < 3; i++) {
            if (cardHeld[i]) {
                // Maps a server seat to a screen position: own 0, seatTwo 1, anything else 2.
                View seatView = slotViews[i == mySeat ? 0 : i == seatTwo ? 1 : 2];
                seatView.setVisibility(View.VISIBLE);
                Animation fly = new AlphaAnimation(1f, 0f);
                fly.setDuration(500);
                fly.setAnimationListener(new PileHideAnimationListener(this, i));
                seatView.startAnimation(fly);
            }
        }
    }

    /** Deal (1016): {data:{cards:[own codes], pile: open card, s:[seats in the round]}}. */
    void onGameStarted(JSONObject json) {
        try {
            JSONObject data = json.getJSONObject("data");
            // Flags and views from the last round are cleared before the new hand is read.
            resetRound();
            clearTable();
            // round counts the finished rounds (a result, 1013, sets it; the game's last result adds
            // one for the round just played): the deal's round less one, while the table shows the deal's round
            round = data.optInt("round", round + 1) - 1;
            roundText.setText("" + (round + 1));
            JSONArray cards = data.getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                userCards.add(cardOf(cards.getString(i)));
            }
            JSONArray inRound = data.optJSONArray("s");
            // Without "s", the previous round's seats stay marked; entries must be seat numbers
            // 0-2.
            if (inRound != null) {
                for (int i = 0; i < cardHeld.length; i++) {
                    cardHeld[i] = false;
                }
                for (int i = 0; i < inRound.length(); i++) {
                    cardHeld[inRound.getInt(i)] = true;
                }
            }
            if (data.optString("pile").length() > 0) {
                PlayerSeat open = cardOf(data.getString("pile"));
                discardPile.add(open);
                discardTopImage.setImageResource(getCardResource(getCardName(open)));
                discardTopImage.setTag(getCardName(open));
            }
            waiting = false;
            waitingView.setVisibility(View.GONE);
            // The own hand size is also the per-seat card count for the deal animation.
            playerCount = userCards.size();
            // The stock counter always restarts at 51.
            remainingCount = 51;
            countText.setText("" + remainingCount);
            cardsEnabled = true;
            sortReady = true;
            // Cards are laid out first, and startDeal hides them again so the deal can reveal
            // them.
            reDrawUserCards("", false, 0);
            startDeal();
            runOnUiThread(new PlayScreenTouchInitRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Deals one card at a time: own slot, seat two, seat three, again, until every hand is full. */
    private void startDeal() {
        int seatsInRound = 0;
        for (boolean held : cardHeld) {
            if (held) {
                seatsInRound++;
            }
        }
        // Total flights: ten cards for three seats make 30, and every listener gets this total.
        int flights = playerCount * seatsInRound;
        cardIndex = 0;
        cardPos = 0;
        dealDone = roundComplete = false;
        // Overlays of seats outside the round are hidden.
        overlayTwo.setVisibility(cardHeld[seatTwo] ? View.VISIBLE : View.INVISIBLE);
        overlayThree.setVisibility(cardHeld[seatThree] ? View.VISIBLE : View.INVISIBLE);
        cardSlot.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        // Only the first playerCount slots get drop animations.
        for (int i = 0; i < playerCount; i++) {
            cardViews[i].setVisibility(View.INVISIBLE);
            slotAnimations[i] = new TranslateAnimation(0, 0, 0, scaleY(300));
            slotAnimations[i].setDuration(animDuration);
            slotAnimations[i].setAnimationListener(new CardDealAnimationListener(this, flights));
        }
        dealAnimTwo = new TranslateAnimation(0, -scaledSize(400), 0, -scaleY(100));
        dealAnimTwo.setDuration(animDuration);
        dealAnimTwo.setAnimationListener(new CardMoveAnimationListener(this, flights));
        dealAnimThree = new TranslateAnimation(0, scaledSize(400), 0, -scaleY(100));
        dealAnimThree.setDuration(animDuration);
        dealAnimThree.setAnimationListener(new CardAnimationListener(this, flights));
        if (soundPlayer != null && isSoundEnabled()) {
            soundPlayer.playDealSound();
        }
        // The first flight goes to the first seat in the round, in the order own, seatTwo,
        // seatThree; with no seat marked it goes to seatThree.
        if (cardHeld[mySeat]) {
            cardView.startAnimation(slotAnimations[0]);
        } else if (cardHeld[seatTwo]) {
            cardView.startAnimation(dealAnimTwo);
        } else {
            cardView.startAnimation(dealAnimThree);
        }
    }

    /** Turn start (1012): {data:{si, t}}. */
    void onTurnStarted(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            int seat = data.getInt("si");
            // Every turn start resets the draw and discard flags, whoever's turn it is.
            isMyTurn = seat == mySeat;
            hasDrawnCard = false;
            canDiscard = false;
            warningSent = false;
            turnExpired = false;
            sortReady = true;
            // Turn length is "t", else GameSettings.turnTimer when positive, else 30 seconds.
            startTurnTimer(data.optInt("t", GameSettings.turnTimer > 0 ? GameSettings.turnTimer : 30));
            timerView.setVisibility(View.VISIBLE);
            // Only the active seat's label shows.
            seatLabelA.setVisibility(seat == mySeat ? View.VISIBLE : View.INVISIBLE);
            seatLabelB.setVisibility(seat == seatTwo ? View.VISIBLE : View.INVISIBLE);
            seatLabelC.setVisibility(seat == seatThree ? View.VISIBLE : View.INVISIBLE);
            if (isMyTurn) {
                deckButtonHidden = false;
                // The pile button stays hidden while the pile is empty.
                pileButtonHidden = discardPile.isEmpty();
                if (controlsEnabled) {
                    deckButton.setVisibility(View.VISIBLE);
                    pileButton.setVisibility(pileButtonHidden ? View.GONE : View.VISIBLE);
                }
                if (isSoundEnabled()) {
                    soundPlayer.playUserTurnSound();
                }
            } else {
                // Off turn, the action button is disabled.
                actionButton.setEnabled(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void startTurnTimer(int seconds) {
        // Any running timer is stopped first, so only one timer ever ticks.
        stopTurnTimer();
        turnSeconds = seconds;
        // 30 seconds gives 30,000 ms, which at 100 ms per tick is 300 ticks.
        remainingTime = seconds * 1000L;
        tickCount = 0;
        elapsedTicks = 0;
        timerValue = seconds;
        progressValue = 100;
        turnTimer = new Timer();
        timerTask = new PlayScreenTurnTimerTask(this);
        // Ticks start at once and run on the Timer's own thread, not the UI thread.
        turnTimer.scheduleAtFixedRate(timerTask, 0, tickInterval);
        // The first display update is posted to the UI thread.
        runOnUiThread(new PlayScreenUiRunnable(this));
    }

    void stopTurnTimer() {
        // Both are cancelled and cleared, so a second call does nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (turnTimer != null) {
            turnTimer.cancel();
            turnTimer = null;
        }
    }

    void onTurnTimeout(String json) {
        // The event body is not read; the own turn ends and every draw and discard button hides.
        stopTurnTimer();
        isMyTurn = false;
        canDiscard = false;
        deckButton.setVisibility(View.GONE);
        pileButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
    }

    /** Turn warning (1097): fewer than 15 seconds left. */
    void onTurnWarning() {
        // Shown only on the own turn.
        if (isMyTurn) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(getString(R.string.turn_hurry));
        }
    }

    void onKnock(String json) {
        stopTurnTimer();
        try {
            int seat = new JSONObject(json).getJSONObject("data").getInt("si");
            // Any seat that is neither own nor seatTwo maps to the third label.
            View label = seat == mySeat ? seatLabelA : seat == seatTwo ? seatLabelB : seatLabelC;
            label.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            // The name comes from the seat's name view, so the seats must be shown first.
            messageText.setText(getString(R.string.knocked, nameOfSeat(seat)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onGinDeclared(int seat) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(getString(R.string.gin_declared, nameOfSeat(seat)));
    }

    void onRoundDraw(int seat) {
        messageText.setVisibility(View.VISIBLE);
        // The seat argument is not used.
        messageText.setText(R.string.round_drawn);
    }

    /** 500 ms after a knock (1096), the own one included: the knocker's seat is marked and the knock told. */
    void processDelayedIndex(int seat) {
        // Same display as onKnock, for a seat that has already been parsed.
        stopTurnTimer();
        (seat == mySeat ? seatLabelA : seat == seatTwo ? seatLabelB : seatLabelC).setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(getString(R.string.knocked, nameOfSeat(seat)));
    }

    String nameOfSeat(int seat) {
        // Reads the shown name; an empty seat gives an empty string.
        return (seat == mySeat ? seatNameA : seat == seatTwo ? seatNameB : seatNameC).getText().toString();
    }

    void onGameOver(String json) {
        stopGame();
        // Counts one game per game-over event.
        settings.gamesPlayed++;
    }

    /** Shows the revealed points of every seat for the round that just ended (1020). */
    void showRoundResult(JSONArray pi) {
        stopTurnTimer();
        try {
            for (int i = 0; i < pi.length(); i++) {
                JSONObject player = pi.getJSONObject(i);
                // Each entry needs "si"; a missing one ends the loop, and seats handled before it
                // stay shown.
                int seat = player.getInt("si");
                TextView score = seat == mySeat ? seatScoreA : seat == seatTwo ? seatScoreB : seatScoreC;
                // "ps" defaults to 0.
                score.setText("" + player.optInt("ps"));
                (seat == mySeat ? bannerA : seat == seatTwo ? bannerB : bannerC).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showTableState(String lastTableData, boolean animate) {
        // Null is ignored; only the seats are redrawn, and animate is not used.
        if (lastTableData == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(lastTableData);
            if (data.has("pi")) {
                showSeats(data.getJSONArray("pi"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onScoreUpdate(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // A missing "ps" keeps the shown total.
            scoreTotal = data.optInt("ps", scoreTotal);
            scoreText.setText("" + scoreTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void stopGame() {
        // Stops the turn timer, the message countdown and the boot timer; it can be called
        // repeatedly.
        stopTurnTimer();
        if (messageCountdown != null) {
            messageCountdown.cancel();
            messageCountdown = null;
        }
        if (bootTimer != null) {
            bootTimer.cancel();
        }
    }

    /** After the first seat's chips have flown, the flown amount joins the shown balance. */
    void applyPendingValue(int value) {
        // lastChips is the balance the leaderboard checks before a join; 1,000 plus 250 gives
        // 1,250.
        settings.lastChips += value;
        pendingValue = 0;
    }

    /** Last step of the overlay sequence: the value is shown in the given view. */
    void playEndAnimation(View target, String value, Object data) {
        // Non-text targets are only made visible; data is not used.
        if (target instanceof TextView) {
            ((TextView) target).setText(value);
        }
        target.setVisibility(View.VISIBLE);
    }

    /** Next step of the three-view transition, started once the views are hidden. */
    void startTransition(TranslateAnimation[] animations) {
        View[] views = {transitionView1, transitionView2, transitionView3};
        // Runs up to three animations, one per view, in order.
        for (int i = 0; i < animations.length && i < views.length; i++) {
            views[i].setVisibility(View.VISIBLE);
            views[i].startAnimation(animations[i]);
        }
    }

    void applyTheme() {
        gameBoard.setBackgroundResource(R.color.table_theme_alt);
    }

    void handleDisconnect() {
        tableJoined = false;
        // The turn clock stops so it does not keep running while disconnected.
        stopTurnTimer();
    }

    void handleReconnect() {
        // The loader stays until a reply dismisses it, as onGameTableInfo does.
        showProgressDialog(getResources().getString(R.string.PleaseWait));
    }

    /** The player is looking at the table: its sounds and notices are for then; else a toast tells of a new round (1013). */
    boolean isSessionActive() {
        return isInForeground();
    }

    boolean isInForeground() {
        return inForeground;
    }

    // ---- chat, gifts, invites, profile ----

    /** Chat line (1048): {data:{si, m}} shown in the bubble of the sender's seat. */
    void onChatMessage(String json) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // The bubble shows first; the unread count grows only for lines from other seats.
            showBubble(data.getInt("si"), data.getString("m"));
            if (data.getInt("si") != mySeat) {
                settings.unreadCount++;
                refreshTable();
            }
            ChatMessage line = new ChatMessage();
            // The chat screen's shared list gets the sender's shown name and the text.
            line.setKey(nameOfSeat(data.getInt("si")));
            line.setHint(data.getString("m"));
            Chat_screen.lines.add(line);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onEmojiReceived(String json) {
        // Emojis go through the same path as chat lines.
        onChatMessage(json);
    }

    private void showBubble(int seat, String text) {
        // Own lines use the third bubble, seatTwo the first, and any other seat the second.
        TextView bubble = seat == mySeat ? thirdTextView : seat == seatTwo ? firstTextView : secondTextView;
        Animation anim = seat == mySeat ? thirdTextAnim : seat == seatTwo ? firstTextAnim : secondTextAnim;
        finishTextAnimation(bubble, text, anim);
    }

    void finishTextAnimation(TextView view, String text, Animation animation) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        // The bubble fades in over 300 ms.
        view.startAnimation(animation);
    }

    void onInviteResponse(String json) {
        try {
            // Without "msg", the stock invite text is shown.
            showMessage(new JSONObject(json).optString("msg", getString(R.string.invite_sent)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void openGiftShop(int seat) {
        Intent intent = new Intent(this, Activity_GiftShop.class);
        // Passes the server seat as "si".
        intent.putExtra("si", seat);
        startActivity(intent);
        overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
    }

    /** Gift (32): the gift image flies from the sender's seat to the receiver's. */
    void showGiftAnimation(String giftImage, int senderSeat, int receiverSeat) {
        ImageView receiver = receiverSeat == mySeat ? myGiftIcon : receiverSeat == seatTwo ? seatTwoGiftIcon : seatThreeGiftIcon;
        // The sender's seat view gives the start point; the receiver icon shows the gift and flies
        // from there back to its own place.
        View sender = slotViews[senderSeat == mySeat ? 0 : senderSeat == seatTwo ? 1 : 2];
        int[] from = new int[2];
        int[] to = new int[2];
        sender.getLocationOnScreen(from);
        receiver.getLocationOnScreen(to);
        // The tag keeps the gift image name on the receiver icon.
        receiver.setTag(giftImage);
        Glide.with(this).load(settings.imageBaseUrl + giftImage).into(receiver);
        // Same offset scheme as a throw: from the sender's position relative to the receiver down
        // to zero.
        Animation fly = new TranslateAnimation(from[0] - to[0], 0, from[1] - to[1], 0);
        fly.setDuration(800);
        receiver.startAnimation(fly);
    }

    void openProfile(int seat) {
        try {
            // seat is a server index; a seat beyond the list throws and is logged.
            JSONObject seatData = tableInfo().getSeats().getJSONObject(seat);
            // An empty seat has no "ui" and opens nothing.
            if (!seatData.has("ui")) {
                return;
            }
            JSONObject data = new JSONObject();
            data.put("uid", seatData.getJSONObject("ui").getString("_id"));
            RequestSender.send(data, RequestType.USER_PROFILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- table bonus ----

    void startBonusTimer() {
        collectButton.setVisibility(View.VISIBLE);
        // timeLeft counts seconds and the timer ticks every second: 60 gives a 60,000 ms
        // countdown.
        new PlayScreenCountdownTimer(this, timeLeft * 1000L, 1000).start();
    }

    void startCollectCountdown() {
        timeLeft = settings.collectTime;
        collectMode = true;
        startBonusTimer();
    }

    void collectBonus() {
        // Only when ready and not already requested; collectPending blocks a repeat request.
        if (!collectReady || collectPending) {
            return;
        }
        collectPending = true;
        collectReady = false;
        collectButton.clearAnimation();
        // Sends an empty EVT_MBB request.
        RequestSender.send(new JSONObject(), RequestType.EVT_MBB);
    }

    /** The claimed bonus flies to the balance; the last chip adds it (PlayScreenAnimationListener5). */
    void hideCollectButton() {
        // The amount is fixed before the chips fly.
        collectAmount = bonusValue;
        collectButton.setText("");
        for (int i = 0; i < chipViews.length; i++) {
            chipViews[i].setVisibility(View.VISIBLE);
            Animation fly = new TranslateAnimation(0, -scaledSize(300), 0, scaleY(300));
            // Staggered: chip 0 takes 300 ms and chip 5 takes 800 ms, so the last chip lands last.
            fly.setDuration(300 + 100L * i);
            fly.setAnimationListener(new PlayScreenAnimationListener5(this, i));
            chipViews[i].startAnimation(fly);
        }
    }

    void showBonusReady() {
        showMessage(getString(R.string.bonus_ready));
    }

    // ---- messages and progress ----

    void showProgressDialog(String text) {
        // Posted to the UI thread, so handlers on other threads may call it.
        runOnUiThread(new PlayScreenLoaderRunnable(this, text));
    }

    void showMessage(String text) {
        // A short toast, not a dialog as on the other screens.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** The notice 2 s after a game's result (1020, kind "B"): the winner ("w") of the result's players. */
    void showAlert(String text, String kind) {
        try {
            // kind is not used; every winner found overwrites the notice, so the last one stays.
            JSONArray pi = new JSONObject(text).getJSONObject("data").getJSONArray("pi");
            for (int i = 0; i < pi.length(); i++) {
                if (pi.getJSONObject(i).optBoolean("w")) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(getString(R.string.game_won, nameOfSeat(pi.getJSONObject(i).getInt("si"))));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void animateClick(int gravity) {
        // Only dismisses the loader, passing the argument on as its code.
        loader.dismissProgress(gravity);
    }

    void goToLobby() {
        // Game flags are cleared before leaving.
        settings.inGame = false;
        settings.tableState = 0;
        animateClick(0);
        Intent intent = new Intent(this, Dashboard.class);
        // CLEAR_TOP returns to a Dashboard already in the task and finishes the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    void leaveTable() {
        // The leave request is sent and the screen leaves without waiting for a reply.
        RequestSender.send(new JSONObject(), RequestType.EVT_LT);
        goToLobby();
    }
}

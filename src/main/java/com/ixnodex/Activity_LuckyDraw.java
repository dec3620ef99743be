/*
 * Runs the lucky-draw screen, which has three tabbed sections: cards the player owns, a picker for
 * buying or claiming one of the thirteen cards of a chosen suit, and the announced winners.
 * onCreate builds the views, starts billing setup and registers a message handler with
 * SocketManager. It then either sends a plans request or, when plans are cached, loads the buy
 * plan and the player's cards from a cached payload or a LUCKY_DRAW request. parseLuckyDraw fills
 * the owned-card strip and the play and invite counters, and populateCards lays out the unowned
 * cards of the checked suit. Each card view is tagged false and given an id made of a suit digit
 * and a rank. selectCard marks one tag true, and handleAction reads that tag either to claim a
 * free card through a server request or to start a purchase, whose verified result
 * onPurchaseVerified sends along with the remembered selectedCard.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.LuckyDrawWinnerAdapter;
import com.inapp.util.BillingHelper;
import com.inapp.util.PurchaseData;
import ui.view.helper.ViewAlphaHelper;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;
import android.util.TypedValue;

/**
 * Implements both listener interfaces, so one onCheckedChanged serves the suit group and one
 * onClick serves every tab, button and card view on the screen.
 */
public class Activity_LuckyDraw extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Games played, from the server's gp field. parseLuckyDraw compares it against
     * config.gamesRequired and shows it as 0 when the game-based free card flag is 1.
     */
    int gamesPlayed = 0;
    /**
     * Server gfc value. When it is 1, parseLuckyDraw keeps the Play Now label even after enough
     * games were played, instead of offering a free card.
     */
    int gamesFreeCardFlag = 0;
    /**
     * Invites counted by the server under invc, compared against config.friendsRequired to decide
     * the invite button's label and state.
     */
    int invitesCount = 0;
    /**
     * Read from gfic, or from gifc when gfic is absent. A value of 1 leaves the invite button with
     * the free-card label but disabled and dimmed to 0.7.
     */
    int invitesFreeCardFlag = 0;
    FrameLayout cardBackground;
    FrameLayout myCardContainer;
    LinearLayout luckyDrawLayout, cardList;
    ImageView buyCardTab, myCardTab, winnerTab;
    ImageView arrowNext, arrowPrev;
    FrameLayout myCardLayout, buyCardLayout;
    FrameLayout winnerLayout;
    ImageView myCardPrevArrow, myCardNextArrow;
    /**
     * Shared settings object. This screen reads screen size, typefaces, reward amounts and cached
     * plans from it, and writes luckyDrawFlagged and luckyDrawShown back to it.
     */
    GameSettings config = GameSettings.getInstance();
    RadioButton heartRadio, clubRadio, diamondRadio, spadeRadio;
    boolean openFlag = false;
    Button buyButton;
    TextView playNowText, inviteText;
    LinearLayout myCardList;
    HorizontalScrollView cardScroller, myCardScroller;
    ArrayList<ImageView> cardViews;
    ImageView closeButton;
    TextView myCardNoData, myCardDesc, winnerText;
    /**
     * Names of the cards the player owns, replaced on every parseLuckyDraw. Entries are compared
     * after lowercasing and removing hyphens, so an entry F-5 matches the name f5. It starts
     * empty, so the first populateCards offers all thirteen cards.
     */
    JSONArray cardsArray = new JSONArray();
    ListView winnerListView;
    ImageView winnerCard;
    Button playNowButton;
    Typeface titleTypeface;
    Button inviteButton;
    Animation heartbeatAnim;
    TextView titleView, extraView, buyCardDesc, orText;
    Handler handler;
    RadioGroup suitGroup;
    /**
     * Loading dialog created in onCreate. showLoading shows it through a runnable, setSoundLevel
     * forwards to its dismissProgress, and onDestroy releases it and sets the field to null.
     */
    LoadingDialog audioPlayer;
    BillingHelper billing;
    /**
     * Filled by loadBuyPlan from the chosen plan. skuId is what purchaseSku launches, planId goes
     * into the verification payload, and price is shown on the buy button.
     */
    String planId, skuId, price;
    /**
     * Screen width copied from GameSettings in initViews. scaleWidth maps sizes designed for a
     * 1280-wide layout onto this width.
     */
    int baseWidth;
    /**
     * Hyphenated card name such as k-7, set by handleAction just before a purchase and read back
     * by onPurchaseVerified when billing reports the result.
     */
    String selectedCard = "";
    BillingHelper.BillingPurchaseListener billingSetupListener = new LuckyDrawInventoryListener(this);
    Animation buttonPressAnim;
    /**
     * Listen to purchase completed event
     */
    BillingHelper.BillingFinishedListener purchaseListener = new LuckyDrawPurchaseListener(this);
    int baseHeight;
    BillingHelper.BillingErrorListener billingErrorListener = new LuckyDrawConsumeListener(this);
    /**
     * alertDialog holds the select-a-card prompt and errorDialog holds the message dialog. Each
     * show method dismisses and replaces its previous instance, and onDestroy dismisses whichever
     * one is still showing.
     */
    Dialog alertDialog, errorDialog;
    /**
     * Plays the click sound on every tab and button press handled in onClick.
     */
    ButtonSoundPlayer sessionManager;

    /**
     * Integer scaling from the 1280-wide reference to the real width, truncating toward zero. On a
     * 1920-wide screen, 80 becomes 1920 * 80 / 1280 = 120. Multiplying first keeps small sizes
     * from collapsing to zero before the division.
     */
    private int scaleWidth(int size) {
        return (baseWidth * size) / 1280;
    }

    /**
     * Prefixes the text with Error: and reuses the single message dialog, so a new error replaces
     * any message already showing.
     */
    void showError(final String description) {
        showMessageDialog("Error: " + description);
    }

    /**
     * Opens UnlockNewModes only when PreferenceManager.getFid() is empty. With a non-empty value
     * nothing opens, and the caller in onClick still finishes this screen.
     */
    private void openUnlockScreen() {
        if (PreferenceManager.getFid().length() <= 0) {
            Intent intent = new Intent(this, UnlockNewModes.class);
            startActivity(intent);
            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
    }

    /**
     * Forwards the value to the loading dialog's dismissProgress. Any exception, including a null
     * audioPlayer after onDestroy, is printed instead of thrown.
     */
    public void setSoundLevel(final int progress_counter) {
        try {
            audioPlayer.dismissProgress(progress_counter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * Sends the purchase details together with the selected card to the server for verification.
     */
    public void onPurchaseVerified(final String skuId, final String planId, final PurchaseData data) {
        // Builds one PURCHASE_SEND payload from the billing result: the sku and plan ids, a fixed
        // StoreType, the purchase's original JSON and signature, and the card chosen in
        // handleAction. selectedCard must therefore still hold that card when the billing callback
        // reaches this method.
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("OrderId", skuId);
            rootObject.put("PlanId", planId);
            rootObject.put("StoreType", "other_plans");

            rootObject.put("PurData", data.getOriginalJson());
            rootObject.put("Signature", data.getSignature());
            //Store Selected Card
            rootObject.put("card", selectedCard);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, so the request still goes out with whichever fields
        // were added before the failure.
        RequestSender.send(rootObject, RequestType.PURCHASE_SEND);
    }

    void onPurchaseCancelled() {
        showMessageDialog("Your transaction is cancelled");
    }

    /**
     * Does nothing when billing was never created or has been disposed. Launch errors are printed
     * and the screen stays as it is, with selectedCard still set.
     */
    private void purchaseSku() {
        try {
            if (this.billing != null) {
                Logger.log("SKU:" + skuId);
                this.billing.launchPurchaseFlow(this, this.skuId, 10001, this.purchaseListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showBuyCardView() {
        showSection(buyCardLayout);
    }

    /**
     * Shows the owned-card section. When the player holds seven or more cards, its scroll arrows
     * are revealed at full opacity. With fewer than seven, the arrows are hidden and dimmed to
     * 0.6.
     */
    @SuppressLint("SetTextI18n")
    private void showMyCardView() {
        showSection(myCardLayout);
        titleView.setText("Lucky Draw");
        if (cardsArray.length() >= 7) {
            myCardPrevArrow.setVisibility(View.VISIBLE);
            myCardNextArrow.setVisibility(View.VISIBLE);
            ViewAlphaHelper.setAlpha(myCardPrevArrow, 1.0F);
            ViewAlphaHelper.setAlpha(myCardNextArrow, 1.0F);
        } else {
            myCardPrevArrow.setVisibility(View.INVISIBLE);
            myCardNextArrow.setVisibility(View.INVISIBLE);
            ViewAlphaHelper.setAlpha(myCardPrevArrow, 0.6F);
            ViewAlphaHelper.setAlpha(myCardNextArrow, 0.6F);
        }
    }

    private void showWinnerView() {
        showSection(winnerLayout);
    }

    /**
     * Must run after setContentView and before setupListeners, initBilling and the arrow listeners
     * in onCreate, because every view field used there is looked up here. It also copies the
     * screen size into baseWidth and baseHeight, which scaleWidth and scaleHeight divide by 1280
     * and 720.
     */
    private void initViews() {
        heartbeatAnim = AnimationUtils.loadAnimation(this, R.anim.heartbeat);
        baseHeight = config.screenHeight;
        baseWidth = config.screenWidth;
        buttonPressAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

        cardBackground = findViewById(R.id.lky_card_bk);
        luckyDrawLayout = findViewById(R.id.luckydraw_lin1);
        // Only the buy section shows luckyDrawLayout, and the screen opens on the owned-card
        // section, so the layout starts hidden.
        luckyDrawLayout.setVisibility(View.GONE);
        extraView = findViewById(R.id.luckydraw_extra);

        titleView = findViewById(R.id.luckydraw_title);

        winnerTab = findViewById(R.id.rdb_winner);
        myCardTab = findViewById(R.id.rdb_mycard);
        buyCardTab = findViewById(R.id.rdb_buycard);

        heartRadio = findViewById(R.id.rdb_heart);
        clubRadio = findViewById(R.id.rdb_club);
        diamondRadio = findViewById(R.id.rdb_diamond);
        spadeRadio = findViewById(R.id.rdb_spade);
        this.winnerTab.setOnClickListener(this);
        this.myCardTab.setOnClickListener(this);
        this.buyCardTab.setOnClickListener(this);


        buyCardLayout = findViewById(R.id.buycard_layout);
        buyCardLayout.setVisibility(View.GONE);
        buyCardDesc = findViewById(R.id.buycard_desc);
        arrowPrev = findViewById(R.id.arrow_pre);
        arrowNext = findViewById(R.id.arrow_next);
        suitGroup = findViewById(R.id.rdg_suit);

        cardScroller = findViewById(R.id.card_scroller);
        cardList = findViewById(R.id.card_list);
        buyButton = findViewById(R.id.buybtn);
        playNowText = findViewById(R.id.luckydraw_playnow_txt);
        playNowButton = findViewById(R.id.luckydraw_playnow);
        inviteText = findViewById(R.id.luckydraw_inviteFrd_txt);
        inviteButton = findViewById(R.id.luckydraw_inviteFrd);


        myCardLayout = findViewById(R.id.mycard_layout);
        myCardLayout.setVisibility(View.VISIBLE);
        myCardContainer = findViewById(R.id.mycard_container);
        myCardNoData = findViewById(R.id.mycard_nodata);
        // Bottom padding of scaleHeight(10); on a 1080-high screen that is 1080 * 10 / 720 = 15
        // pixels.
        myCardNoData.setPadding(0, 0, 0, scaleHeight(10));
        myCardPrevArrow = findViewById(R.id.mycard_prev);
        myCardNextArrow = findViewById(R.id.mycard_next);
        myCardScroller = findViewById(R.id.mycard_scroller);
        myCardList = findViewById(R.id.mycard_list);
        myCardDesc = findViewById(R.id.mycard_desc);

        winnerText = findViewById(R.id.winner_txt);
        winnerText.setVisibility(View.GONE);
        // titleTypeface is assigned in onCreate before initViews is called. Running initViews
        // earlier would pass null here.
        winnerText.setTypeface(titleTypeface);
        winnerLayout = findViewById(R.id.winner_layout);
        winnerLayout.setVisibility(View.GONE);
        winnerCard = findViewById(R.id.winner_card);
        winnerListView = findViewById(R.id.winner_listview);
        closeButton = findViewById(R.id.close_btn);
        Typeface typeface = config.bodyTypeface;
        myCardDesc.setTypeface(typeface);

        titleView.setTypeface(typeface);
        buyButton.setTypeface(typeface);

        buyCardDesc.setTypeface(typeface);

        playNowText.setTypeface(typeface);
        myCardNoData.setTypeface(typeface);

        extraView.setTypeface(typeface);
        orText = findViewById(R.id.textor);
        orText.setTypeface(typeface);
        playNowButton.setTypeface(typeface);
        // cardsArray is still empty at this point, so all thirteen cards of the checked suit are
        // laid out. parseLuckyDraw rebuilds the strip once the owned cards are known.
        try {
            populateCards(suitGroup.getCheckedRadioButtonId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tab state matches the owned-card section shown at start. Its tab is disabled, so tapping
        // it again does nothing, and the other two stay enabled.
        myCardTab.setEnabled(false);
        buyCardTab.setEnabled(true);
        winnerTab.setEnabled(true);
    }

    // Switches to sticky immersive full-screen mode on KitKat and newer
    private void setupSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = getWindow().getDecorView();
            // Applied once at creation. onWindowFocusChanged also reapplies config.hideSystemUi
            // each time the window regains focus.
            decorView.setOnSystemUiVisibilityChangeListener(new LuckyDrawImmersiveListener(this, decorView));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees every result first. Only results it reports as unhandled reach
        // the default Activity handling.
        if (!this.billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with the same scale exit animation used by the close button, replacing the
        // default back transition.
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the suit group is registered with this listener. A suit change rebuilds the card
        // strip, and the new views start with tag false, so any earlier selection is lost.
        if (group == suitGroup) {
            try {
                populateCards(checkedId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Card views get ids made of a suit digit 1 to 4 followed by a rank 1 to 13, such as 15 or
        // 413, so an id of at most three digits marks a tapped card. Tabs and buttons carry
        // resource ids, which are longer and fall through to the comparisons below.
        if (String.valueOf(view.getId()).length() <= 3) {
            selectCard((ImageView) view);
        }

        // Each tab branch swaps the three tab backgrounds so the chosen tab uses its _1 drawable,
        // disables only the chosen tab, and then shows its section.
        if (view == this.myCardTab) {
            sessionManager.playClickSound();

            myCardTab.setBackgroundResource(R.drawable.mycard_1);
            buyCardTab.setBackgroundResource(R.drawable.buycard_2);
            winnerTab.setBackgroundResource(R.drawable.winner_2);
            myCardTab.setEnabled(false);
            buyCardTab.setEnabled(true);
            winnerTab.setEnabled(true);

            showMyCardView();

        } else if (view == this.buyCardTab) {
            sessionManager.playClickSound();

            buyCardTab.setBackgroundResource(R.drawable.buycard_1);
            myCardTab.setBackgroundResource(R.drawable.mycard_2);
            winnerTab.setBackgroundResource(R.drawable.winner_2);
            myCardTab.setEnabled(true);
            buyCardTab.setEnabled(false);
            winnerTab.setEnabled(true);

            showBuyCardView();

        } else if (view == winnerTab) {
            sessionManager.playClickSound();

            buyCardTab.setBackgroundResource(R.drawable.buycard_2);
            myCardTab.setBackgroundResource(R.drawable.mycard_2);
            winnerTab.setBackgroundResource(R.drawable.winner_1);
            myCardTab.setEnabled(true);
            buyCardTab.setEnabled(true);
            winnerTab.setEnabled(false);
            // This branch does not show the winner section. requestWinner only shows loading and
            // sends a WINNER request, and the section itself is shown by parseWinnerData.
            requestWinner();

        } else if (view == this.playNowButton) {
            view.startAnimation(buttonPressAnim);
            sessionManager.playClickSound();

            // The button label doubles as its mode. parseLuckyDraw sets it to GetFreeCard when the
            // games target is reached and gamesFreeCardFlag is not 1, and then a tap claims the
            // selected card. Otherwise the tap sends message 515 to the dashboard handler, if one
            // exists, and closes this screen.
            if ((this.playNowButton.getText().toString()).equals(getString(R.string.GetFreeCard))) {
                handleAction(1);

            } else {
                if (Dashboard.messageHandler != null) {
                    Message message = new Message();
                    message.what = 515;
                    Dashboard.messageHandler.sendMessage(message);
                }
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }
        }
        if (view == inviteButton) {
            view.startAnimation(buttonPressAnim);
            sessionManager.playClickSound();

            // Same label-as-mode rule for invites: the GetFreeCard label claims the selected card
            // through action 2. Any other label may open the unlock screen and always closes this
            // one.
            if ((inviteButton.getText().toString()).equals(getString(R.string.GetFreeCard))) {
                handleAction(2);
            } else {
                openUnlockScreen();
                finish();
                overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            }
        }
        if (view == this.buyButton) {
            view.startAnimation(buttonPressAnim);
            sessionManager.playClickSound();
            // Action 0 is the purchase path. handleAction shows the select-card prompt instead
            // when no card view is tagged as selected.
            handleAction(0);
        }

        if (view == closeButton) {
            view.startAnimation(buttonPressAnim);
            sessionManager.playClickSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every API level except 26, where the orientation is
        // left to the manifest and system.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_luckydraw);
        // The open extra makes the screen jump to the winner tab, but only on the cached-plans
        // branch below. The PLANS request branch does not click the tab here.
        openFlag = getIntent().getBooleanExtra("open", false);
        config.luckyDrawFlagged = false;
        sessionManager = ButtonSoundPlayer.getInstance(this);
        titleTypeface = config.bodyTypeface;
        audioPlayer = new LoadingDialog(this);
        // initViews runs before initBilling, setupListeners and the arrow listeners, since they
        // all use the view fields it assigns.
        initViews();
        try {
            // Setup failures are printed and the screen keeps running. billing may then stay null,
            // which purchaseSku checks before launching.
            initBilling();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setupListeners();
        initHandler();
        // The PLANS request below is answered before onResume would register the handler.
        SocketManager.setGameHandler(handler);
        showLoading(getResources().getString(R.string.PleaseWait));

        arrowNext.setOnClickListener(new LuckyDrawScrollRightListener(this));

        arrowPrev.setOnClickListener(new LuckyDrawScrollLeftListener(this));

        myCardNextArrow.setOnClickListener(new LuckyDrawScrollClickListener(this));

        myCardPrevArrow.setOnClickListener(new LuckyDrawScrollClickListener2(this));

        // An empty cached plan object triggers a PLANS request. Otherwise the buy plan and the
        // card data are built at once from cached values.
        if (config.preferenceStore.plans.length() <= 0) {
            RequestSender.send(new JSONObject(), RequestType.PLANS);
        } else {
            loadBuyPlan();
            loadCardsFromPrefs();

            if (openFlag) {
                winnerTab.performClick();
            }
        }

        setupSystemUi();
        config.luckyDrawShown = true;
    }

    @Override
    public void onDestroy() {
        // Releases the loading dialog, dismisses any dialogs still showing and disposes billing.
        // The first steps catch any exception and billing disposal catches
        // IllegalArgumentException, so a failure in one step does not skip the later ones.
        Logger.log("<<<<<<lucky draw_clos");
        super.onDestroy();
        try {
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                SocketManager.dismissDialogSafely(alertDialog);
                alertDialog = null;
            }

            if (errorDialog != null && errorDialog.isShowing()) {
                SocketManager.dismissDialogSafely(errorDialog);
                errorDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                SocketManager.dismissDialogSafely(alertDialog);
                alertDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (this.billing != null) {
            try {
                this.billing.dispose();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        // Cleared so the null check in purchaseSku skips any later launch attempt on this
        // instance.
        this.billing = null;
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared event helper at this activity and registers this screen's handler
        // again, as onCreate did, so both stay current whenever this screen returns to the front.
        config.eventHelper.context = this;
        config.eventHelper.activity = this;
        SocketManager.setGameHandler(handler);

        // The promo subscriber starts only while a promo is pending and the event helper has not
        // been dismissed.
        if (config.promoPending) {
            if (!config.eventHelper.dismissed) {
                PreferenceManager.createBackgroundObservable().subscribe(new LuckyDrawSubscriber(this));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window gains focus, including after a dialog closes, and reapplies
        // the full-screen flags through GameSettings.
        if (hasFocus) {
            config.hideSystemUi(getWindow().getDecorView());
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupListeners() {
        // Registers the suit group and four buttons. Tab listeners are set in initViews, and card
        // listeners are set in populateCards, which also removes the buy and play listeners when
        // no cards remain.
        this.suitGroup.setOnCheckedChangeListener(this);
        this.closeButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
        this.playNowButton.setOnClickListener(this);
        this.inviteButton.setOnClickListener(this);
        // Reward numbers are read from GameSettings when this runs in onCreate, so later changes
        // to chipsReward or bonusMultiplier are not shown until the activity is created again.
        String desc = "Choose any card and wait for the lucky card Announcement <font color=#ffff00>5:30 AM(IST)</font>. If selected card matches with Lucky card you will get <font color=#ffff00>" + this.config.countFormat.format(this.config.chipsReward) + " chips </font> for Free! If it's purchased card, You will get <font color=#ffff00> " + this.config.bonusMultiplier + "X Bonus </font> Chips! Choose more cards to increase your Winning Chances.";
        this.buyCardDesc.setText(Html.fromHtml(desc));
        this.myCardDesc.setText("If your card matches with Lucky Card you will get " + this.config.countFormat.format(this.config.chipsReward) + " Chips for FREE! If it's purchased card, you will get " + this.config.bonusMultiplier + "X Bonus Chips! Winner will be declared at 05:30 AM (IST).");
    }

    /**
     * Integer scaling from the 720-high reference; on a 1080-high screen, 10 becomes 1080 * 10 /
     * 720 = 15.
     */
    private int scaleHeight(int size) {
        return (baseHeight * size) / 720;
    }

    /**
     * Shows loading and sends an empty WINNER request. The winner section is shown later by
     * parseWinnerData, not here.
     */
    private void requestWinner() {
        showLoading(getResources().getString(R.string.PleaseWait));
        RequestSender.send(new JSONObject(), RequestType.WINNER);
    }

    /**
     * Picks the plan titled Get Lucky Card from the cached plan list, falling back to the entry at
     * index 1 when no title matches. Any failure, such as a data array with fewer than two entries
     * or a missing field, closes the screen with the exit animation.
     */
    @SuppressLint("SetTextI18n")
    public void loadBuyPlan() {
        try {
            JSONObject plans = this.config.preferenceStore.plans;
            JSONObject jsonObject = plans.getJSONArray("data").getJSONObject(1);
            for (int i = 0; i < plans.getJSONArray("data").length(); i++) {
                // The first exact title match wins, and later entries with the same title are
                // ignored.
                if (plans.getJSONArray("data").getJSONObject(i).getString("PlanTitle").contentEquals("Get Lucky Card")) {
                    jsonObject = plans.getJSONArray("data").getJSONObject(i);
                    break;
                }
            }

            planId = jsonObject.getString("_id");
            price = jsonObject.getString("Price");
            skuId = jsonObject.getString("InAppId");
            // The price is shown as stored, after a space and a dollar sign, so a Price of 0.99
            // gives the label " $0.99".
            buyButton.setText(" $" + price);
            String desc = "Extra " + config.bonusMultiplier + "x chips <font color=#ffff00> + " + jsonObject.getString("vip_points") + "VIP</font>";
            extraView.setText(Html.fromHtml(desc));
            Logger.log("TTTTTTTTTTTTTID::" + planId + "  Price:" + price + "  SKUID:" + skuId + "   BUY:" + buyButton.getText().toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }

    /**
     * Uses the payload already held in config.pendingPayload. Only when that is null or empty is a
     * LUCKY_DRAW request sent. A parse failure of the cached payload is printed and does not fall
     * back to the request.
     */
    final void loadCardsFromPrefs() {
        if (this.config.pendingPayload != null && !TextUtils.isEmpty(this.config.pendingPayload)) {
            // Passes 0 to the loading dialog's dismissProgress before the cached data is parsed.
            setSoundLevel(0);
            try {
                parseLuckyDraw(this.config.pendingPayload);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        RequestSender.send(new JSONObject(), RequestType.LUCKY_DRAW);
    }

    /**
     * Expects data.luckyD holding gp, gfc, invc, gfic or gifc, and cards. A missing key throws
     * JSONException before any view changes, though earlier fields may already be updated. It then
     * refreshes both counters, both claim buttons and the owned-card strip, switches to the buy
     * tab and rebuilds the picker so owned cards drop out.
     */
    @SuppressLint("SetTextI18n")
    protected void parseLuckyDraw(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
        jsonObject = jsonObject.getJSONObject("luckyD");
        this.gamesPlayed = jsonObject.getInt("gp");
        this.gamesFreeCardFlag = jsonObject.getInt("gfc");
        this.invitesCount = jsonObject.getInt("invc");
        if (jsonObject.has("gfic")) {
            this.invitesFreeCardFlag = jsonObject.getInt("gfic");
        } else {
            this.invitesFreeCardFlag = jsonObject.getInt("gifc");
        }
        this.cardsArray = jsonObject.getJSONArray("cards");
        String desc = getString(R.string.Games) + " : <font color=#ffff00>" + this.gamesPlayed + "/" + this.config.gamesRequired + "</font";
        this.playNowText.setText(Html.fromHtml(desc));
        this.inviteText.setText(getString(R.string.Friends) + " : " + this.invitesCount + "/" + this.config.friendsRequired);
        // Clears any animation still running on the play button before its label and state are
        // reset below.
        if (this.playNowButton.getAnimation() != null) {
            this.playNowButton.clearAnimation();
        }
        // Three states. Below the games target, the button shows Play Now. At or above the target
        // with gamesFreeCardFlag 1, it shows Play Now and the counter text is rewritten as
        // 0/required. At or above the target with any other flag, it becomes a free-card claim.
        // With 5 required, gp 5 and gfc 0, the label is Get Free Card.
        if (this.gamesPlayed < this.config.gamesRequired) {
            this.playNowButton.setEnabled(true);
            ViewAlphaHelper.setAlpha(this.playNowButton, 1.0F);
            this.playNowButton.setText(getString(R.string.PlayNowBtn));
        } else if (this.gamesFreeCardFlag == 1) {
            Logger.log("LUCKYYYYYYYYYYYYYYYYYYYYYYYYYYYY 1");
            this.gamesPlayed = 0;
            ViewAlphaHelper.setAlpha(this.playNowButton, 1.0F);
            this.playNowText.setText(getString(R.string.Games) + " : " + this.gamesPlayed + "/" + this.config.gamesRequired);
            this.playNowButton.setText(getString(R.string.PlayNowBtn));
        } else {
            Logger.log("LUCKYYYYYYYYYYYYYYYYYYYYYYYYYYYY 2");
            this.playNowButton.setText(getString(R.string.GetFreeCard));
            this.playNowButton.setEnabled(true);
            ViewAlphaHelper.setAlpha(this.playNowButton, 1.0F);
        }
        // Same three-way rule for invites. With 3 required, invc 4 and flag 1, the button reads
        // Get Free Card but is disabled at 0.7. With flag 0 it is enabled and claims the card.
        if (this.invitesCount < this.config.friendsRequired) {
            this.inviteButton.setEnabled(true);
            ViewAlphaHelper.setAlpha(this.inviteButton, 1.0F);
            this.inviteButton.setText(getString(R.string.InviteFriends));
        } else if (this.invitesFreeCardFlag == 1) {
            this.inviteButton.setText(getString(R.string.GetFreeCard));
            this.inviteButton.setEnabled(false);
            ViewAlphaHelper.setAlpha(this.inviteButton, 0.7F);
        } else {
            this.inviteButton.setText(getString(R.string.GetFreeCard));
            this.inviteButton.setEnabled(true);
            ViewAlphaHelper.setAlpha(this.inviteButton, 1.0F);
        }
        // The strip is rebuilt from scratch on every parse, so repeated responses do not stack
        // duplicate card images.
        this.myCardList.removeAllViews();
        this.myCardNoData.setText(getString(R.string.NoCards));
        if (this.cardsArray.length() > 0) {
            for (int i = 0; i < this.cardsArray.length(); i++) {
                // Turns a name such as C-12 into the drawable name c12. A name with no matching
                // drawable makes getIdentifier return 0, which leaves the view without a
                // background.
                String file = this.cardsArray.getString(i).replace("-", "").toLowerCase();
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(getResources().getIdentifier(file, "drawable", getPackageName()));
                // Owned cards are 80 by 100 at the 1280 reference. On a 1920-wide screen, width is
                // 120, height 120 * 100 / 80 = 150 and top margin 150 * 5 / 100 = 7.
                int imw = scaleWidth(80);
                int imh = (imw * 100) / 80;
                int top = (imh * 5) / 100;
                LayoutParams layoutParams = new LayoutParams(imw, imh);
                layoutParams.leftMargin = scaleWidth(20);
                layoutParams.topMargin = top;
                imageView.setLayoutParams(layoutParams);
                if (this.myCardList != null) {
                    this.myCardList.addView(imageView);
                }
            }
            this.myCardNoData.setVisibility(View.GONE);
            this.myCardContainer.setVisibility(View.VISIBLE);
        } else {
            this.myCardContainer.setVisibility(View.INVISIBLE);
            this.myCardNoData.setVisibility(View.VISIBLE);
        }
        // Forces the buy tab active after every parse, whichever tab was showing when the data
        // arrived.
        buyCardTab.setBackgroundResource(R.drawable.buycard_1);
        myCardTab.setBackgroundResource(R.drawable.mycard_2);
        winnerTab.setBackgroundResource(R.drawable.winner_2);
        myCardTab.setEnabled(true);
        buyCardTab.setEnabled(false);
        winnerTab.setEnabled(true);
        showBuyCardView();
        // Runs last so the picker skips the cards just stored in cardsArray.
        populateCards(suitGroup.getCheckedRadioButtonId());
    }

    /**
     * runOnUiThread makes this callable from any thread; when already on the UI thread, the
     * runnable runs at once.
     */
    void showLoading(final String msg) {
        try {
            runOnUiThread(new LoaderShowRunnable5(this, msg));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the checked suit button to a digit used in view ids and a letter used in drawable
     * names: club 1 and f, heart 2 and l, diamond 3 and c, spade 4 and k. Any other id leaves cVal
     * at 0 and the letter empty.
     */
    private void populateCards(int checkedId) throws JSONException {
        int cVal = 0;
        String sVal = "";
        if (checkedId == R.id.rdb_club) {
            cVal = 1;
            sVal = "f";
        }
        if (checkedId == R.id.rdb_heart) {
            cVal = 2;
            sVal = "l";
        }
        if (checkedId == R.id.rdb_diamond) {
            sVal = "c";
            cVal = 3;
        }
        if (checkedId == R.id.rdb_spade) {
            sVal = "k";
            cVal = 4;
        }
        // Old views and any selection are dropped, and cardViews is replaced, so handleAction and
        // selectCard only see cards of the current suit.
        cardList.removeAllViews();
        cardViews = new ArrayList<>();
        Logger.log("<<<<<< lucky card set");
        // Ranks run from 1 to 13. For each rank, the inner loop checks whether the player already
        // owns that card.
        for (int i = 0; i < 13; i++) {
            boolean forfeit = false;
            ImageView iv = null;

            // Cards the user already owns are not offered again
            for (int j = 0; j < this.cardsArray.length(); j++) {
                // Owned names are normalised the same way as drawable names, so an entry L-7
                // matches the candidate l7 and that rank is skipped.
                if (this.cardsArray.getString(j).toLowerCase().replace("-", "").equals(sVal + (i + 1))) {
                    forfeit = true;
                    break;
                }
            }
            if (!forfeit) {
                // Picker cards are 95 by 120 at the 1280 reference. On a 1920-wide screen, width
                // is 142, height 142 * 120 / 95 = 179 and top margin 179 * 5 / 120 = 7.
                int imw = scaleWidth(95);
                int imh = (imw * 120) / 95;
                int top = (imh * 5) / 120;
                LayoutParams layoutParams = new LayoutParams(imw, imh);
                layoutParams.leftMargin = scaleWidth(20);
                layoutParams.topMargin = top;
                iv = new ImageView(this);
                iv.setLayoutParams(layoutParams);
                // A false tag means unselected. handleAction casts every tag in cardViews to
                // Boolean, so each card view needs one set before it can be clicked.
                iv.setTag(false);
                iv.setImageResource(getResources().getIdentifier(sVal + (i + 1), "drawable", getPackageName()));
                // View id encodes the suit digit followed by the card rank
                iv.setId(Integer.parseInt("" + cVal + (i + 1)));

                cardViews.add(iv);
                if (this.cardList != null) {
                    this.cardList.addView(iv);
                }
            }
        }
        // When the player owns all thirteen cards of this suit, buy and play are disabled by
        // removing their listeners and graying them. The invite button is left as parseLuckyDraw
        // set it.
        if (this.cardList.getChildCount() <= 0) {
            if (this.playNowButton.getAnimation() != null) {
                this.playNowButton.getAnimation().cancel();
                this.playNowButton.getAnimation().reset();
                this.playNowButton.clearAnimation();
            }

            arrowPrev.setVisibility(View.INVISIBLE);
            this.arrowNext.setVisibility(View.INVISIBLE);
            this.buyButton.setOnClickListener(null);
            this.playNowButton.setOnClickListener(null);
            this.playNowButton.setBackgroundResource(R.drawable.btn_disable);
            this.buyButton.setBackgroundResource(R.drawable.btn_disable);
            this.playNowButton.setTextColor(getResources().getColor(R.color.joindisable));
            this.buyButton.setTextColor(getResources().getColor(R.color.joindisable));
            this.playNowText.setTextColor(getResources().getColor(R.color.joindisable));
        } else {
            this.buyButton.setVisibility(View.VISIBLE);
            this.playNowButton.setVisibility(View.VISIBLE);
            playNowText.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            orText.setVisibility(View.VISIBLE);
            arrowPrev.setVisibility(View.VISIBLE);
            this.arrowNext.setVisibility(View.VISIBLE);
            // Restores the listeners the branch above removes, so switching from a fully owned
            // suit back to one with free cards makes the buttons work again.
            this.buyButton.setOnClickListener(this);
            this.playNowButton.setOnClickListener(this);
            this.playNowButton.setBackgroundResource(R.drawable.btn);
            this.buyButton.setBackgroundResource(R.drawable.btn_lucky);
            this.playNowButton.setTextColor(getResources().getColor(R.color.white));
            this.buyButton.setTextColor(getResources().getColor(R.color.white));
            this.playNowText.setTextColor(getResources().getColor(R.color.white));
        }
        // Card listeners are attached only after layout. A tap reaches onClick, where the short id
        // routes it to selectCard.
        for (int i = 0; i < cardViews.size(); i++) {
            (cardViews.get(i)).setOnClickListener(this);
        }

    }

    /**
     * An empty data object clears the winner card image and background. Otherwise lCard names the
     * lucky card drawable and users fills the list. The winner section is shown in both cases.
     */
    protected void parseWinnerData(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
        if (jsonObject.length() > 0) {
            JSONArray array = jsonObject.getJSONArray("users");
            String file = jsonObject.getString("lCard").toLowerCase().replace("-", "");
            int id = getResources().getIdentifier(file, "drawable", getPackageName());
            winnerCard.setImageResource(id);

            // With no users, the list adapter is left as it was and winnerText is made visible.
            if (array.length() > 0) {
                LuckyDrawWinnerAdapter lda = new LuckyDrawWinnerAdapter(array, this);
                winnerListView.setAdapter(lda);
                winnerText.setVisibility(View.GONE);
            } else {
                winnerText.setVisibility(View.VISIBLE);
            }
        } else {
            winnerCard.setImageDrawable(null);
            winnerCard.setBackgroundResource(0);
        }
        showWinnerView();
    }

    /**
     * Finds the first card view tagged true and turns its id back into a hyphenated card name; id
     * 311 gives suit 3 and rank 11, so c-11. Action 1 claims through CLAIM_PLAY_CARD and action 2
     * through CLAIM_INVITE_CARD, both behind a loading dialog. Action 0 stores the name and starts
     * the purchase. With no tagged card, the select-card prompt is shown.
     */
    private void handleAction(int action) {
        ImageView cardView = null;
        int cVal = 0, sVal = 0;
        String cardName = "";

        // Cleared first so a purchase only carries the card found in this call, never one left
        // from an earlier attempt.
        this.selectedCard = "";
        for (int i = 0; i < cardViews.size(); i++) {
            cardView = cardViews.get(i);
            if ((Boolean) cardView.getTag()) {
                String id = "" + cardView.getId();
                // The suit is always a single leading digit, so the rest of the id is the rank,
                // which also covers two-digit ranks 10 to 13.
                cVal = Integer.parseInt(String.valueOf(id.charAt(0)));
                sVal = Integer.parseInt(id.substring(1, id.length()));
                if (cVal == 1) {
                    cardName = "f-" + sVal;
                }
                if (cVal == 2) {
                    cardName = "l-" + sVal;
                }
                if (cVal == 3) {
                    cardName = "c-" + sVal;
                }
                if (cVal == 4) {
                    cardName = "k-" + sVal;
                }
                break;
            }
        }
        try {
            if (cardName.length() > 0) {
                if (action == 1) {
                    showLoading(getResources().getString(R.string.PleaseWait));
                    JSONObject rootObject = new JSONObject();
                    rootObject.put("card", cardName);
                    RequestSender.send(rootObject, RequestType.CLAIM_PLAY_CARD);
                }
                if (action == 2) {
                    showLoading(getResources().getString(R.string.PleaseWait));
                    JSONObject rootObject = new JSONObject();
                    rootObject.put("card", cardName);
                    RequestSender.send(rootObject, RequestType.CLAIM_INVITE_CARD);
                }
                if (action == 0) {
                    selectedCard = cardName;
                    purchaseSku();
                }
            } else {
                showLuckyCardDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    void showMessageDialog(String message) {
        if (errorDialog != null || errorDialog != null && errorDialog.isShowing()) {
            if (errorDialog.isShowing()) {
                SocketManager.dismissDialogSafely(errorDialog);
            }
            errorDialog = null;
        }
        errorDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        errorDialog.setContentView(R.layout.new_dialog);

        FrameLayout frameLayout = (FrameLayout) errorDialog.findViewById(R.id.di_innerbk);
        TextView title = (TextView) errorDialog.findViewById(R.id.di_title);
        TextView description = (TextView) errorDialog.findViewById(R.id.di_message);
        LinearLayout buttonPanel = (LinearLayout) errorDialog.findViewById(R.id.di_btn_lin);
        TextView okbutton = (TextView) errorDialog.findViewById(R.id.dia_btn_1);
        TextView cancelButton = (TextView) errorDialog.findViewById(R.id.dia_btn_2);
        TextView spinButton = (TextView) errorDialog.findViewById(R.id.dia_btn_3);
        String msgTxt = description.getText().toString();
        if (msgTxt.length() <= 200) {
            this.config.applyLayoutMargins(frameLayout, 400, 800, 0.0F, 0.0F, 0.0F, 0.0F);
            this.config.applyLayoutMargins(description, LinearLayout.LayoutParams.WRAP_CONTENT, 700, 40.0F, 0.0F, 40.0F, 0.0F);
        } else {
            this.config.applyLayoutMargins(frameLayout, 361, 656, 0.0F, 0.0F, 0.0F, 0.0F);
            this.config.applyLayoutMargins(description, LinearLayout.LayoutParams.WRAP_CONTENT, 560, 40.0F, 0.0F, 40.0F, 0.0F);
        }
        this.config.applyLayoutMargins(title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F, 30.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(buttonPanel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F, 0.0F, 0.0F, 30.0F);
        this.config.applyLayoutMargins(okbutton, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(cancelButton, 64, 165, 40.0F, 0.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(spinButton, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);

        title.setTypeface(this.titleTypeface);
        description.setTypeface(this.titleTypeface);
        okbutton.setTypeface(this.titleTypeface);
        cancelButton.setTypeface(this.titleTypeface);
        spinButton.setTypeface(this.titleTypeface);

        // Sizes are given in raw pixels that scaleToWidth has already fitted to the screen, so the
        // system font scale setting does not change them.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(40.0F));
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(34.0F));
        okbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(30.0F));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(30.0F));
        spinButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(30.0F));

        spinButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        title.setText("Alert!");
        okbutton.setText("Ok");
        description.setText(message);
        okbutton.setOnClickListener(new LuckyDrawClickListener(this));
        // Shown only while the activity is not finishing, so a message that arrives after finish()
        // is not displayed.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(this.errorDialog);
        }
    }

    /**
     * luckyDrawLayout is visible only alongside the buy section. All three sections are hidden
     * first, then the requested one is shown, so exactly one stays visible.
     */
    private void showSection(View view) {
        if (view == buyCardLayout) {
            luckyDrawLayout.setVisibility(View.VISIBLE);
        } else {
            luckyDrawLayout.setVisibility(View.GONE);
        }
        myCardLayout.setVisibility(View.GONE);
        buyCardLayout.setVisibility(View.GONE);
        winnerLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes a card id as handleAction does, but builds unhyphenated drawable names. Tapping id
     * 27 gives l7, and that card switches to its l7_1 image while every other card reverts to its
     * plain image with tag false.
     */
    private void selectCard(ImageView view) {
        int cVal = 0;
        int sVal = 0;
        String cardName = "";
        String suit = "";
        String id = "" + view.getId();
        cVal = Integer.parseInt(String.valueOf(id.charAt(0)));
        sVal = Integer.parseInt(id.substring(1, id.length()));

        if (cVal == 1) {
            cardName = "f" + sVal;
            suit = "f";
        }
        if (cVal == 2) {
            cardName = "l" + sVal;
            suit = "l";
        }
        if (cVal == 3) {
            cardName = "c" + sVal;
            suit = "c";
        }
        if (cVal == 4) {
            cardName = "k" + sVal;
            suit = "k";
        }
        System.out.println("Card " + cardName);
        for (int i = 0; i < cardViews.size(); i++) {
            if (view.getId() == cardViews.get(i).getId()) {
                (cardViews.get(i)).setTag(true);
                int id1 = getResources().getIdentifier(cardName + "_1", "drawable", getPackageName());
                (cardViews.get(i)).setImageResource(id1);
                view.setImageResource(id1);
            } else {
                // The rank is everything after the suit digit. The plain image reuses the tapped
                // card's suit letter, which fits because every view in cardViews belongs to the
                // one suit populateCards built.
                int v = Integer.parseInt(("" + cardViews.get(i).getId()).substring(1, (("" + cardViews.get(i).getId()).length())));
                cardViews.get(i).setTag(false);
                int id1 = getResources().getIdentifier(suit + v, "drawable", getPackageName());
                (cardViews.get(i)).setImageResource(id1);
            }
        }
    }

    /**
     * The Handler is built on the calling thread's Looper, here the main thread, with a callback
     * bound to this activity. It must exist before onCreate and onResume pass it to SocketManager.
     */
    private void initHandler() {
        handler = new Handler(new LuckyDrawMessageHandler(this));
    }

    /**
     * Creates the billing helper with the license key from GameSettings, turns on its debug
     * logging and starts setup with a listener bound to this activity. Exceptions reach onCreate,
     * which prints them.
     */
    final void initBilling() {
        this.billing = new BillingHelper(this, config.googleInAppLicKey);
        this.billing.enableDebugLogging(true);
        this.billing.startSetup(new LuckyDrawBillingListener(this));
    }

    /**
     * Prompt shown by handleAction when no card is selected. It follows the same
     * dismiss-and-rebuild steps as showMessageDialog, always uses the 361 and 656 size, and
     * renders please_select_lucky_card as HTML.
     */
    @SuppressLint("SetTextI18n")
    private void showLuckyCardDialog() {
        if (this.alertDialog != null || this.alertDialog != null && this.alertDialog.isShowing()) {
            if (this.alertDialog.isShowing()) {
                SocketManager.dismissDialogSafely(this.alertDialog);
            }
            this.alertDialog = null;
        }
        this.alertDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.alertDialog.setContentView(R.layout.new_dialog);

        FrameLayout frameLayout = (FrameLayout) this.alertDialog.findViewById(R.id.di_innerbk);
        TextView title = (TextView) this.alertDialog.findViewById(R.id.di_title);
        TextView description = (TextView) this.alertDialog.findViewById(R.id.di_message);
        LinearLayout buttonPanel = (LinearLayout) this.alertDialog.findViewById(R.id.di_btn_lin);
        TextView okbutton = (TextView) this.alertDialog.findViewById(R.id.dia_btn_1);
        TextView cancelButton = (TextView) this.alertDialog.findViewById(R.id.dia_btn_2);
        TextView spinButton = (TextView) this.alertDialog.findViewById(R.id.dia_btn_3);

        this.config.applyLayoutMargins(frameLayout, 361, 656, 0.0F, 0.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(description, LinearLayout.LayoutParams.WRAP_CONTENT, 560, 40.0F, 0.0F, 40.0F, 0.0F);
        this.config.applyLayoutMargins(title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F, 30.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(buttonPanel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F, 0.0F, 0.0F, 30.0F);
        this.config.applyLayoutMargins(okbutton, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(cancelButton, 64, 165, 40.0F, 0.0F, 0.0F, 0.0F);
        this.config.applyLayoutMargins(spinButton, 64, 165, 0.0F, 0.0F, 0.0F, 0.0F);
        title.setTypeface(this.config.bodyTypeface);
        description.setTypeface(this.config.bodyTypeface);
        okbutton.setTypeface(this.config.bodyTypeface);
        cancelButton.setTypeface(this.config.bodyTypeface);
        spinButton.setTypeface(this.config.bodyTypeface);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(40.0F));
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(34.0F));
        okbutton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(30.0F));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(30.0F));
        spinButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.scaleToWidth(30.0F));

        cancelButton.setVisibility(View.GONE);
        spinButton.setVisibility(View.GONE);
        title.setText("Alert!");
        okbutton.setText("Ok");

        // These calls replace the Alert! title set just above, so the prompt is headed Lucky Card.
        title.setText("Lucky Card");
        okbutton.setText("Ok");
        description.setText(Html.fromHtml(getString(R.string.please_select_lucky_card)));
        okbutton.setOnClickListener(new LuckyDrawClickListener2(this));
        // Same guard as the message dialog: nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(this.alertDialog);
        }
    }
}

/*
 * Lets the player pick a boot table for a private or quick-play game, then starts PlayScreen with
 * that table. onCreate copies GameSettings.bootValues into three parallel arrays, and
 * PrivateTableListAdapter draws one grid cell per entry. Choosing a cell leads to selectBootValue,
 * which checks the boot against the player's chips. If the player can afford it, it sends a
 * BOOT_TABLE request, stores the choice in GameSettings and replaces this screen with PlayScreen.
 * onResume registers this screen's handler and context with SocketManager and the shared event
 * helper, so socket traffic reaches it while it is visible.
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
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

/**
 * Table selection screen for private games.
 * Lists available boot tables and launches game with selected settings.
 */
public class PrivateTableUserSelection extends Activity implements View.OnClickListener {

    // Message handling
    Handler handler;

    // Sound
    ButtonSoundPlayer soundPlayer;

    // Game settings (singleton)
    GameSettings gameData = GameSettings.getInstance();
    /**
     * The single buy-chips dialog; showMessageDialog replaces it on each call and onDestroy
     * cancels it if it is still showing.
     */
    Dialog buyChipsDialog;

    // Scaling and layout
    int screenWidth;
    int screenHeight;

    // Table values
    private long[] chipValues;
    /**
     * roundPoints and categoryIds run parallel to chipValues: index i of all three describes the
     * same table, and all three are sized to the bootValues count in onCreate.
     */
    private int[] roundPoints;
    private String[] categoryIds;

    // Mode flags
    private boolean quickPlay = false;
    /**
     * When false, new grid cells show the Choose label on their button; it is cleared only when
     * the PlayNowSetting extra is present.
     */
    boolean showChoose = true;
    boolean playNowSetting = true;
    boolean openExtra;
    /**
     * Dismissed in onDestroy if still showing; nothing in this class assigns it.
     */
    private Dialog pendingDialog;


    // Screen dimensions
    int screenHeightPx;
    /**
     * Raw pixel sizes from GameSettings; scaleHeight divides screenWidthPx by 1280 and scaleWidth
     * divides screenHeightPx by 720.
     */
    int screenWidthPx;

    // Animations and styling
    Animation pressAnimation;
    Typeface typeface;

    // Views
    TextView privateTitle;
    ImageView knockGinButton;
    ImageView straightGinButton;

    TextView selectTableTitle;

    ImageView closeButton;
    ImageView chipIcon;
    TextView chipValueView;
    TextView initialBetView;

    GridView tableGrid;

    // Loading dialog
    LoadingDialog messenger;

    /**
     * Close screen with back animation when back pressed.
     */
    @Override
    public void onBackPressed() {
        // Closes with only an exit animation; the 0 means no enter animation plays for the screen
        // underneath.
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    /**
     * Handle click for close and game type selection.
     */
    @Override
    public void onClick(View view) {

        // Only closeButton is registered with this listener in initViews, so the two game-type
        // branches run only if those views get this listener elsewhere.
        if (view == closeButton) {

            closeButton.startAnimation(pressAnimation);
            soundPlayer.playClickSound();

            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

        } else if (view == knockGinButton) {

            // Selecting a type swaps the two drawables and disables the chosen button, so it
            // cannot be clicked again until the other one is picked.
            soundPlayer.playClickSound();

            knockGinButton.setBackgroundResource(R.drawable.knockgin1);
            straightGinButton.setBackgroundResource(R.drawable.straightgin2);

            knockGinButton.setEnabled(false);
            straightGinButton.setEnabled(true);

        } else if (view == straightGinButton) {

            soundPlayer.playClickSound();

            knockGinButton.setBackgroundResource(R.drawable.knockgin2);
            straightGinButton.setBackgroundResource(R.drawable.straightgin1);

            knockGinButton.setEnabled(true);
            straightGinButton.setEnabled(false);
        }
    }

    /**
     * Initialize screen, settings, and table list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Force orientation
        if(Build.VERSION.SDK_INT != 26){
            // Sensor landscape is requested on every API level except 26.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.activity_manual_table);

        soundPlayer = ButtonSoundPlayer.getInstance(this);
        messenger = new LoadingDialog(this);

        Intent i = getIntent();
        openExtra = i.getBooleanExtra("open", false);
        // Must be read before initViews, which uses quickPlay to decide which game-type button to
        // make visible.
        quickPlay = getIntent().getBooleanExtra("isQuickPlay", false);

        // Screen size values
        screenHeightPx = gameData.screenHeight;
        screenWidthPx = gameData.screenWidth;

        screenWidth = gameData.screenHeight;
        screenHeight = gameData.screenWidth;

        typeface = GameSettings.bodyTypeface;

        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);

        // Views must exist before the PlayNowSetting branch below writes selectTableTitle and
        // before the adapter is attached.
        initViews();
        initHandler();

        if (getIntent().hasExtra("PlayNowSetting")) {
            playNowSetting = getIntent().getExtras().getBoolean("PlayNowSetting");
            // Switches the grid buttons to the Choose label; the adapter reads this flag when it
            // inflates a cell.
            showChoose = false;
            selectTableTitle.setText(getResources().getString(R.string.Select_your_desired_Boot_amount_Table));
        }

        int count = gameData.bootValues.size();

        // The arrays are sized before parsing, so a bad entry does not shrink them: the catch ends
        // the loop, and the remaining slots stay 0 or null but still appear in the grid.
        chipValues = new long[count];
        roundPoints = new int[count];
        categoryIds = new String[count];

        try {

            for (int i1 = 0; i1 < gameData.bootValues.size(); i1++) {

                // Each bootValues entry is a string map; Chips and rp must parse as numbers, or
                // Long.valueOf / Integer.valueOf throws and stops the loop.
                chipValues[i1] = Long.valueOf(gameData.bootValues.get(i1).get("Chips"));
                roundPoints[i1] = Integer.valueOf(gameData.bootValues.get(i1).get("rp"));
                categoryIds[i1] = String.valueOf(gameData.bootValues.get(i1).get("catid"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter reads the arrays on every getView, so they must be filled before it is
        // attached.
        tableGrid.setAdapter(new PrivateTableListAdapter());
        hideSystemUi();
    }

    /**
     * Release the loading dialog, open dialogs and button backgrounds.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Each cleanup sits in its own try, so one failing step does not skip the steps after it.
        try {
            if (messenger != null) {
                messenger.release();
                messenger = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (buyChipsDialog != null && buyChipsDialog.isShowing()) {
                buyChipsDialog.cancel();
                buyChipsDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                // pendingDialog is closed through SocketManager's helper, while buyChipsDialog
                // above is closed with a direct cancel.
                utils.SocketManager.dismissDialogSafely(pendingDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Setting resource 0 removes each button's background drawable when the screen is torn
            // down.
            knockGinButton.setBackgroundResource(0);
            straightGinButton.setBackgroundResource(0);
            closeButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh UI values and handlers.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onResume() {

        // When a reconnect is pending and the event helper has not been dismissed, a
        // PreferenceReadyCallback is subscribed to a background observable from PreferenceManager.
        if (gameData.reconnectPending && !gameData.eventHelper.dismissed) {
            utils.PreferenceManager.createBackgroundObservable()
                    .subscribe(new PreferenceReadyCallback(this));
        }

        // Routes socket messages to this screen's handler. The handler is built in onCreate, so it
        // is already set when onResume first runs.
        utils.SocketManager.setGameHandler(handler);

        gameData.eventHelper.context = this;
        gameData.eventHelper.activity = this;

        super.onResume();

        // Shows the player's current chips.
        chipValueView.setText("" + gameData.formatCount(gameData.lastChips));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Re-apply immersive mode when window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            gameData.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Show dialog message and buy-chip action.
     */
    @SuppressLint("SetTextI18n")
    private void showMessageDialog(String message) {

        // Any earlier dialog is dismissed and dropped first, so at most one buy-chips dialog from
        // this screen is open at a time.
        if (buyChipsDialog != null) {
            if (buyChipsDialog.isShowing()) {
                utils.SocketManager.dismissDialogSafely(buyChipsDialog);
            }
            buyChipsDialog = null;
        }

        buyChipsDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        buyChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        android.view.WindowManager.LayoutParams wmlp = buyChipsDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;

        buyChipsDialog.setContentView(R.layout.new_dialog);
        // Not cancelable, so the dialog closes only through its Buy chips or Cancel buttons.
        buyChipsDialog.setCancelable(false);

        FrameLayout innerBackground = (FrameLayout) buyChipsDialog.findViewById(R.id.di_innerbk);

        TextView dialogTitle = (TextView) buyChipsDialog.findViewById(R.id.di_title);
        TextView dialogMessage = (TextView) buyChipsDialog.findViewById(R.id.di_message);

        LinearLayout buttonLayout = (LinearLayout) buyChipsDialog.findViewById(R.id.di_btn_lin);

        TextView buyButton = (TextView) buyChipsDialog.findViewById(R.id.dia_btn_1);
        TextView cancelButton = (TextView) buyChipsDialog.findViewById(R.id.dia_btn_2);
        TextView okButton = (TextView) buyChipsDialog.findViewById(R.id.dia_btn_3);

        gameData.applyLayoutMargins(innerBackground, 361, 656, 0, 0, 0, 0);

        gameData.applyLayoutMargins(dialogMessage, FrameLayout.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);

        gameData.applyLayoutMargins(dialogTitle, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);

        gameData.applyLayoutMargins(buttonLayout, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);

        gameData.applyLayoutMargins(buyButton, 64, 165, 0, 0, 0, 0);
        gameData.applyLayoutMargins(cancelButton, 64, 165, 40, 0, 0, 0);
        gameData.applyLayoutMargins(okButton, 64, 165, 0, 0, 0, 0);

        dialogTitle.setTypeface(GameSettings.bodyTypeface);
        dialogMessage.setTypeface(GameSettings.bodyTypeface);
        buyButton.setTypeface(GameSettings.bodyTypeface);
        cancelButton.setTypeface(GameSettings.bodyTypeface);
        okButton.setTypeface(GameSettings.bodyTypeface);

        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(40));
        dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(34));
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(30));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(30));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleToWidth(30));

        // The layout has three buttons; hiding the third leaves a two-choice dialog of Buy chips
        // and Cancel.
        okButton.setVisibility(View.GONE);

        dialogTitle.setText("Buy chips");
        buyButton.setText("Buy chips");
        cancelButton.setText("Cancel");
        dialogMessage.setText(message);

        buyButton.setOnClickListener(new BuyChipsClickListener(this));
        cancelButton.setOnClickListener(new PrivateTableCloseListener(this));

        // Nothing is shown once the activity is finishing, so a late call after finish() opens no
        // window.
        if (!isFinishing()) {
            utils.SocketManager.showDialogSafely(buyChipsDialog);
        }
    }

    /**
     * Initialize the message handler.
     */
    private void initHandler() {
        // The callback receives this activity, so messages delivered through SocketManager are
        // handled with this screen as context.
        handler = new Handler(new PrivateTableHandlerCallback(this));
    }

    /**
     * Scale value from the 1280 design size.
     */
    private int scaleHeight(int value) {
        // Integer math truncates, for example screenWidthPx 1920 and value 36 give 69120 / 1280 =
        // 54 pixels.
        return (screenWidthPx * value) / 1280;
    }

    /**
     * Bind views and apply sizing.
     */
    private void initViews() {

        privateTitle = (TextView) findViewById(R.id.private_title);
        privateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36));
        privateTitle.setTypeface(typeface);

        knockGinButton = (ImageView) findViewById(R.id.btnKnockGin);
        straightGinButton = (ImageView) findViewById(R.id.btnStraightGin);

        // Exactly one game-type button is made visible: straight gin for quick play, knock gin
        // otherwise.
        if (quickPlay) {
            straightGinButton.setVisibility(View.VISIBLE);
        } else {
            knockGinButton.setVisibility(View.VISIBLE);
        }

        selectTableTitle = (TextView) findViewById(R.id.txtSelectTableTitle);

        closeButton = (ImageView) findViewById(R.id.close_btn);

        chipIcon = (ImageView) findViewById(R.id.my_chip_icon);
        chipValueView = (TextView) findViewById(R.id.my_chip_value);

        initialBetView = (TextView) findViewById(R.id.initial_bet);

        tableGrid = (GridView) findViewById(R.id.gridView1);

        closeButton.setOnClickListener(this);

        selectTableTitle.setTypeface(GameSettings.bodyTypeface);
        chipValueView.setTypeface(GameSettings.bodyTypeface);
        initialBetView.setTypeface(GameSettings.bodyTypeface);

        // Spacing scales with screen height, for example 1080 * 25 / 720 = 37 pixels after
        // truncation.
        tableGrid.setVerticalSpacing(scaleWidth(25));
    }

    /**
     * Scale value from the 720 design size.
     */
    private int scaleWidth(int value) {
        // For example screenHeightPx 1080 and value 5 give 5400 / 720 = 7 after truncation.
        return (screenHeightPx * value) / 720;
    }

    /**
     * Validate boot value and proceed to play screen.
     */
    public void selectBootValue(int getPos) {

        // First check: the boot alone must not exceed the chips. If it does, a special offer opens
        // when offer data has a Chips key; otherwise a message dialog appears, and either way no
        // table is joined.
        if (chipValues[getPos] > gameData.lastChips) {

            if (gameData.preferenceStore.offerData != null) {

                if (gameData.preferenceStore.offerData.has("Chips")) {

                    Intent intent = new Intent(this, New_special_offer.class);
                    intent.putExtra("promp", gameData.preferenceStore.offerData.toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);

                } else {

                    showMessageDialog("Initial boot value must be less then your chips");
                }

            } else {

                showMessageDialog("Initial boot value must be less then your chips");
            }
            return;
        }

        // Second check: twice the boot must fit. For example, a boot of 500 with 800 chips passes
        // the first check (500 ≤ 800) but fails here (1000 > 800).
        if (chipValues[getPos] * 2 > gameData.lastChips) {

            if (gameData.preferenceStore.offerData != null) {

                if (gameData.preferenceStore.offerData.has("Chips")) {

                    Intent intent = new Intent(this, New_special_offer.class);
                    intent.putExtra("promp", gameData.preferenceStore.offerData.toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);

                } else {

                    showMessageDialog("Twice of initial boot value must be less than your chips!");
                }

            } else {

                showMessageDialog("Twice of initial boot value must be less than your chips!");
            }

            return;
        }

        utils.Logger.log("Pos => " + getPos + " Boot Val => " + chipValues[getPos] + " Round Point => " + roundPoints[getPos]);

        // Two payloads are built: roomObj goes to the server as the BOOT_TABLE request, and obj is
        // passed to PlayScreen as its data extra.
        JSONObject obj = new JSONObject();
        JSONObject roomObj = new JSONObject();

        try {

            roomObj.put("bv", chipValues[getPos]);
            roomObj.put("rp", roundPoints[getPos]);

            // Quick play sends mode qmd together with GameSettings.qmdVersion; every other game is
            // sent as mode normal.
            if (quickPlay) {

                roomObj.put("mode", "qmd");
                roomObj.put("qmd_bv", gameData.qmdVersion);

            } else {

                roomObj.put("mode", "normal");
            }

            // The request is sent before the wait message is shown and before PlayScreen starts,
            // so the server receives it while this screen is still in front.
            RequestSender.send(roomObj, RequestType.BOOT_TABLE);

            showWaitMessage(getResources().getString(R.string.PleaseWait));

            obj.put("bv", chipValues[getPos]);

            // PlayScreen's payload holds either gt=qmd for quick play, or the round points and
            // category id for a normal game.
            if (quickPlay) {

                obj.put("gt", "qmd");

            } else {

                obj.put("rp", roundPoints[getPos]);
                obj.put("catid", categoryIds[getPos]);
            }

            obj.put("_ip", 0);

            // The chosen table is also kept in GameSettings so later screens can read it without
            // the intent.
            gameData.selectedBootValue = chipValues[getPos];
            gameData.selectedRoundPoints = roundPoints[getPos];
            gameData.selectedCategoryId = categoryIds[getPos];

            Intent intent = new Intent(PrivateTableUserSelection.this, PlayScreen.class);

            intent.putExtra("data", obj.toString());
            intent.putExtra("tutorial", false);
            intent.putExtra("isQuickPlay", quickPlay);
            intent.putExtra(utils.RequestType.EXTRA_TYPE, utils.RequestType.PLAY_TABLE);

            startActivity(intent);

            overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
            // This screen is finished after launching PlayScreen, so going back from the game does
            // not return here.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss the loading progress.
     */
    public void showToast(int gravity) {

        try {
            // Despite its name, this dismisses the loading progress of messenger. After onDestroy
            // has cleared messenger, the resulting exception is caught and printed.
            messenger.dismissProgress(gravity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enable immersive full-screen mode.
     */
    private void hideSystemUi() {

        // Immersive sticky flags exist from API 19 on; older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= 19) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |

                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

            final View decorView = getWindow().getDecorView();

            // The listener gets the decor view so it can react when the system bars change
            // visibility.
            decorView.setOnSystemUiVisibilityChangeListener(new PrivateTableUiVisibilityListener(this, decorView));
        }
    }

    /**
     * Show waiting message on UI thread.
     */
    void showWaitMessage(String message) {
        try {
            // Posted to the UI thread, so the wait message can also be requested from a background
            // thread.
            runOnUiThread(new ShowWaitMessageRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for table options with chip value and round points.
     */
    class PrivateTableListAdapter extends BaseAdapter {

        final PrivateTableUserSelection tableSelection = PrivateTableUserSelection.this;

        private PrivateTableListAdapter() {}

        /**
         * Return total table options.
         */
        @Override
        public int getCount() {
            // One grid cell per boot entry, including any entries left unparsed in onCreate.
            return chipValues.length;
        }

        /**
         * Return item by index.
         */
        @Override
        public Object getItem(int pos) {
            // The item is the position itself; the table values are read from the outer arrays by
            // index.
            return pos;
        }

        /**
         * Return item id from index.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Build and bind table item view.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A cell is inflated and its child views looked up only on first use; recycled cells
            // reuse the ViewHolder stored in their tag.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.private_table_list_item, parent, false);

                holder = new ViewHolder();

                holder.chooseButton = (Button) convertView.findViewById(R.id.create1);
                holder.chipValueText = (TextView) convertView.findViewById(R.id.chip_value1);
                holder.roundPointText = (TextView) convertView.findViewById(R.id.tvRoundPoint);
                holder.topCircle = (ImageView) convertView.findViewById(R.id.imgTopCircle);
                holder.pointLine = (ImageView) convertView.findViewById(R.id.pointLinear);
                holder.bootValueIcon = (ImageView) convertView.findViewById(R.id.imgBootValueIcon);

                holder.chipValueText.setTypeface(GameSettings.bodyTypeface);
                holder.roundPointText.setTypeface(GameSettings.bodyTypeface);
                holder.chooseButton.setTypeface(GameSettings.bodyTypeface);

                // The label is set only when a cell is inflated, so it depends on showChoose as it
                // was at that time.
                if (!showChoose) {
                    holder.chooseButton.setText(getResources().getString(R.string.Choose));
                }

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The button is re-tagged on every bind, because a recycled cell still carries the
            // position of the row it showed before.
            holder.chooseButton.setTag(position);

            holder.chipValueText.setText("" + gameData.formatCount(chipValues[position]));
            holder.roundPointText.setText("Points : " + roundPoints[position]);

            // Round points apply only to normal games, so the line is hidden in quick play.
            if (quickPlay) {
                holder.roundPointText.setVisibility(View.GONE);
            } else {
                holder.roundPointText.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on every bind and replaces the one left from the cell's
            // previous row.
            holder.chooseButton.setOnClickListener(new ChooseBootClickListener(this));

            return convertView;
        }

        /**
         * ViewHolder for GridView performance.
         */
        class ViewHolder {

            Button chooseButton;
            TextView chipValueText;
            TextView roundPointText;

            ImageView topCircle;
            ImageView pointLine;
            ImageView bootValueIcon;
        }
    }
}

/*
 * Shows a prize wheel whose segment count, winning index, artwork and header come from a JSON
 * "data" extra in the launching Intent. The wheel, pointer and spin button stay hidden until
 * markAssetLoaded has recorded all three images and showSpinnerIfReady runs. A click on the button
 * rotates the wheel three full turns plus the result index times the sector angle. submitResult
 * reports the outcome through RequestSender. Balance texts, coin fly animations and the result
 * dialog use the shared GameSettings singleton, and socket messages are routed to this screen
 * through the static gHandler.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CoinAnimator;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Activity_Spinner extends Activity implements View.OnClickListener {

    /**
     * Width and height are copied from GameSettings in bindViews and are the base for scaleX and
     * scaleY.
     */
    int     m_nWidth, m_nHeight, sdkVersion;

    ImageView     m_imgSpinner;
    ImageView     m_imgIndicator;
    ImageView     m_btnSpin;

    private TextView      txtHeader;
    private TextView      txtChip, txtCoin;

    private ImageView     btnClose;

    /**
     * Static, so SocketManager and other code can reach the live screen; each onCreate replaces
     * it, and onResume registers it again.
     */
    public static Handler gHandler;

    /**
     * Duration of the spin animation in milliseconds.
     */
    private long    m_lSpinTime = 4000;
    /**
     * Time of the last accepted spin click, measured with SystemClock.elapsedRealtime(); it drives
     * the two-second debounce in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Degrees per wheel segment. It stays 60 until readIntentData divides 360 by the number of
     * spinnerData entries.
     */
    private float   m_fSectorAngle = 60;
    /**
     * Winning segment index, parsed from the "result" string. It is not yet in degrees.
     */
    private float   m_fResultAngle = 0;
    private String  m_strSpinnerResult;

    JSONObject jsonData;
    JSONArray  arraySpinnerData;

    private String m_arrowURL = "";
    private String m_btnSpiner = "";
    private String m_imgSpiner = "";
    /**
     * Set by markAssetLoaded as each image arrives. showSpinnerIfReady needs all three true before
     * the wheel becomes visible.
     */
    private boolean m_bArrow = false, m_bBtnSpiner = false, m_bImgSpiner = false;

    private String strOrderId = "";
    private String strSpinnerId = "";
    /**
     * 0 hides the close button; 1 is preview mode, which hides the balances and reads the win
     * message and title from "windata".
     */
    int nIspreview = 0;
    private String strHeader = "";

    private String strInappId = "", strTag = "";

    ButtonSoundPlayer mBtnSound;
    GameSettings m_Settings;
    LoadingDialog progDlg;

    private static final int DEMO_FIRE_COUNT = 10;
    CoinAnimator animationHelper;
    /**
     * Coin views for the reward animation; the array length sets how many animations CoinAnimator
     * builds.
     */
    ImageView[] m_imgCoin = new ImageView[DEMO_FIRE_COUNT];
    FrameLayout m_layoutBottom;


    int grayNPatch = Color.argb(255, 77, 77, 77);
    int clearPatch = Color.argb(0, 0, 0, 0);

    String m_strWinmsg;
    String m_strWindlgTitle;

    /**
     * Reads the shared chip and coin totals from GameSettings, so call it again after they change.
     */
    final void updateBalanceTexts() {
        this.txtChip.setText(m_Settings.formatCount(m_Settings.lastChips));
        this.txtCoin.setText(m_Settings.formatCount(m_Settings.coins));
    }

    private void setupSystemUi() {
        this.sdkVersion = Build.VERSION.SDK_INT;
        // The visibility flags and listener are applied only on API 19 and higher.
        if (this.sdkVersion >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            // The listener receives the decor view so it can act on it when system UI visibility
            // changes.
            decorView.setOnSystemUiVisibilityChangeListener(new SpinnerSystemUiListener(this, decorView));
        }
    }

    private void createHandler() {
        Activity_Spinner.gHandler = new Handler(new HandlerCallback8(this));
    }

    @Override
    public void onClick(View v) {
        if (v == m_btnSpin) {
            // Clicks less than 2000 ms after the last accepted one are dropped, so a second tap
            // during the 4000 ms spin cannot start another rotation.
            if (SystemClock.elapsedRealtime() - this.lastClickTime > 2000) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.mBtnSound.playClickSound();
                // With 6 segments (60°) and result "2", this passes 120, and spin rotates to 1080
                // + 120 = 1200°.
                spin(this.m_fSectorAngle * this.m_fResultAngle);
            }
        } else if (v == this.btnClose) {
            this.mBtnSound.playClickSound();
            this.finish();
            // Slides the screen out to the right in place of the default exit transition.
            this.overridePendingTransition(0, android.R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk = Build.VERSION.SDK_INT;
        // Sensor landscape is requested on every release except API 26 (Build.VERSION_CODES.O).
        if (sdk != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_spinner);

        mBtnSound = ButtonSoundPlayer.getInstance(this);
        m_Settings = GameSettings.getInstance();
        progDlg = new LoadingDialog(this);

        // Order matters: bindViews sets the view fields and screen size that readIntentData and
        // addCoinViews use. createHandler must run before onResume hands gHandler to
        // SocketManager.
        bindViews();
        createHandler();
        readIntentData();
        addCoinViews(m_layoutBottom);
        setupSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the background resource of the bottom layout when the screen is destroyed.
        m_layoutBottom.setBackgroundResource(0);
        // A dialog still showing here would outlive its window, so it is dismissed first.
        if ((this.dialog != null) && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.progDlg != null) {
            this.progDlg.release();
            this.progDlg = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared event helper at this instance while it is in the foreground.
        m_Settings.eventHelper.context = this;
        m_Settings.eventHelper.activity = this;
        // Sends socket messages to this screen's handler while it is resumed.
        SocketManager.setGameHandler(gHandler);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the hidden system UI each time focus returns, for example after a dialog
            // closes.
            this.m_Settings.hideSystemUi(this.getWindow().getDecorView());
        }
    }

    private void enableSpinButton() {
        m_btnSpin.setEnabled(true);
    }

    private void bindViews() {
        this.m_nWidth = this.m_Settings.screenWidth;
        this.m_nHeight = this.m_Settings.screenHeight;

        this.m_layoutBottom = findViewById(R.id.frm_main_lower);
        this.m_imgSpinner = findViewById(R.id.iv_spiner);
        this.m_imgIndicator = findViewById(R.id.iv_pointer);
        this.m_btnSpin = findViewById(R.id.btn_spin);
        this.m_btnSpin.setOnClickListener(this);
        // The button stays disabled until readIntentData has parsed the sector angle and result.
        this.disableSpinButton();


        txtHeader = findViewById(R.id.spinner_tv_header);
        txtHeader.setTypeface(GameSettings.bodyTypeface);
        txtChip = findViewById(R.id.spinner_tv_chip);
        txtChip.setTypeface(GameSettings.bodyTypeface);
        // Selecting the balance texts allows marquee scrolling of long numbers if the layout
        // enables it.
        txtChip.setSelected(true);
        txtCoin = findViewById(R.id.spinner_tv_coin);
        txtCoin.setTypeface(GameSettings.bodyTypeface);
        txtCoin.setSelected(true);
        btnClose = findViewById(R.id.spinner_btn_close);
        btnClose.setOnClickListener(this);

        // All three wheel views start GONE; only showSpinnerIfReady reveals them.
        this.m_imgSpinner.setVisibility(View.GONE);
        this.m_imgIndicator.setVisibility(View.GONE);
        this.m_btnSpin.setVisibility(View.GONE);

    }

    /**
     * Shows the wait message first, then posts the order id, spinner id, preview flag and raw
     * result string as a spinnerResult request. A JSON error is only logged.
     */
    final void submitResult() {
        try {
            this.showMessage("" + this.getResources().getString(R.string.PleaseWait));
        } catch (Exception ignored) {
        }

        try {
            JSONObject request = new JSONObject();
            request.put("Order_id", this.strOrderId);
            request.put("spinner_id", this.strSpinnerId);
            request.put("ispreview", this.nIspreview);
            request.put("result", this.m_strSpinnerResult);
            RequestSender.send(request, RequestType.spinnerResult);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    private void readIntentData() {

        updateBalanceTexts();

        if (getIntent().hasExtra("data")) {
            try {
                // The extra is a JSON string whose outer object wraps the payload under "data".
                String raw = getIntent().getStringExtra("data");
                this.jsonData = new JSONObject(raw);
                this.jsonData = this.jsonData.getJSONObject("data");
                Logger.log("<<<<<<< print log:" + this.jsonData.toString());

                try {
                    this.showMessage("" + this.getResources().getString(R.string.PleaseWait));
                } catch (Exception ignored) {
                }

                this.arraySpinnerData = this.jsonData.getJSONArray("spinnerData");
                this.m_strSpinnerResult = this.jsonData.getString("result");
                // The division is integer: 7 entries give 360 / 7 = 51, so 51.0 is stored. An
                // empty array throws ArithmeticException, which the catch below swallows, so the
                // spin button stays disabled.
                this.m_fSectorAngle = 360 / this.arraySpinnerData.length();
                enableSpinButton();
                // Parsing happens after the button is enabled. A non-numeric result throws here,
                // leaves the index at 0 and skips every field read below.
                this.m_fResultAngle = Float.parseFloat(this.m_strSpinnerResult);
                // The flags are reset before the image requests start, so only markAssetLoaded
                // calls made after this point count toward readiness.
                this.m_bArrow = false;
                this.m_bBtnSpiner = false;
                this.m_bImgSpiner = false;
                // If any of the three image keys is missing or empty, its flag stays false and
                // showSpinnerIfReady never shows the wheel.
                if (this.jsonData.has("SpinnerArrow")) {
                    this.m_arrowURL = this.jsonData.getString("SpinnerArrow");
                    this.loadImage(this.m_arrowURL, this.m_imgIndicator, "SpinnerArrow");
                }

                if (this.jsonData.has("SpinnerButton")) {
                    this.m_btnSpiner = this.jsonData.getString("SpinnerButton");
                    this.loadImage(this.m_btnSpiner, this.m_btnSpin, "SpinnerButton");
                }

                if (this.jsonData.has("SpinnerImage")) {
                    this.m_imgSpiner = this.jsonData.getString("SpinnerImage");
                    this.loadImage(this.m_imgSpiner, this.m_imgSpinner, "SpinnerImage");
                }

                if (this.jsonData.has("Order_id")) {
                    this.strOrderId = this.jsonData.getString("Order_id");
                }

                if (this.jsonData.has("spinner_id")) {
                    this.strSpinnerId = this.jsonData.getString("spinner_id");
                }

                if (this.jsonData.has("InAppId")) {
                    this.strInappId = this.jsonData.getString("InAppId");
                }

                if (this.jsonData.has("tag")) {
                    this.strTag = this.jsonData.getString("tag");
                }
                if (this.jsonData.has("Header")) {
                    this.strHeader = this.jsonData.getString("Header");
                }
                if (this.jsonData.has("ispreview")) {
                    this.nIspreview = this.jsonData.getInt("ispreview");
                    if (this.nIspreview == 0) {
                        this.btnClose.setVisibility(View.INVISIBLE);
                    }

                    // In preview mode "windata" must hold both "msg" and "dialogTitle"; otherwise
                    // the exception skips the header setup below.
                    if (this.nIspreview == 1) {
                        this.txtChip.setVisibility(View.GONE);
                        this.txtCoin.setVisibility(View.GONE);

                        this.btnClose.setVisibility(View.VISIBLE);
                        this.m_strWinmsg = this.jsonData.getJSONObject("windata").getString("msg");
                        this.m_strWindlgTitle = this.jsonData.getJSONObject("windata").getString("dialogTitle");
                    }
                }
                this.txtHeader.setText(strHeader);
                // The int overload of setTextSize takes sp units. On a 1920-pixel-wide screen
                // scaleX(12) = 1920 * 12 / 1280 = 18.
                this.txtHeader.setTextSize(this.scaleX(12));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    private void addCoinViews(final FrameLayout target) {
        int i;
        // Views are created only for empty slots, but every slot is added to the target. A slot
        // that already has a parent would make addView throw.
        for (i = 0; i < this.m_imgCoin.length; ++i) {
            if (this.m_imgCoin[i] == null) {
                this.m_imgCoin[i] = new ImageView(this.getApplicationContext());
                this.m_imgCoin[i].setImageResource(R.drawable.coinicon);
            }

            target.addView(this.m_imgCoin[i]);
            this.m_imgCoin[i].setVisibility(View.INVISIBLE);
        }

        for (i = 0; i < this.m_imgCoin.length; ++i) {
            // Both sides use scaleX, so the coin's size follows only the screen width; each coin
            // starts with its top-left corner at the screen centre.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.scaleX(43), this.scaleX(42));
            layoutParams.leftMargin = this.m_Settings.screenWidth / 2;
            layoutParams.topMargin = this.m_Settings.screenHeight / 2;
            this.m_imgCoin[i].setLayoutParams(layoutParams);
        }

    }

    public int scaleX(final int n) {
        // Maps a size from a 1280-wide design to this screen with integer math. On a
        // 1920-pixel-wide screen, scaleX(43) = 64.
        return this.m_nWidth * n / 1280;
    }

    /**
     * The third argument picks the target: "Chips" (case ignored) flies coins to the chip balance,
     * any other value to the coin balance. The first two are passed to each coin's animation
     * listener.
     */
    void animateCoins(final String s, final String s2, final String s3) {
        this.animationHelper = new CoinAnimator();
        this.animationHelper.initAnimations(this.m_imgCoin.length);
        ImageView view = m_btnSpin;
        TextView viewTo = null;
        if (s3.equalsIgnoreCase("Chips")) {
            viewTo = findViewById(R.id.spinner_tv_chip);
        } else {
            viewTo = findViewById(R.id.spinner_tv_coin);
        }

        // The start point is read from coin 0 only; addCoinViews gives every coin the same
        // position.
        final float n = (float) this.getViewX(this.m_imgCoin[0]);
        final float n2 = (float) this.getViewY(this.m_imgCoin[0]);
        final float n3 = (float) this.getViewY(viewTo);
        final float n4 = (float) this.getViewX(viewTo);
        // The end point is the target text's on-screen position moved 10 design units right and
        // down.
        this.animationHelper.buildAnimations(n, n4 + (float) this.scaleX(10), n2, n3 + (float) this.scaleY(10));

        for (int i = 0; i < this.m_imgCoin.length; ++i) {
            if (s3.equalsIgnoreCase("Chips")) {
                // The background is set to match the chosen balance, and it draws behind the coin
                // image that addCoinViews set.
                this.m_imgCoin[i].setBackgroundResource(R.drawable.v_icn_chips);
            } else {
                this.m_imgCoin[i].setBackgroundResource(R.drawable.coinicon);
            }
            this.m_imgCoin[i].startAnimation(this.animationHelper.animations[i]);
            this.animationHelper.animations[i].setAnimationListener(new SpinnerAnimationListener(this, i, s, s2));
        }
    }

    final void disableSpinButton() {
        {
            // Also clears any running animation on the button, such as the pulse started by
            // showSpinnerIfReady.
            m_btnSpin.setEnabled(false);
            if (m_btnSpin.getAnimation() != null)
                m_btnSpin.clearAnimation();
        }
    }

    private void spin(final float n) {
        // Pivot type 1 is RELATIVE_TO_SELF at 0.5, so the wheel turns about its centre. Rotation
        // starts at 0°, so the final angle does not depend on earlier spins.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 1080.0f + n, 1, 0.5f, 1, 0.5f);
        // Keeps the wheel at its final angle so the winning segment stays under the pointer.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(this.m_lSpinTime);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        this.m_imgSpinner.startAnimation(rotateAnimation);
        // The listener is attached after startAnimation, while the animation is still running on
        // the UI thread.
        rotateAnimation.setAnimationListener(new SpinnerAnimationListener2(this));

    }

    private void loadImage(String targetUrl, final ImageView imaggeView, final String name) {
        // An empty URL hides the view and never reaches markAssetLoaded, so readiness for that
        // asset stays false.
        if (targetUrl.length() > 0) {
            // Any URL without "http" is treated as relative and gets the base URL from
            // GameSettings.
            if (!targetUrl.contains("http")) {
                targetUrl = m_Settings.imageBaseUrl + targetUrl;
            }
            final RequestBuilder<Drawable> load = Glide.with(this).load(targetUrl);
            // The listener gets the target view and asset name so load results can be matched to
            // the right slot.
            load.listener(new SpinnerImageListener(this, imaggeView, name));
            load.into(imaggeView);
        } else {
            imaggeView.setVisibility(View.GONE);
        }
    }

    /**
     * Names match case-insensitively; an unknown name changes nothing.
     */
    void markAssetLoaded(final String anObject) {
        if (anObject.equalsIgnoreCase("SpinnerArrow")) {
            this.m_bArrow = true;
        } else if (anObject.equalsIgnoreCase("SpinnerButton")) {
            this.m_bBtnSpiner = true;
        } else {
            if (anObject.equalsIgnoreCase("SpinnerImage"))
                this.m_bImgSpiner = true;
        }
    }

    final void showSpinnerIfReady() {
        // All three assets must be loaded. Calling this before then does nothing, so it is safe to
        // call after each load.
        if (this.m_bBtnSpiner && this.m_bArrow && this.m_bImgSpiner) {
            try {
                // reportPoints(1) dismisses the loading dialog; any failure is ignored so the
                // wheel is still shown.
                this.reportPoints(1);
            } catch (Exception ignored) {
            }
            this.m_imgSpinner.setVisibility(View.VISIBLE);
            this.m_imgIndicator.setVisibility(View.VISIBLE);
            this.m_btnSpin.setVisibility(View.VISIBLE);

            // Pulses the spin button between 100% and 110% scale for 500 ms.
            this.pulseView(1.0F, 1.1F, 1.0F, 1.1F, 500, m_btnSpin);

        }
    }

    // Handles spin button pulse
    private void pulseView(final float fromX, final float toX, final float fromY, final float toY, final int duration, final View view) {
        // The Handler binds to the calling thread's Looper, so the call needs a thread that has
        // one, such as the UI thread.
        final Handler handler = new Handler();
        // The pulse starts one second after the wheel appears.
        handler.postDelayed(new ScaleAnimationRunnable(this, fromX, toX, fromY, toY, duration, view), 1000L);
    }

    private int getViewX(final View view) {
        final int[] location = new int[2];
        // Coordinates are absolute screen positions, not relative to the parent, so they match the
        // coin positions used by animateCoins.
        view.getLocationOnScreen(location);
        return location[0];
    }

    private int getViewY(final View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public int scaleY(final int n) {
        // Vertical scale for a 720-high design. On a 1080-pixel-tall screen, scaleY(10) = 15.
        return this.m_nHeight * n / 720;
    }

    void removeCoinViews(final FrameLayout frameLayout) {
        for (int i = 0; i < this.m_imgCoin.length; ++i) {

            this.m_imgCoin[i] = new ImageView(this.getApplicationContext());
            this.m_imgCoin[i].setImageResource(R.drawable.coinicon);
            frameLayout.removeView(this.m_imgCoin[i]);
            this.m_imgCoin[i].setVisibility(View.GONE);
        }
    }

    public void reportPoints(final int n) {
        try {
            // The exception is caught and logged, so a dismiss failure does not reach callers.
            this.progDlg.dismissProgress(n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void showMessage(final String s) {
        try {
            // Runs on the UI thread, so socket or network callbacks can call it directly.
            this.runOnUiThread(new SpinnerLoaderRunnable(this, s));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    Dialog dialog;

    /**
     * Any existing dialog is dismissed and dropped, so there is never more than one. A fresh
     * dialog is built on every call.
     */
    void showDialog(String title, String message, boolean ok) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Theme_TransparentDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setContentView(R.layout.new_dialog);

            FrameLayout layoutInner = dialog.findViewById(R.id.di_innerbk);
            TextView di_title = dialog.findViewById(R.id.di_title);
            TextView di_message = dialog.findViewById(R.id.di_message);
            LinearLayout layoutBtn = dialog.findViewById(R.id.di_btn_lin);
            TextView btn_ok = dialog.findViewById(R.id.dia_btn_1);
            TextView btn_no = dialog.findViewById(R.id.dia_btn_2);
            TextView btn_help = dialog.findViewById(R.id.dia_btn_3);

            // The arguments are design-unit sizes and margins passed to GameSettings; -2 matches
            // LayoutParams.WRAP_CONTENT.
            m_Settings.applyLayoutMargins(layoutInner, 385, 700, 0, 0, 0, 0);
            m_Settings.applyLayoutMargins(di_message, -2, 560, 40, 0, 40, 0);
            m_Settings.applyLayoutMargins(di_title, -2, -2, 0, 30, 0, 0);
            m_Settings.applyLayoutMargins(layoutBtn, -2, -2, 0, 0, 0, 30);

            m_Settings.applyLayoutMargins(btn_ok, 64, 165, 0, 0, 0, 0);
            m_Settings.applyLayoutMargins(btn_no, 64, 165, 40, 0, 0, 0);
            m_Settings.applyLayoutMargins(btn_help, 64, 165, 0, 0, 0, 0);

            di_title.setTypeface(GameSettings.bodyTypeface);
            di_message.setTypeface(GameSettings.bodyTypeface);
            btn_ok.setTypeface(GameSettings.bodyTypeface);
            btn_no.setTypeface(GameSettings.bodyTypeface);
            btn_help.setTypeface(GameSettings.bodyTypeface);

            // Text sizes are in raw pixels, scaled from the design width by GameSettings.
            di_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Settings.scaleToWidth(40.0F));
            di_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Settings.scaleToWidth(34.0F));
            btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Settings.scaleToWidth(30.0F));
            btn_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Settings.scaleToWidth(30.0F));
            btn_help.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Settings.scaleToWidth(30.0F));

            btn_help.setVisibility(View.GONE);

            di_title.setText("" + title);
            di_message.setText("" + message);
            btn_ok.setText("Ok");
            btn_no.setText("No");
            // Only the OK button stays visible; the help and No buttons are hidden.
            btn_no.setVisibility(View.GONE);

            // The OK listener receives the screen itself so its click can act on the activity.
            btn_ok.setOnClickListener(new SpinnerCloseClickListener(this));
        }
        // Showing a dialog on a finishing activity could fail with a bad window token, so the
        // finishing and already-showing cases are skipped.
        if (!this.isFinishing() && dialog != null && !dialog.isShowing())
            dialog.show();
    }


}

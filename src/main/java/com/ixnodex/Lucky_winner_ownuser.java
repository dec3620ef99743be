/*
 * Screen that shows the player's own lucky-draw win, read from the JSON kept in
 * GameSettings.luckyWinner, and lets them collect the prize. onCreate binds the views, fills them
 * from that JSON, installs the static uiHandler and enters immersive mode. onResume then points
 * the shared event helper and SocketManager at this screen, so socket messages reach
 * LuckyWinnerMessageHandler. Tapping the collect text sends a LUCKY_COLLECT request, showDialog
 * builds a one-button message dialog, and onDestroy releases the loader and the view backgrounds.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.LoadingDialog;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Lucky_winner_ownuser extends Activity implements android.view.View.OnClickListener {
    ImageView userImage;
    utils.LoadingDialog resourceHelper;
    GameSettings uiHelper = GameSettings.getInstance();
    TextView collectText;
    TextView titleText;
    Animation buttonAnimation;
    ImageView profileBackground;
    ImageView shieldImage;
    ImageView cardImage;
    ImageView glowImage;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime; used to drop taps that come
     * within one second.
     */
    private long lastClickTime = 0;
    /**
     * Static, so the newest instance replaces any earlier one; it is handed to SocketManager in
     * onResume.
     */
    public static Handler uiHandler;
    Dialog dialog;
    CallbackManager facebookCallbackManager;
    TextView messageText;
    ButtonSoundPlayer gameManager;
    /**
     * Prize shown on the collect button; five times luckyDrawPrize when the bonus multiplier flag
     * is 1.
     */
    long winAmount = 0;

    // ImageGetter for Html.fromHtml to load resource images
    private class ResourceImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            // Looks up the img src name as a drawable, first in this app's package and then in the
            // platform's android package. getIdentifier returns 0 when neither has the name, and
            // returning null leaves the image out.
            int resId = getResources().getIdentifier(source, "drawable", getPackageName());
            if (resId == 0) {
                resId = getResources().getIdentifier(source, "drawable", "android");
            }
            if (resId == 0) {
                return null;
            }
            Drawable drawable = getResources().getDrawable(resId);
            // Scales the icon from a 1280-wide design: on a screen 1920 px wide, 1920 * 40 / 1280
            // gives a 60 px square.
            int size = (uiHelper.screenWidth * 40) / 1280;
            drawable.setBounds(0, 0, size, size);
            return drawable;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape is requested on every release except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The manager must exist before onActivityResult forwards Facebook results to it.
        facebookCallbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.new_activity_lucky_winner_ownuser);
        gameManager = ButtonSoundPlayer.getInstance(this);
        resourceHelper = new LoadingDialog(this);
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);
        // bindViews must run before showWinner, which writes into the views it finds. setupHandler
        // creates uiHandler before the first onResume registers it.
        bindViews();
        showWinner(uiHelper.luckyWinner);
        setupHandler();
        enableImmersiveMode();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.Lucky_Draw_title);
        collectText = (TextView) findViewById(R.id.total_collect_txt);
        messageText = (TextView) findViewById(R.id.msg);
        userImage = (ImageView) findViewById(R.id.user_img);
        glowImage = (ImageView) findViewById(R.id.bg_glow);
        profileBackground = (ImageView) findViewById(R.id.profile_bk2);
        shieldImage = (ImageView) findViewById(R.id.winner_shield);
        titleText.setTypeface(GameSettings.bodyTypeface);
        messageText.setTypeface(GameSettings.bodyTypeface);
        collectText.setTypeface(GameSettings.bodyTypeface);
        collectText.setOnClickListener(this);
        cardImage = (ImageView) findViewById(R.id.card);
    }

    /**
     * Turns a card name into a drawable id by removing every hyphen, so "a-b" becomes "ab"; a name
     * with no drawable gives 0.
     */
    public int getDrawableId(String cardName) {
        String processed = cardName;
        if (processed.contains("-")) {
            processed = processed.replace("-", "");
        }
        return getResources().getIdentifier(processed, "drawable", getPackageName());
    }

    @SuppressLint("SetTextI18n")
    private void showWinner(String json) {
        try {
            JSONObject response = new JSONObject(json);
            // Nothing is filled in unless flag is true. A missing key or bad JSON lands in the
            // catch and leaves the layout as inflated.
            if (response.getBoolean("flag")) {
                JSONObject data = response.getJSONObject("data");
                String photoUrl = data.getString("pp");
                // Values containing "uploads" get imageBaseUrl prepended; any other value is
                // loaded as given.
                if (photoUrl.contains("uploads")) {
                    photoUrl = uiHelper.imageBaseUrl + photoUrl;
                }
                com.bumptech.glide.Glide.with(this).load(photoUrl)
                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                        .into(userImage);

                winAmount = uiHelper.luckyDrawPrize;
                // With flag 1 the prize is multiplied by five, so a luckyDrawPrize of 1000 shows
                // and announces 5000.
                if (uiHelper.bonusMultiplierFlag == 1) {
                    winAmount = 5 * winAmount;
                }
                collectText.setText("Collect\n" + uiHelper.countFormat.format(winAmount) + " Chips");

                long vipBonus = (winAmount * uiHelper.vipBonusPercent) / 100;
                long totalWin = winAmount;

                String cardName = data.getString("lCard");
                int cardResId = getDrawableId(cardName);
                // When the card name matches no drawable the id is 0, which clears the background
                // rather than throwing.
                cardImage.setBackgroundResource(cardResId);

                // The collect button is made visible only when the stored Fid has a length above
                // zero; otherwise it keeps its layout visibility.
                if (PreferenceManager.getFid().length() > 0) {
                    collectText.setVisibility(View.VISIBLE);
                }

                // ResourceImageGetter resolves the img tag, so the chip icon is drawn inline at
                // the scaled size.
                String winMessage = "Congratulations! You Won <img src='ic_chips_2d'/> " + uiHelper.formatCount(winAmount);
                messageText.setText(Html.fromHtml(winMessage, new ResourceImageGetter(), null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupHandler() {
        uiHandler = new Handler(new LuckyWinnerMessageHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Facebook SDK, which dispatches them to the callbacks registered
        // with this manager.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Taps less than 1000 ms after the last accepted one are dropped, so a quick double tap
        // cannot send two collect requests.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (view == collectText) {
            collectText.startAnimation(buttonAnimation);
            gameManager.playGenericWinSound();
            try {
                JSONObject data = new JSONObject();
                // The request carries only ds = 0, and the screen stays open after sending it.
                data.put("ds", 0);
                RequestSender.send(data, RequestType.LUCKY_COLLECT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uiHelper.luckyWinner = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Separate try blocks let the background clearing run even if releasing the loader or
        // dismissing the dialog throws.
        try {
            if (resourceHelper != null) {
                resourceHelper.release();
                resourceHelper = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Resource id 0 removes each background drawable from these views as the screen is
            // destroyed.
            glowImage.setBackgroundResource(0);
            profileBackground.setBackgroundResource(0);
            userImage.setBackgroundResource(0);
            shieldImage.setBackgroundResource(0);
            messageText.setBackgroundResource(0);
            collectText.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared event helper at this screen while it is in front.
        uiHelper.eventHelper.context = this;
        uiHelper.eventHelper.activity = this;
        // From here on, socket messages go to uiHandler, which onCreate created before the first
        // onResume.
        SocketManager.setGameHandler(uiHandler);
    }

    @Override
    public void onBackPressed() {
    }

    @SuppressLint({"SetTextI18n"})
    final void showDialog(String title, String message, String btnText) {
        // Any earlier dialog is dismissed and dropped first, so the field holds at most one
        // dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                SocketManager.dismissDialogSafely(dialog);
            }
            dialog = null;
        }
        dialog = new Dialog(this, R.style.Theme_TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.new_dialog);
        FrameLayout border = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
        TextView titleView = (TextView) dialog.findViewById(R.id.di_title);
        TextView messageBody = (TextView) dialog.findViewById(R.id.di_message);
        LinearLayout btnLayout = (LinearLayout) dialog.findViewById(R.id.di_btn_lin);
        TextView btn1 = (TextView) dialog.findViewById(R.id.dia_btn_1);
        TextView btn2 = (TextView) dialog.findViewById(R.id.dia_btn_2);
        TextView btn3 = (TextView) dialog.findViewById(R.id.dia_btn_3);
        uiHelper.applyLayoutMargins(border, 361, 656, 0, 0, 0, 0);
        uiHelper.applyLayoutMargins(titleView, -2, -2, 0, 30, 0, 0);
        uiHelper.applyLayoutMargins(messageBody, -2, 560, 40, 0, 40, 0);
        uiHelper.applyLayoutMargins(btnLayout, -2, -2, 0, 0, 0, 30);
        uiHelper.applyLayoutMargins(btn1, 64, 165, 0, 0, 0, 0);
        uiHelper.applyLayoutMargins(btn2, 64, 165, 40, 0, 0, 0);
        uiHelper.applyLayoutMargins(btn3, 64, 165, 0, 0, 0, 0);
        titleView.setTypeface(GameSettings.bodyTypeface);
        messageBody.setTypeface(GameSettings.bodyTypeface);
        btn1.setTypeface(GameSettings.bodyTypeface);
        btn2.setTypeface(GameSettings.bodyTypeface);
        btn3.setTypeface(GameSettings.bodyTypeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.scaleToWidth(40.0F));
        messageBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.scaleToWidth(34.0F));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.scaleToWidth(30.0F));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.scaleToWidth(30.0F));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiHelper.scaleToWidth(30.0F));
        // Only the first button is used; it shows btnText and closes through
        // LuckyWinnerCloseListener.
        btn3.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        titleView.setText(title + "");
        btn1.setText(btnText + "");
        messageBody.setText(message + "");
        btn1.setOnClickListener(new LuckyWinnerCloseListener(this));

        // Showing a dialog on a finishing activity can fail, so it is skipped in that case.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(dialog);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, hideSystemUi hides the system bars again.
        if (hasFocus) {
            uiHelper.hideSystemUi(getWindow().getDecorView());
        }
    }

    private void enableImmersiveMode() {
        // These immersive flags exist from API 19 (KITKAT); older versions keep the normal system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int UI_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // This hides the Back/Home/Menu buttons
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;       // This hides the status bar
            getWindow().getDecorView().setSystemUiVisibility(UI_FLAG);
            final View decorView = getWindow().getDecorView();

            // The listener is given the decor view so it acts on this same window when visibility
            // changes.
            decorView.setOnSystemUiVisibilityChangeListener(new LuckyWinnerImmersiveListener(this, decorView));
        }
    }
}

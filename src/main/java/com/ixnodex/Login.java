/*
 * Runs the start screen of the card game: it sizes the layout, asks for runtime permissions one at
 * a time, chooses a game server, checks the installed version against the downloaded config, and
 * then logs the player in as a guest, through Facebook, or with a saved session. onCreate measures
 * the screen into the shared GameSettings singleton, creates the static uiHandler and hands it to
 * SocketManager, builds the views, and then either walks the permission list or goes straight to
 * initLoginFlow, which schedules the delayed setup runnables. Server address, config values,
 * timers and socket state all live in appState, so values written here are seen by the rest of the
 * app. Every login path ends by building a JSONObject payload and passing it to RequestSender with
 * a RequestType.
 */
package com.ixnodex;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.fabric.sdk.android.Fabric;
import io.reactivex.functions.Consumer;
import utils.GameSettings;
import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

public class Login extends Activity implements View.OnClickListener {


    /**
     * Local copies of the screen size; initViews reads them from appState, so they only hold real
     * values after onCreate has measured the display.
     */
    int screenHeight, screenWidth;

    int versionCode;
    utils.LoadingDialog dialogHelper;
    Animation buttonAnimation;
    AlarmManager alarmManager;
    int defaultLoginMode = 0;
    int tickCount;

    TextView fbButton, guestButton;
    Timer preloaderTimer;
    TextView loaderText, fbFreeChipText, chipsAmountText;
    /**
     * Set to 1 whenever the Facebook button is tapped.
     */
    int loginMode = 1;
    ImageView backgroundImage, freeChipsImage, loginSlider;
    RelativeLayout progressContainer;
    Group defaultScreen, loginOptionsGroup;
    String versionName;
    Typeface loaderFont, poetsenFont;
    private int sdkVersion;
    /**
     * Session flags; onCreate resets loginCompleted to false on every launch of this screen.
     */
    boolean serverReady = false;
    boolean loginCompleted = false;
    boolean logoutRequested = false;
    boolean showSwitchDialog;
    /**
     * Separate JSON holders for outgoing request data, server data and config data.
     */
    JSONObject requestPayload = new JSONObject();
    JSONObject serverPayload = new JSONObject();
    JSONObject configPayload = new JSONObject();
    /**
     * Copied from the "AddSocket" intent extra and defaults to true when the extra is missing.
     */
    boolean addSocket = true;
    /**
     * Shared singleton that carries screen size, server URL, config values and socket helpers
     * across screens; most methods here read or write it.
     */
    GameSettings appState = GameSettings.getInstance();

    Dialog doubleLoginDialog, pendingDialog, messageDialog;

    /**
     * Checked in this order by requestPermissions; entry i is requested with
     * permissionRequestCodes[i], so the two arrays must keep the same length and order.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.GET_TASKS,
            Manifest.permission.VIBRATE
    };

    /**
     * Request codes that match requiredPermissions by position, from 3001 for INTERNET to 3008 for
     * VIBRATE.
     */
    private int[] permissionRequestCodes = new int[]{
            3001,
            3002,
            3003,
            3006,
            3007,
            3008
    };

    /**
     * Position of the next permission to check; requestPermissions moves it forward and
     * onRequestPermissionsResult moves it back by one after a denial.
     */
    private int permissionIndex = 0;
    JSONArray permissions = new JSONArray();

    ButtonSoundPlayer sdkHelper;
    LinearLayout brandingLayout;

    /**
     * Static, so code outside this activity can post to it; it is replaced on each onCreate, and
     * the senders in this class check it for null before posting.
     */
    public static Handler uiHandler;
    CallbackManager callbackManager;
    LoginManager loginManager;
    String[] preloaderTexts;
    protected PreferenceManager preferences;
    boolean firstLaunch = true;
    /**
     * Category of the push notification that opened this screen; filled by classifyNotification or
     * copied from appState.notificationType.
     */
    String notificationCategory = "";


    /**
     * Binds the views and hides the branding row and the login option group, which stay hidden
     * until showLoginOptions runs. It reads the screen size from appState, so it must run after
     * onCreate has stored the measured display.
     */
    private void initViews() {
        screenHeight = appState.screenHeight;
        screenWidth = appState.screenWidth;
        brandingLayout = findViewById(R.id.artoon_layout2);
        brandingLayout.setVisibility(View.GONE);
        backgroundImage = findViewById(R.id.imageView1);
        freeChipsImage = findViewById(R.id.ivFreeChips);
        progressContainer = findViewById(R.id.progressbar_cont);
        defaultScreen = findViewById(R.id.default_screen);
        defaultScreen.setVisibility(View.VISIBLE);
        loginSlider = findViewById(R.id.login_slider);

        fbButton = findViewById(R.id.btn_fb);
        fbButton.setTypeface(poetsenFont, Typeface.BOLD);
        guestButton = findViewById(R.id.btn_guest);
        guestButton.setTypeface(poetsenFont, Typeface.BOLD);

        loaderText = findViewById(R.id.loadertext);
        loaderText.setTypeface(poetsenFont, Typeface.BOLD);
        loginOptionsGroup = findViewById(R.id.llLoginOpt);
        loginOptionsGroup.setVisibility(View.INVISIBLE);

        fbButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);

        // The slider starts at drawable level 0; the touch listener switches between level 0 and
        // level 1.
        loginSlider.setImageLevel(0);

        fbFreeChipText = findViewById(R.id.tvFbFreeChip1);
        fbFreeChipText.setTypeface(poetsenFont);
        chipsAmountText = findViewById(R.id.tvChipsAmount);
        chipsAmountText.setTypeface(poetsenFont);

        // The slider acts as a two-state switch that only reacts when the finger lifts. Example:
        // at level 0, a tap waits 500 ms, sets level 1, shows "please wait" and posts message
        // 3478; at level 1, a tap drops back to level 0 at once without posting anything.
        loginSlider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN has to be consumed, or the view will not receive the MOVE and UP
                        // events that follow in the same gesture.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (loginSlider.getDrawable().getLevel() == 0) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginSlider.setImageLevel(1);
                                    // The landscape lock is skipped when the device runs API 26;
                                    // onCreate applies the same check.
                                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                        Login.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    }
                                    showLoadingMessage(getResources().getString(R.string.PleaseWait));
                                    Message message = new Message();
                                    message.what = 3478;
                                    message.arg1 = 3478;

                                    // uiHandler is static and may be null, so the message is only
                                    // sent when a handler exists.
                                    if (uiHandler != null)
                                        uiHandler.sendMessage(message);

                                }
                            }, 500);
                        } else {
                            loginSlider.setImageLevel(0);
                        }

                        return true;

                }

                // Any other action, such as CANCEL, is left unconsumed.
                return false;
            }
        });
    }

    /**
     * Builds a guest LOGIN request and sends it through RequestSender. If a JSONException is
     * thrown while filling the payload, it is logged and the partly filled object is still sent.
     */
    final void loginAsGuest() {
        showLoadingMessage(getResources().getString(R.string.PleaseWait));
        JSONObject data = new JSONObject();
        try {
            // A uid is only sent once one has been saved, so a first guest login goes without it
            // and a returning player keeps the same account.
            if (PreferenceManager.getUid().length() > 0)
                data.put("uid", PreferenceManager.getUid());

            data.put("ult", "guest");
            data.put("det", "android");
            data.put("rfc", appState.referralCode);
            // The push registration id is sent as DeviceId; it may still be empty if Firebase has
            // not yet returned a token.
            data.put("DeviceId", PreferenceManager.getRegistrationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestSender.send(data, RequestType.LOGIN);
    }

    /**
     * Makes the login option group visible and enables both buttons, undoing the disabled state
     * set by the update dialogs in checkAppVersion.
     */
    final void showLoginOptions() {
        loginOptionsGroup.setVisibility(View.VISIBLE);
        fbButton.setEnabled(true);
        guestButton.setEnabled(true);
    }

    /**
     * Clears appState.connectCount before asking the event helper to open the socket again.
     */
    final void resetLoginState() {
        appState.connectCount = 0;
        appState.eventHelper.connectSocket();

    }



    /**
     * Walks requiredPermissions starting at permissionIndex. Granted entries are skipped by
     * calling itself again. The first entry still missing is requested on its own, with the code
     * at the same position, and the index is advanced by the post-increment so the result callback
     * continues with the next entry. Once the index passes the end, it calls initLoginFlow.
     * Example: if entries 0 and 1 are granted and entry 2 is not, the calls pass over 0 and 1,
     * request entry 2 with code 3003, and leave the index at 3.
     */
    final void requestPermissions() {
        if (permissionIndex <= requiredPermissions.length - 1) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{requiredPermissions[permissionIndex]}, permissionRequestCodes[permissionIndex++]);
            else {
                permissionIndex++;
                requestPermissions();
            }

        } else initLoginFlow();
    }

    /**
     * On KitKat and later, hides the status and navigation bars with sticky immersive flags and
     * attaches a LoginImmersiveListener to the decor view for later visibility changes. The SDK
     * level is kept in sdkVersion.
     */
    private void setupImmersiveMode() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View contentView = getWindow().getDecorView();
            contentView.setOnSystemUiVisibilityChangeListener(new LoginImmersiveListener(this, contentView));
        }
    }

    private void initUiHandler() {
        // Messages posted to uiHandler are handled by a LoginHandlerCallback created with this
        // activity.
        uiHandler = new Handler(new LoginHandlerCallback(this));
    }

    /**
     * Shows a dialog telling the player that the account logged in on another device. Sizes and
     * margins are passed to applyLayoutMargins as design values, and text sizes are given in
     * pixels scaled by appState.scaleToWidth, so the dialog scales with the screen width.
     */
    private void showDoubleLoginDialog() {
        Logger.log("DOUBLE LOGIN => 1" + showSwitchDialog);
        doubleLoginDialog = new Dialog(this, R.style.Theme_TransparentDialog);
        doubleLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doubleLoginDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        doubleLoginDialog.setContentView(R.layout.new_dialog);
        // The dialog cannot be cancelled, so the back key does nothing and only the Ok button's
        // listener can close it.
        doubleLoginDialog.setCancelable(false);

        FrameLayout rel = doubleLoginDialog.findViewById(R.id.di_innerbk);
        TextView title = doubleLoginDialog.findViewById(R.id.di_title);
        TextView msg = doubleLoginDialog.findViewById(R.id.di_message);
        LinearLayout lin = doubleLoginDialog.findViewById(R.id.di_btn_lin);
        TextView positive = doubleLoginDialog.findViewById(R.id.dia_btn_1);
        TextView negative = doubleLoginDialog.findViewById(R.id.dia_btn_2);
        TextView ok = doubleLoginDialog.findViewById(R.id.dia_btn_3);
        appState.applyLayoutMargins(rel, 361, 656, 0, 0, 0, 0);
        appState.applyLayoutMargins(msg, WRAP_CONTENT, 560, 40, 0, 40, 0);
        appState.applyLayoutMargins(title, WRAP_CONTENT, WRAP_CONTENT, 0, 30, 0, 0);
        appState.applyLayoutMargins(lin, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 30);
        appState.applyLayoutMargins(positive, 64, 165, 0, 0, 0, 0);
        appState.applyLayoutMargins(negative, 64, 165, 40, 0, 0, 0);
        appState.applyLayoutMargins(ok, 64, 165, 0, 0, 0, 0);
        title.setTypeface(GameSettings.bodyTypeface);
        msg.setTypeface(GameSettings.bodyTypeface);
        positive.setTypeface(GameSettings.bodyTypeface);
        negative.setTypeface(GameSettings.bodyTypeface);
        ok.setTypeface(GameSettings.bodyTypeface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(40));
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(34));
        positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        // The shared new_dialog layout has three buttons; only the first is kept visible here.
        negative.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        title.setText("Message");
        positive.setText("Ok");


        msg.setText("You logged in another device.");
        positive.setOnClickListener(new LoginButtonClickListener(this));


        // A dialog cannot be shown on the window of an activity that is finishing, so showing is
        // skipped in that case.
        if (!isFinishing())
            utils.SocketManager.showDialogSafely(doubleLoginDialog);
    }

    /**
     * Moves on to login after permissions are settled. When the intent asks for the switch dialog,
     * it shows the login buttons and the double-login dialog right away and reconnects the socket.
     * Otherwise it starts the timed setup: LoginSetupRunnable after 2 s on uiHandler and
     * LoginRunnable after 3 s.
     */
    private void initLoginFlow() {
        // A second chance at getting a push token, in case the attempt in onCreate left no
        // registration id.
        if (PreferenceManager.getRegistrationId().equals(""))
            registerPushToken();

        showSwitchDialog = getIntent().getBooleanExtra("showSwitchDialog", false);

        if (showSwitchDialog) {
            // Clears any pending work on the Dashboard's static handler and drops the reference,
            // so no queued Dashboard message runs while this screen is in front.
            if (Dashboard.messageHandler != null) {
                Dashboard.messageHandler.removeCallbacksAndMessages(null);
                Dashboard.messageHandler = null;
            }
            defaultScreen.setVisibility(View.GONE);

            Logger.log("<<<<< ShowLoginButton() 111");


            showLoginOptions();

            showDoubleLoginDialog();

            appState.eventHelper.connectSocket();
            brandingLayout.setVisibility(View.GONE);

        } else {
            scheduleDelayedLogin();
            // new Handler() uses the looper of the calling thread, so the runnable runs on the
            // main thread that runs this lifecycle code.
            new Handler().postDelayed(new LoginRunnable(this), 3 * 1000);
        }

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Sets the saved ad-on-special-offer flag to true every time the login flow starts.
        PreferenceManager.setAdOnSpecialOffer(true);
    }





    /**
     * Starts the loading animation, then switches to the live environment and asks the lookup
     * service which server to use. A connected socket is disconnected first, with
     * SocketManager.enabled raised just before, so that the connection opened after the lookup
     * goes to the newly chosen server.
     */
    final void chooseLiveServer() {
        showPreloader(1);

        if (appState.eventHelper.isSocketConnected()) {
            SocketManager.enabled = true;
            appState.eventHelper.disconnectSocket();
        }

        Logger.log("LOGIN server dialog ::::::::::: true");

        Log.e("KKKK", "showLoginServer: Check release vuild ----->>>>");
        appState.environment = "live";
        PreferenceManager.facebookAppIdSecondary = "YOUR_FACEBOOK_APP_ID";
        chooseServer("https://lobby.cardserver.example/chooseServer?new_encryption=1");
    }

    /**
     * Depends on uiHandler already existing; onCreate calls initUiHandler before any path that
     * reaches initLoginFlow.
     */
    private void scheduleDelayedLogin() {
        uiHandler.postDelayed(new LoginSetupRunnable(this), 2 * 1000);
    }

    /**
     * Shown by onRequestPermissionsResult after any denial.
     */
    private void showPermissionDeniedDialog() {
        showMessageDialog("Stop!", "GinRummy needs minimum following permissions to proceed. \n\nManange Phone State\nRead Account Information\nExternal Storage Access\n\nPlease go back and grant those permissions. Your data is safe and secure with us!");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook CallbackManager; without this forwarding, the callback
        // registered in loginWithFacebook would never get the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both buttons play the press animation and restart the elapsed-time timer around
     * connectOnlineGame. The Facebook button starts the SDK login flow directly, while the guest
     * button only posts message 3480 to uiHandler.
     */
    @Override
    public void onClick(View view) {
        if (view == fbButton) {
            view.startAnimation(buttonAnimation);
            loginMode = 1;
            loginWithFacebook();
            // The timer is cancelled before elapsedSeconds is read for connectOnlineGame, and
            // started again afterwards.
            appState.cancelElapsedTimer();
            connectOnlineGame(GameSettings.elapsedSeconds, "Login");
            appState.startElapsedTimer();
        }
        else if (view == guestButton) {
            view.startAnimation(buttonAnimation);
            Message message = new Message();
            message.what = 3480;
            message.arg1 = 3480;

            if (uiHandler != null)
                uiHandler.sendMessage(message);
            appState.cancelElapsedTimer();
            connectOnlineGame(GameSettings.elapsedSeconds, "Login");
            appState.startElapsedTimer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up everything the later steps rely on, in a fixed order: Crashlytics and the Facebook
     * CallbackManager, the push token, fonts, the screen size, the handler, the views, and then
     * either the permission walk or initLoginFlow. The handler and the screen size must exist
     * before initViews and initLoginFlow run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape follows the sensor on every version except API 26, where no orientation is
        // requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        Fabric.with(this, new Crashlytics());
        // Must exist before loginWithFacebook registers its callback and before onActivityResult
        // forwards to it.
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.login);
        sdkHelper = ButtonSoundPlayer.getInstance(this);

        // Starting the timer and registering for push are wrapped in try, so a failure in either
        // step does not stop the screen from being created.
        try {
            appState.startElapsedTimer();
            if (PreferenceManager.getRegistrationId().equals(""))
                registerPushToken();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A deep link can carry a referrer in its "id" query parameter; it is kept in
        // appState.referrerId.
        Uri data = getIntent().getData();
        if (data != null && data.getQueryParameter("id") != null) {
            String referID = data.getQueryParameter("id");
            appState.referrerId = referID;
        }

        GameSettings.sessionActive = false;
        appState.titleTypeface = Typeface.createFromAsset(getAssets(), "font/Carter One.ttf");
        loaderFont = Typeface.createFromAsset(getAssets(), "font/loader_font.otf");
        poetsenFont = Typeface.createFromAsset(getAssets(), "font/PoetsenOne.ttf");
        // The PoetsenOne font is shared as the body font that the dialogs use.
        GameSettings.bodyTypeface = poetsenFont;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        appState.screenHeight = dm.heightPixels;
        appState.screenWidth = dm.widthPixels;

        // The game is laid out for landscape, so the longer side is always stored as the width.
        // Example: metrics of 1080 x 1920 read while the device is still in portrait are stored as
        // width 1920 and height 1080.
        if (appState.screenWidth < appState.screenHeight) {
            int temp = appState.screenHeight;
            appState.screenHeight = appState.screenWidth;
            appState.screenWidth = temp;
        }
        appState.computeScreenSize(this);
        screenWidth = screenHeight = appState.screenWidth;

        dialogHelper = new utils.LoadingDialog(this);
        appState.hideSystemUi(this.getWindow().getDecorView());
        // Intent extras tell the screen whether it was opened by a logout and whether it should
        // add a socket (default true).
        logoutRequested = getIntent().getBooleanExtra("Logout", false);
        addSocket = getIntent().getBooleanExtra("AddSocket", true);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        loginCompleted = false;
        loadVersionInfo();
        // Retry and reconnect counters start from zero on each launch of this screen.
        appState.retryCount = 0;
        appState.reconnectCount = 0;

        // Devices below API 11 are flagged in appState.legacyDevice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            appState.legacyDevice = true;
        }

        // Prints, for each signing certificate, a Base64 SHA digest of its bytes. Any failure,
        // including a missing package or algorithm, is only logged.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                System.out.println("KEYYYYYYYYYY>>>>>>>>" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        initUiHandler();
        // SocketManager delivers to whatever handler it holds, so it gets the new handler as soon
        // as the handler is created.
        SocketManager.setGameHandler(uiHandler);

        initViews();

        // The event helper needs this activity as both its context and its activity, for example
        // for the socket calls made by the login flow.
        appState.eventHelper.context = this;
        appState.eventHelper.activity = this;

        // Runtime permissions exist only from Marshmallow on; earlier versions grant them at
        // install time, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initLoginFlow();
        }

        setupImmersiveMode();

        // A push notification's text in the "message" extra is sorted into a category; without it,
        // a "notiType" key takes the category already stored in appState. Every extra is logged
        // either way.
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("message") != null) {
                    classifyNotification(getIntent().getExtras().get("message"));
                } else if (getIntent().getExtras().containsKey("notiType")) {
                    notificationCategory = appState.notificationType;
                    utils.Logger.log("PNT 660 " + appState.notificationType);
                }
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.d("MainActivity: ", "Key: " + key + " Value: " + value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Releases the loading dialog and dismisses any dialog still showing, so no window remains
     * attached to the destroyed activity. It then cancels the preloader timer so that
     * LoginTickTask stops running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (dialogHelper != null) {
                dialogHelper.release();
                dialogHelper = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (doubleLoginDialog != null && doubleLoginDialog.isShowing()) {
                utils.SocketManager.dismissDialogSafely(doubleLoginDialog);
                doubleLoginDialog = null;
            }

            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }

            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (messageDialog != null && messageDialog.isShowing()) {
                utils.SocketManager.dismissDialogSafely(messageDialog);
                messageDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (preloaderTimer != null) {
            preloaderTimer.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addSocket = getIntent().getBooleanExtra("AddSocket", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On a grant, the walk goes on from permissionIndex, which already points past the entry just
     * granted. An empty result, which happens when the request is interrupted, counts as a denial:
     * the index steps back so the same entry is asked again next time, and the explanation dialog
     * is shown. Example: after requesting entry 2 the index is 3; a denial sets it back to 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            permissionIndex--;
            showPermissionDeniedDialog();
        }
    }


    /**
     * Every time the screen returns to the front, this activity's handler and context are put back
     * in place for SocketManager and the event helper.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SocketManager.setGameHandler(uiHandler);

        appState.eventHelper.context = this;
        appState.eventHelper.activity = this;
        // formatCount formats the free chips value read from the config before " Free Chips" is
        // appended.
        chipsAmountText.setText(appState.formatCount(appState.freeChipsAmount) + " Free Chips");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Each time the window regains focus, the system bars are hidden again, since dialogs and
        // system gestures can bring them back.
        if (hasFocus)
            appState.hideSystemUi(getWindow().getDecorView());
    }

    /**
     * Brings the slider to the front, shows a random tip from the preloader_text array, and starts
     * a Timer that runs LoginTickTask on its own thread after 200 ms and then every 70 ms, about
     * 14 ticks per second.
     */
    private void showPreloader(int str) {
        loginSlider.bringToFront();
        loginSlider.setVisibility(View.VISIBLE);
        preloaderTexts = getResources().getStringArray(R.array.preloader_text);
        loaderText.setVisibility(View.VISIBLE);
        loaderText.setText(preloaderTexts[new Random().nextInt(preloaderTexts.length)]);
        preloaderTimer = new Timer();
        preloaderTimer.scheduleAtFixedRate(new LoginTickTask(this), 200, 70);
    }

    final void applyServerAddress(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            String host = responseObj.getString("host");
            String port = responseObj.getString("port");
            String protocol = responseObj.getString("proto");
            String serverUrl = protocol + "://" + host + ":" + port + "/";
            appState.serverUrl = serverUrl;
            appState.eventHelper.connectSocket();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes Firebase and requests the instance id; the request completes asynchronously, and
     * TokenResultListener receives the result.
     */
    private void registerPushToken() {
        try {
            FirebaseApp.initializeApp(this);
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new TokenResultListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the lookup (ServerChooserTask) on a new thread and returns false at once.
     */
    public boolean chooseServer(final String serverUrl) {
        Logger.log("chooseserver url :::" + serverUrl);
        // Android does not allow network calls on the main thread, so the lookup runs on its own
        // Thread.
        new Thread(new ServerChooserTask(this, serverUrl)).start();
        return false;
    }

    /**
     * Builds a non-cancelable alert with a transparent background and no dimming, showing the
     * given message.
     */
    protected void showAlertDialog(String msg) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog
                .Builder(this)
                .create();
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setTitle("Alert");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Uses the installed version as latestVersion only when none is set yet, so checkAppVersion
     * has a value to compare and a version supplied by the config is never overwritten.
     */
    protected void storeVersionName() {
        if (appState.latestVersion == null && versionName != null) {
            appState.latestVersion = versionName;
        }
    }

    /**
     * Reads the whole stream (joining lines without their line breaks), decrypts the text with
     * appState.decryptString, decodes it with ResponseDecoder.decodeBase64Chunks, and parses the
     * result as JSON. Any failure along the way, whether reading, decrypting or parsing, returns
     * an object holding only "m_mode": true, so callers always get a non-null object.
     */
    JSONObject parseResponse(InputStream in) {
        JSONObject responseObj = new JSONObject();

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            String cipherText = sb.toString();
            String plainText = appState.decryptString(cipherText);
            Logger.log("Plain TExt " + plainText + " VERSION => " + versionName);
            Log.e("eeeee",
                    "parseResponse:responseObj Plain TExt" + plainText + " CustomDecoder.decode(plainText) => " + utils.ResponseDecoder.decodeBase64Chunks(plainText));
            responseObj = new JSONObject(utils.ResponseDecoder.decodeBase64Chunks(plainText));
            Log.e("eeeee", "parseResponse:responseObj ->" + responseObj);
            return responseObj;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                responseObj.put("m_mode", true);
                Log.e("error", "parseResponse: error -->" + e.toString());
            } catch (Exception e1) {

            }
            Log.e("ppp", "parseResponse:responseObj ->" + responseObj);
            return responseObj;
        }
    }

    /**
     * Posts the update through runOnUiThread, so it can be called from any thread, including
     * background work.
     */
    final void showLoadingMessage(final String message) {
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loaderText.setText(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues by resetting the connect count and reconnecting the socket.
     */
    void proceedWithoutPush() {
        System.out.println("WithoutGcm....");
        resetLoginState();
    }

    /**
     * Only exact case forms match, such as "Lucky" or "lucky" but not "LUCKY". Checks run in
     * order, so a text that contains both "lucky" and "friend" is classed as lucky_winner; text
     * that matches nothing gets the default category.
     */
    private void classifyNotification(Object message) {

        try {
            String messageString = message.toString();

            if (messageString.contains("Lucky") || messageString.contains("lucky")) {
                notificationCategory = "lucky_winner";
            } else if (messageString.contains("Weekly") || messageString.contains("weekly")) {
                notificationCategory = "weekly_winner";
            } else if (messageString.contains("friend") || messageString.contains("online") || messageString.contains("Friend") || messageString.contains("Online")) {
                notificationCategory = "friend_online";
            } else {
                notificationCategory = "GinRummy Multiplayer";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the store page for this app's own package through the market: scheme. When no app
     * handles that scheme, ActivityNotFoundException is thrown and the web store page is opened
     * instead.
     */
    public void openPlayStore(String appPackageName) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + getPackageName())));
        }
    }

    /**
     * With no stored Facebook id, sends a RELOGIN request with the saved uid, login type and name.
     * With a stored id, repeats the Facebook login using the saved name, email and token and an
     * empty permission list.
     */
    final void loginWithSavedSession() {
        if (PreferenceManager.getFid().length() <= 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid", PreferenceManager.getUid());
                obj.put("ult", PreferenceManager.getUserLoginType());
                obj.put("un", PreferenceManager.getUserName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestSender.send(obj, RequestType.RELOGIN);
        } else {
            sendFacebookLogin(PreferenceManager.getFid(), PreferenceManager.getUserName(), PreferenceManager.getUserEmail(), PreferenceManager.getOft(), new JSONArray());
        }
    }

    /**
     * Asks Facebook for the public_profile and email read permissions. The callback can be
     * registered after the login call because the result only arrives later, when onActivityResult
     * passes it to callbackManager.
     */
    public void loginWithFacebook() {
        loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this, (Arrays.asList("public_profile", "email")));
        loginManager.registerCallback(callbackManager, new Cf(this));

    }


    /**
     * After 3 s on the calling thread's looper, clears GameSettings.sessionActive and
     * SocketManager.enabled.
     */
    protected void scheduleDelayedRecheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GameSettings.sessionActive = false;
                SocketManager.enabled = false;
            }

        }, 3 * 1000);
    }


    /**
     * Only one message dialog is kept: any existing one is dismissed and dropped before the new
     * one is built with the given title and text and a single Ok button.
     */
    private void showMessageDialog(String title, String msg) {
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
        FrameLayout rel = messageDialog.findViewById(R.id.di_innerbk);
        TextView title1 = messageDialog.findViewById(R.id.di_title);
        TextView msg1 = messageDialog.findViewById(R.id.di_message);
        LinearLayout lin = messageDialog.findViewById(R.id.di_btn_lin);
        TextView positive = messageDialog.findViewById(R.id.dia_btn_1);
        TextView negative = messageDialog.findViewById(R.id.dia_btn_2);
        TextView ok = messageDialog.findViewById(R.id.dia_btn_3);
        appState.applyLayoutMargins(rel, 450, 750, 0, 0, 0, 0);
        appState.applyLayoutMargins(msg1, WRAP_CONTENT, 600, 40, 0, 40, 0);
        appState.applyLayoutMargins(title1, WRAP_CONTENT, WRAP_CONTENT, 0, 50, 0, 0);
        appState.applyLayoutMargins(lin, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 40);
        appState.applyLayoutMargins(positive, 64, 165, 0, 0, 0, 0);
        title1.setTypeface(poetsenFont);
        msg1.setTypeface(poetsenFont);
        positive.setTypeface(poetsenFont);
        negative.setTypeface(poetsenFont);
        ok.setTypeface(poetsenFont);
        title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(35));
        msg1.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
        negative.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        title1.setText(title);
        positive.setText("Ok");


        msg1.setText(msg);
        positive.setOnClickListener(new LoginClickListener(this));


        if (!isFinishing())

            SocketManager.showDialogSafely(messageDialog);
    }

    /**
     * Reads the installed versionName and versionCode; if the lookup fails, they stay null and 0.
     */
    public void loadVersionInfo() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the Maintenance screen with the given value, clears the activities above it in the
     * task, and finishes this screen.
     */
    public void openMaintenance(int value) {
        try {
            Intent intent = new Intent(this, Maintenance.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("value", value);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking GET; it must run off the main thread, as the AsyncTask subclasses below do. Only an
     * HTTP 200 reply has its body read. Any other status or any exception returns an empty string.
     */
    public static String fetchUrl(String serverUrl) {
        String response = "";
        try {
            URL url = new URL(serverUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            int result = con.getResponseCode();
            if (result == HttpURLConnection.HTTP_OK) {
                InputStream in = con.getInputStream();
                if (in != null) {
                    String responseString = readStream(in);
                    response = responseString;
                } else {
                    response = "Did not work.";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Copies the response through a string round trip, stores its "config" object under a "data"
     * key, and then copies each setting into appState. If "config" is missing, the JSONException
     * reaches the caller before anything is saved. Missing keys fall back to 0, false or an empty
     * string. A missing latestVersion falls back to the installed versionName, so checkAppVersion
     * then finds no newer release.
     */
    void storeConfig(JSONObject response)
            throws JSONException {
        JSONObject temp = new JSONObject(response.toString());
        JSONObject mainObj = new JSONObject();
        JSONObject subObj = temp.getJSONObject("config");
        mainObj.put("data", subObj);
        appState.preferenceStore.saveConfig(mainObj);
        // the release the lookup offers, and its update / maintenance / auto-login switches
        appState.latestVersion = subObj.optString("latestVersion", versionName);
        appState.forceUpdate = subObj.optBoolean("forceUpdate");
        appState.underMaintenance = subObj.optBoolean("underMaintenance");
        appState.autoLogin = subObj.optBoolean("autoLogin");
        appState.imageBaseUrl = subObj.optString("imageBaseUrl");
        // the offer web pages: the lobby's promo page, the offer page and the multi-offer page
        appState.promoUrl = subObj.optString("promoUrl");
        appState.offerPageUrl = subObj.optString("offerPageUrl");
        appState.multiOfferUrl = subObj.optString("multiOfferUrl");
        appState.luckyDrawPrize = subObj.optLong("luckyDrawPrize");
        // the lucky draw's rules: games to play and friends to invite for a free card, its prize and bonus
        appState.gamesRequired = subObj.optInt("gamesRequired");
        appState.friendsRequired = subObj.optInt("friendsRequired");
        appState.chipsReward = subObj.optLong("chipsReward");
        appState.bonusMultiplier = subObj.optInt("bonusMultiplier");
        // the free chips this screen and the lobby's video offer, the weekly tournament's three prizes,
        // the share screen's rewards and invite limit, the chips-request and invite texts ("$" before
        // the highlighted word) and the daily-bonus reminder's delay in seconds
        appState.freeChipsAmount = subObj.optLong("freeChipsAmount");
        appState.totalChipsValue = subObj.optLong("totalChipsValue");
        appState.chipsAmount1 = subObj.optLong("chipsAmount1");
        appState.chipsAmount2 = subObj.optLong("chipsAmount2");
        appState.chipsAmount3 = subObj.optLong("chipsAmount3");
        appState.referralReward = subObj.optLong("referralReward");
        appState.friendReward = subObj.optLong("friendReward");
        appState.inviteLimit = subObj.optLong("inviteLimit");
        appState.settingsText = subObj.optString("settingsText");
        appState.inviteMessage = subObj.optString("inviteMessage");
        appState.dailyBonusTime = subObj.optLong("dailyBonusTime");
        // the chips the reward dialogs name (rewarded video, Facebook post and like), the chips sent to
        // a friend, the daily reward's friend, level and VIP bases and level multiplier, and whether the
        // lobby shows how many players are online
        appState.videoRewardChips = subObj.optLong("videoRewardChips");
        appState.fbPostBonusChips = subObj.optLong("fbPostBonusChips");
        appState.fbLikeBonusChips = subObj.optLong("fbLikeBonusChips");
        appState.chipsAmount = subObj.optLong("chipsAmount");
        appState.friendBonusBase = subObj.optLong("friendBonusBase");
        appState.levelMultiplier = subObj.optInt("levelMultiplier");
        appState.levelBonusBase = subObj.optLong("levelBonusBase");
        appState.vipBonusBase = subObj.optLong("vipBonusBase");
        appState.showOnlineCount = subObj.optBoolean("showOnlineCount");
    }

    /**
     * Float.parseFloat needs a version that is a single decimal number such as 2.5; a value like
     * "2.5.1" throws NumberFormatException.
     */
    public float parseVersion(String version) {
        return Float.parseFloat(version);
    }

    /**
     * Returns true if any task reported by getRunningTasks has this package's Login activity on
     * top. On API 21 and later, that call only lists the caller's own tasks.
     */
    public static boolean isAppInForeground(Context context) {
        List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);
        boolean isInForeground = false;
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.ixnodex/com.ixnodex.Login}"))
                isInForeground = true;
        }
        return isInForeground;
    }

    /**
     * Compares the config's latestVersion with the installed version. If the installed version is
     * current, it checks connectivity and then logs in or shows the buttons. A newer version with
     * forceUpdate shows a Download-only dialog. A newer version without it shows an optional
     * dialog unless the player already dismissed that exact version. Otherwise it proceeds as if
     * the app were current.
     */
    protected void checkAppVersion() {

        String currentVersion = appState.latestVersion;
        if ((parseVersion(currentVersion) <= parseVersion(versionName))) {
            fbButton.setEnabled(true);
            guestButton.setEnabled(true);

            // true: the internet is reachable, so log in (saved session) or offer the buttons;
            // false: the no-internet screen.
            PreferenceManager.createBackgroundObservable().subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean connected) throws Exception {
                    if (connected) {
                        if (PreferenceManager.getUid().length() <= 0) {
                            showStatus(0);
                            defaultScreen.setVisibility(View.GONE);
                            Logger.log("<<<<< ShowLoginButton() 444");
                            showLoginOptions();
                        } else {
                            loginWithSavedSession();
                        }
                    } else {
                        openMaintenance(1);
                    }

                }
            });

        } else // current version > self version
        if (appState.forceUpdate) {
            // Forced mode
            showStatus(0);

            // The buttons stay disabled; the dialog's only action leads to the store.
            fbButton.setEnabled(false);
            guestButton.setEnabled(false);
            Dialog dialog = new Dialog(Login.this, R.style.Theme_TransparentDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setContentView(R.layout.new_dialog);
            FrameLayout rel = dialog.findViewById(R.id.di_innerbk);
            TextView title = dialog.findViewById(R.id.di_title);
            TextView msg = dialog.findViewById(R.id.di_message);
            LinearLayout lin = dialog.findViewById(R.id.di_btn_lin);
            TextView positive = dialog.findViewById(R.id.dia_btn_1);
            TextView negative = dialog.findViewById(R.id.dia_btn_2);
            TextView ok = dialog.findViewById(R.id.dia_btn_3);
            appState.applyLayoutMargins(rel, 361, 656, 0, 0, 0, 0);
            appState.applyLayoutMargins(msg, WRAP_CONTENT, 560, 40, 0, 40, 0);
            appState.applyLayoutMargins(title, WRAP_CONTENT, WRAP_CONTENT, 0, 30, 0, 0);
            appState.applyLayoutMargins(lin, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 30);
            appState.applyLayoutMargins(positive, 64, 175, 0, 0, 0, 0);
            appState.applyLayoutMargins(negative, 64, 165, 40, 0, 0, 0);
            appState.applyLayoutMargins(ok, 64, 165, 0, 0, 0, 0);
            title.setTypeface(GameSettings.bodyTypeface);
            msg.setTypeface(GameSettings.bodyTypeface);
            positive.setTypeface(GameSettings.bodyTypeface);
            negative.setTypeface(GameSettings.bodyTypeface);
            ok.setTypeface(GameSettings.bodyTypeface);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(40));
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(34));
            positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
            negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
            ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
            negative.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            title.setText("New Version");
            positive.setText("Download");
            msg.setText(
                    "Experience new changes by downloading new version of the app.");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayStore("market://details?id=" + getPackageName());
                }
            });

            // The dialog is only shown while Login is the top activity.
            if (isAppInForeground(Login.this))
                SocketManager.showDialogSafely(dialog);

        } else if (!PreferenceManager.isPopupShown()
                || (parseVersion(currentVersion) > parseVersion(PreferenceManager.getLastDiscardedVersion()))) {
            // Optional mode
            showStatus(0);
            // Optional mode is reached when the popup was never dismissed or the config version is
            // newer than the last one dismissed. Example: after dismissing 2.1, a config with 2.1
            // skips to the last branch, while 2.2 shows the dialog again.
            fbButton.setEnabled(false);
            guestButton.setEnabled(false);
            Dialog dialog = new Dialog(Login.this, R.style.Theme_TransparentDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setContentView(R.layout.new_dialog);
            FrameLayout rel = dialog.findViewById(R.id.di_innerbk);
            TextView title = dialog.findViewById(R.id.di_title);
            TextView msg = dialog.findViewById(R.id.di_message);
            LinearLayout lin = dialog.findViewById(R.id.di_btn_lin);
            TextView positive = dialog.findViewById(R.id.dia_btn_1);
            TextView negative = dialog.findViewById(R.id.dia_btn_2);
            TextView ok = dialog.findViewById(R.id.dia_btn_3);
            appState.applyLayoutMargins(rel, 361, 656, 0, 0, 0, 0);
            appState.applyLayoutMargins(msg, WRAP_CONTENT, 560, 40, 0, 40, 0);
            appState.applyLayoutMargins(title, WRAP_CONTENT, WRAP_CONTENT, 0, 30, 0, 0);
            appState.applyLayoutMargins(lin, WRAP_CONTENT, WRAP_CONTENT, 0, 0, 0, 30);
            appState.applyLayoutMargins(positive, 64, 175, 0, 0, 0, 0);
            appState.applyLayoutMargins(negative, 64, 165, 40, 0, 0, 0);
            appState.applyLayoutMargins(ok, 64, 165, 0, 0, 0, 0);
            title.setTypeface(GameSettings.bodyTypeface);
            msg.setTypeface(GameSettings.bodyTypeface);
            positive.setTypeface(GameSettings.bodyTypeface);
            negative.setTypeface(GameSettings.bodyTypeface);
            ok.setTypeface(GameSettings.bodyTypeface);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(40));
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(34));
            positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
            negative.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
            ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleToWidth(30));
            ok.setVisibility(View.GONE);

            title.setText("New Version");
            positive.setText("Download");
            negative.setText("Cancel");
            msg.setText(
                    "Experience new changes by downloading new version of the app.");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayStore("market://details?id=" + getPackageName());
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel stores the dismissed version and then continues as if no update
                    // existed. The buttons are disabled first, and showLoginOptions enables them
                    // again when no uid is saved.
                    showStatus(2);
                    PreferenceManager.setPopupShown(true);
                    PreferenceManager.setLastDiscardedVersion(currentVersion);
                    dialog.dismiss();
                    fbButton.setEnabled(false);
                    guestButton.setEnabled(false);
                    if (PreferenceManager.getUid().length() <= 0) {
                        showStatus(0);
                        defaultScreen.setVisibility(View.GONE);
                        Logger.log("<<<<< ShowLoginButton() 444");
                        showLoginOptions();
                    } else {
                        loginWithSavedSession();
                    }
                }
            });

            if (isAppInForeground(Login.this))
                SocketManager.showDialogSafely(dialog);

        } else {
            // The optional dialog was already dismissed for this version, so login continues
            // without it.
            if (PreferenceManager.getUid().length() <= 0) {
                showStatus(0);
                defaultScreen.setVisibility(View.GONE);
                Logger.log("<<<<< ShowLoginButton() 444");
                showLoginOptions();
            } else {
                loginWithSavedSession();
            }
        }
    }

    /**
     * Builds an FB LOGIN request. The uid is only included once one is saved, so a guest account
     * can be linked to Facebook. The permissions here are the argument, not the field of the same
     * name. The token is saved before sending so that loginWithSavedSession can reuse it later.
     */
    protected void sendFacebookLogin(final String fid, String name,
                                     String email, String token, JSONArray permissions) {
        JSONObject data = new JSONObject();

        try {
            if (PreferenceManager.getUid().length() > 0)
                data.put("uid", PreferenceManager.getUid());

            data.put("un", name);
            data.put("ult", "FB");
            data.put("fid", fid);
            data.put("rfc", appState.referralCode);
            data.put("ue", email);
            data.put("oft", token);
            data.put("prms", permissions);

            PreferenceManager.setOft(token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestSender.send(data, RequestType.LOGIN);
    }

    /**
     * Fetches a URL in the background; onPostExecute does nothing with the result.
     */
    class UrlFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // fetch url in background thread and return
            return fetchUrl(url[0]);
        }

        @Override
        protected void onPostExecute(String response) {
        }
    }

    /**
     * Same fetch, but the body is stored in appState.remoteData on the main thread once the task
     * finishes; an empty string is stored if the fetch fails.
     */
    class UrlFetchStoreTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // fetch url in background thread and return
            return fetchUrl(url[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            appState.remoteData = response;
        }
    }


    /**
     * Passes the code to the loading dialog's dismissProgress; an exception, including the one
     * raised after onDestroy has set dialogHelper to null, is only logged.
     */
    public void showStatus(int str) {
        try {
            dialogHelper.dismissProgress(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the lines without their line breaks and closes the stream before returning.
     */
    private static String readStream(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        String response = "";
        String line = null;
        while ((line = r.readLine()) != null) {
            response += line;
        }
        in.close();
        return response;
    }


    /**
     * Subscribes to the background observable with a consumer that does nothing with the value,
     * then logs the online-game URL.
     */
    public void connectOnlineGame(long before, String URL_FORMAT) {
        try {
            PreferenceManager.createBackgroundObservable().subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean connected) throws Exception {
                }
            });
            Logger.log("<<<<<<<<<<<<<<< url https://cardserver.example:3501/onlinegame?det=android&game_name=ginrummy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a TelephonyManager network type to "2G", "3G" or "4G". For example, LTE and HSPAP give
     * "4G", EVDO_A and UMTS give "3G", and EDGE gives "2G". Any type not listed, such as
     * NETWORK_TYPE_UNKNOWN, returns "Unknown".
     */
    String networkGeneration(int data) {
        String result = "Unknown";
        switch (data) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                result = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                result = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                result = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                result = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                result = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                result = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                result = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                result = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                result = "3G";
                break;

        }
        return result;
    }

}

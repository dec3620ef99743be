/*
 * Shows a landscape screen for sharing an invitation to a social app, a messaging app, a microblog
 * app or the system share sheet, with reward and invite-limit text built from GameSettings values.
 * onCreate inflates the layout, wires all five buttons to onClick, creates the static uiHandler
 * and hides the system bars. onClick ignores taps that come too close together, then builds a send
 * or view Intent for the tapped target and closes the screen when a direct launch succeeds. Failed
 * launches fall back to a web share URL or to showMessageDialog, which keeps one dialog in
 * messageDialog; onDestroy dismisses that dialog and releases shareHelper.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import utils.GameSettings;
import utils.LoadingDialog;
import utils.Logger;
import utils.SocketManager;

public class ShareWithFriends extends Activity implements View.OnClickListener {

    /**
     * Shared settings singleton that supplies screen size, reward amounts, the share link and
     * number formatting for this screen.
     */
    GameSettings layoutConfig = GameSettings.getInstance();
    ButtonSoundPlayer soundManager;

    TextView titleText, messageText, messageTextOne, messageTextTwo, whatsappText,
            facebookText, twitterText, shareText;

    ImageView closeButton, facebookButton, whatsappButton, twitterButton, shareButton;
    Animation buttonAnimation;

    /**
     * Copied from layoutConfig once in onCreate and not refreshed afterwards.
     */
    int scaleWidth, scaleHeight;

    /**
     * Created in onCreate, then released and set to null in onDestroy; a triggerShareHelper call
     * after that fails on the null field and ends in its catch block.
     */
    LoadingDialog shareHelper;

    /**
     * Holds the current message dialog; each showMessageDialog call replaces it, and onDestroy
     * dismisses it.
     */
    Dialog messageDialog;

    /**
     * Static, so each instance's onCreate reassigns it and it outlives the activity; messages
     * posted to it reach the handler of the most recently created instance.
     */
    public static Handler uiHandler; // handles messages on the UI thread

    /**
     * Elapsed-realtime time of the last accepted tap. It starts at 0, so the first tap passes once
     * the device has been running for more than a second.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor-landscape request is made on every API level except 26, where this call is
        // skipped.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.new_share_with_friends);
        soundManager = ButtonSoundPlayer.getInstance(this);

        scaleHeight = layoutConfig.screenHeight;
        scaleWidth = layoutConfig.screenWidth;

        shareHelper = new LoadingDialog(ShareWithFriends.this);

        // initViews must run after setContentView, because each findViewById depends on the
        // inflated layout, and before any tap reaches onClick, which compares the tapped view
        // against the fields it fills.
        initViews(); // to initialize the different views/layouts in the activity
        initUiHandler(); // to initialize the UI handler

        hideSystemUi();
    }

    /**
     * Asks PackageManager for the package's info. A missing package throws NameNotFoundException,
     * and because every exception is caught here, any lookup failure counts as not installed.
     */
    private boolean isWhatsappInstalled() {
        boolean isWhatsappInstalled;

        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            isWhatsappInstalled = true;
        } catch (Exception e) {
            isWhatsappInstalled = false;
        }

        return isWhatsappInstalled;
    }

    /**
     * Same PackageManager lookup as isWhatsappInstalled, for the package that the facebookButton
     * branch of onClick targets directly.
     */
    private boolean isFacebookInstalled() {
        boolean isFacebookInstalled;

        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            isFacebookInstalled = true;
        } catch (Exception e) {
            isFacebookInstalled = false;
        }

        return isFacebookInstalled;
    }

    /**
     * Same lookup again, for the package that the twitterButton branch of onClick targets
     * directly.
     */
    private boolean isTwitterInstalled() {
        boolean isTwitterInstalled;

        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);
            isTwitterInstalled = true;
        } catch (Exception e) {
            isTwitterInstalled = false;
        }

        return isTwitterInstalled;
    }

    // initializes the views
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        messageText = (TextView) findViewById(R.id.msg_txt);
        messageTextOne = (TextView) findViewById(R.id.msg_txt1);
        messageTextTwo = (TextView) findViewById(R.id.msg_txt2);
        whatsappText = (TextView) findViewById(R.id.whatsapp_txt);
        facebookText = (TextView) findViewById(R.id.facebook_txt);
        twitterText = (TextView) findViewById(R.id.twitter_txt);
        shareText = (TextView) findViewById(R.id.share_txt);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        facebookButton = (ImageView) findViewById(R.id.facebook);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        twitterButton = (ImageView) findViewById(R.id.twitter);
        shareButton = (ImageView) findViewById(R.id.share);

        // Loaded once and reused for each button's press animation.
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.buttonpressed);

        titleText.setTypeface(GameSettings.bodyTypeface);
        messageText.setTypeface(GameSettings.bodyTypeface);
        messageTextOne.setTypeface(GameSettings.bodyTypeface);
        messageTextTwo.setTypeface(GameSettings.bodyTypeface);
        whatsappText.setTypeface(GameSettings.bodyTypeface);
        facebookText.setTypeface(GameSettings.bodyTypeface);
        twitterText.setTypeface(GameSettings.bodyTypeface);
        shareText.setTypeface(GameSettings.bodyTypeface);

        titleText.setText(getResources().getString(R.string.Share_With_Friends));

        closeButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // ChipImageGetter resolves the img tag, turning 'small_chips' into a drawable sized from
        // the screen width; the font tag colours only the formatted reward amount.
        String msg1 = "Get <center><img src='small_chips'/></center> <font color=#FECC0C>"
                + layoutConfig.countFormat.format(layoutConfig.referralReward) + "</font> Once your Friends Start Playing..!";

        messageText.setText(Html.fromHtml(msg1, new ChipImageGetter(), null));

        String msg2 = "You friends will get: <center><img src='small_chips'/></center> <font color=#ffffff>"
                + layoutConfig.countFormat.format(layoutConfig.friendReward) + "</font>";

        messageTextOne.setText(Html.fromHtml(msg2, new ChipImageGetter(), null));

        // This message has no image, so fromHtml is called without an ImageGetter.
        String msg3 = "Invite Limit: <font color=#ffffff>" + layoutConfig.countFormat.format(layoutConfig.inviteLimit)
                + " Friends </font>";

        messageTextTwo.setText(Html.fromHtml(msg3));
    }

    // hides system bars
    private void hideSystemUi() {

        // The flag and the visibility listener are set only on API 19 and above; below that, this
        // method changes nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new ShareSystemUiListener(this, decorView));
        }
    }

    // initializes the UI handler used to run the tasks on UI thread
    private void initUiHandler() {
        // Handler(Callback) binds to the Looper of the calling thread, which is the main thread
        // when called from onCreate, and uses a callback built around this instance.
        uiHandler = new Handler(new ShareFriendsHandler(this));
    }

    // hides the waiting dialog
    final void triggerShareHelper() {
        // Any exception from dismissing, including a null shareHelper after onDestroy, is caught
        // and printed, so callers never see it.
        try {
            shareHelper.dismissProgress(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the close button; passing 0 as the enter animation shows
        // the screen behind without one.
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onClick(View view) {
        // Mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Only accepted taps update the timestamp, so ignored taps do not extend the window. For
        // taps at 5000, 5600 and 6100 ms, the first and third are accepted: 5600 - 5000 = 600 is
        // under 1000, while 6100 - 5000 = 1100 is not.
        lastClickTime = SystemClock.elapsedRealtime();

        // Buttons are told apart by reference identity against the fields set in initViews. A view
        // that matches none of them does nothing, yet it has still reset the tap window above.
        if (view == closeButton) {
            closeButton.startAnimation(buttonAnimation);
            soundManager.playGenericWinSound();
            finish();
            overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

        } else if (view == facebookButton) {
            facebookButton.startAnimation(buttonAnimation);
            soundManager.playGenericWinSound();

            // Each branch builds the same invitation text separately, ending in
            // layoutConfig.shareLink.
            String msg = "Join me on world's first classic GinRummy Multiplayer " + layoutConfig.shareLink;
            Logger.log("<<<<<<<<<<< facebook " + msg);

            if (isFacebookInstalled()) {
                try {

                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.setPackage("com.facebook.katana");
                    share.putExtra(Intent.EXTRA_TEXT, msg);

                    // setPackage limits the chooser to that app's package. If startActivity
                    // throws, the catch opens the web sharer URL instead; the screen finishes only
                    // on this direct path.
                    startActivity(Intent.createChooser(share, "Share using"));
                    finish();
                } catch (Exception e) {

                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                    i.putExtra(Intent.EXTRA_SUBJECT, msg);
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + layoutConfig.shareLink + "&description=" + msg;
                    // ACTION_VIEW on the sharer URL hands it to an app that handles that web link.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                    startActivity(in);
                }
            } else {
                // When the app is absent, the same web sharer URL is opened directly; a failure
                // here is only printed and leaves the screen open with no message.
                try {

                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                    i.putExtra(Intent.EXTRA_SUBJECT, msg);
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + layoutConfig.shareLink + "&description=" + msg;
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view == whatsappButton) {
            whatsappButton.startAnimation(buttonAnimation);
            soundManager.playGenericWinSound();

            String msg = "Join me on world's first classic GinRummy Multiplayer " + layoutConfig.shareLink;

            if (isWhatsappInstalled()) {
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    // The intent is pinned to the messaging app's package, so no chooser appears;
                    // the screen finishes only after a successful start.
                    startActivity(whatsappIntent);
                    finish();
                } catch (Exception e) {
                    // A failed start, for example when no activity accepts the intent, shows the
                    // same not-installed text as the missing-package case.
                    showMessageDialog("Whatsapp have not been installed");
                }
            } else {
                showMessageDialog("Whatsapp have not been installed");
            }
        } else if (view == twitterButton) {
            twitterButton.startAnimation(buttonAnimation);
            soundManager.playGenericWinSound();

            String msg = "Join me on world's first classic GinRummy Multiplayer " + layoutConfig.shareLink;

            // Points at the app's own appicon drawable through an android.resource URI; each of
            // the three launch paths below attaches it as EXTRA_STREAM.
            Uri uri = Uri.parse("android.resource://com.ixnodex/drawable/appicon");

            if (isTwitterInstalled()) {
                try {

                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, msg);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setType("image/jpeg");
                    share.setPackage("com.twitter.android");

                    // Targets the app's package directly. If the launch throws, the catch opens
                    // the web tweet-intent URL with the message as its text parameter.
                    startActivity(share);
                    finish();
                } catch (Exception e) {

                    Intent twitterIntent = new Intent();
                    twitterIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    twitterIntent.setType("text/plain");
                    twitterIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    twitterIntent.setType("image/*");
                    twitterIntent.setAction(Intent.ACTION_VIEW);
                    String url = "https://twitter.com/intent/tweet?text=" + msg;
                    twitterIntent.setData(Uri.parse(url));
                    startActivity(twitterIntent);
                }

            } else {

                // When the app is not installed, the web tweet-intent URL is opened with
                // ACTION_VIEW, carrying the message in its text query parameter.
                Intent twitterIntent = new Intent();
                twitterIntent.setAction(Intent.ACTION_VIEW);
                twitterIntent.putExtra(Intent.EXTRA_TEXT, msg);
                twitterIntent.setType("text/plain");
                twitterIntent.putExtra(Intent.EXTRA_STREAM, uri);
                twitterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                twitterIntent.setType("image/*");
                String url = "https://twitter.com/intent/tweet?text=" + msg;
                twitterIntent.setData(Uri.parse(url));
                startActivity(twitterIntent);

            }

        } else if (view == shareButton) {
            shareButton.startAnimation(buttonAnimation);
            soundManager.playGenericWinSound();

            String msg = "Join me on world's first classic GinRummy Multiplayer " + layoutConfig.shareLink;

            try {
                // No package or chooser is set, so the system resolves a handler itself. If none
                // exists, startActivity throws ActivityNotFoundException, and the catch shows a
                // dialog instead of finishing.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(share);
                finish();
                // The slide-up animation is the enter animation for the next activity, paired with
                // 0 as this activity's exit animation.
                overridePendingTransition(R.anim.slide_up_in, 0);
            } catch (Exception e) {
                showMessageDialog("No app found on your phone which can perform this action");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (messageDialog != null && messageDialog.isShowing())
            messageDialog.dismiss();

        // Setting the field to null after release keeps later calls from reaching the released
        // helper; they fail on null and are caught in triggerShareHelper.
        try {
            if (shareHelper != null) {
                shareHelper.release();
                shareHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // setBackgroundResource(0) removes each view's background, dropping its reference to
            // the background drawable while the screen is torn down.
            messageText.setBackgroundResource(0);
            facebookButton.setBackgroundResource(0);
            whatsappButton.setBackgroundResource(0);
            twitterButton.setBackgroundResource(0);
            shareButton.setBackgroundResource(0);
            closeButton.setBackgroundResource(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-applies GameSettings.hideSystemUi to the decor view each time the window regains
            // focus, for example after the message dialog or another app's share screen closes.
            layoutConfig.hideSystemUi(getWindow().getDecorView());
        }
    }

    /**
     * Lets any thread ask for a message display. runOnUiThread runs the ShareMessageRunnable at
     * once when called on the UI thread and queues it otherwise.
     */
    final void showOnUiThread(final String message) {
        try {
            runOnUiThread(new ShareMessageRunnable(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showMessageDialog(String msg) {
        // A previous dialog is dismissed if it is showing and then dropped, so only one message
        // dialog is held at a time.
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                SocketManager.dismissDialogSafely(messageDialog);
            }
            messageDialog = null;
        }

        messageDialog = new Dialog(ShareWithFriends.this, R.style.Theme_TransparentDialog);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        messageDialog.setContentView(R.layout.new_dialog);

        FrameLayout diInnerBk = (FrameLayout) messageDialog.findViewById(R.id.di_innerbk);
        TextView diTitle = (TextView) messageDialog.findViewById(R.id.di_title);
        TextView diMessage = (TextView) messageDialog.findViewById(R.id.di_message);
        LinearLayout buttonsLinLayout = (LinearLayout) messageDialog.findViewById(R.id.di_btn_lin);
        TextView btn1TxtView = (TextView) messageDialog.findViewById(R.id.dia_btn_1);
        TextView btn2TxtView = (TextView) messageDialog.findViewById(R.id.dia_btn_2);
        TextView btn3TxtView = (TextView) messageDialog.findViewById(R.id.dia_btn_3);

        // Fixed design numbers are passed to GameSettings.applyLayoutMargins for the dialog's
        // panel, message, title, button row and buttons.
        layoutConfig.applyLayoutMargins(diInnerBk, 361, 656, 0, 0, 0, 0);
        layoutConfig.applyLayoutMargins(diMessage, RelativeLayout.LayoutParams.WRAP_CONTENT, 560, 40, 0, 40, 0);
        layoutConfig.applyLayoutMargins(diTitle, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 30, 0, 0);
        layoutConfig.applyLayoutMargins(buttonsLinLayout, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 30);
        layoutConfig.applyLayoutMargins(btn1TxtView, 64, 165, 0, 0, 0, 0);
        layoutConfig.applyLayoutMargins(btn2TxtView, 64, 165, 40, 0, 0, 0);
        layoutConfig.applyLayoutMargins(btn3TxtView, 64, 165, 0, 0, 0, 0);

        diTitle.setTypeface(GameSettings.bodyTypeface);
        diMessage.setTypeface(GameSettings.bodyTypeface);
        btn1TxtView.setTypeface(GameSettings.bodyTypeface);
        btn2TxtView.setTypeface(GameSettings.bodyTypeface);
        btn3TxtView.setTypeface(GameSettings.bodyTypeface);

        // scaleToWidth already gives a screen-scaled size, so COMPLEX_UNIT_PX makes setTextSize
        // treat it as raw pixels with no further density scaling.
        diTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutConfig.scaleToWidth(40));
        diMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutConfig.scaleToWidth(34));
        btn1TxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutConfig.scaleToWidth(30));
        btn2TxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutConfig.scaleToWidth(30));
        btn3TxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutConfig.scaleToWidth(30));

        // Only the first button is shown, so the dialog is a single Ok acknowledgement handled by
        // ShareClickListener.
        btn2TxtView.setVisibility(View.GONE);
        btn3TxtView.setVisibility(View.GONE);

        diTitle.setText("Message");
        btn1TxtView.setText("Ok");

        diMessage.setText(msg);

        btn1TxtView.setOnClickListener(new ShareClickListener(this));

        // Showing is skipped while the activity is finishing. The dialog is still built and kept
        // in messageDialog, so onDestroy's isShowing check finds it not showing.
        if (!isFinishing()) {
            SocketManager.showDialogSafely(messageDialog);
        }
    }

    /**
     * Resolves img src names from the HTML messages to drawables, looking in this app's package
     * first and then in the platform's.
     */
    private class ChipImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            int id;
            id = getResources().getIdentifier(source, "drawable", getPackageName());

            if (id == 0) {
                // the drawable resource wasn't found in our package, maybe it is a stock android drawable?
                id = getResources().getIdentifier(source, "drawable", "android");
            }

            if (id == 0) {
                // prevent a crash if the resource still can't be found
                return null;
            } else {
                Drawable d = getResources().getDrawable(id);

                // Size is scaled from the screen width against 1280. On a 1920-px-wide screen,
                // 1920 * 35 / 1280 = 52.5, which integer division truncates to 52, so the image is
                // 52 by 52 px.
                int screenWidth = layoutConfig.screenWidth;
                d.setBounds(0, 0, (screenWidth * 35) / 1280, (screenWidth * 35) / 1280);
                return d;
            }
        }
    }

}

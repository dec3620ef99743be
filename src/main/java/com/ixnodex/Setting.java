/*
 * Shows the player's saved settings in a landscape screen and can end the session through the
 * lobby. onCreate reads PreferenceManager into four toggles and a sound label, then attaches one
 * change listener per toggle. onResume hands the shared SocketManager handler and the GameSettings
 * event helper to this screen, so socket messages reach DashboardMessageRelay only after a resume.
 * The close button, logout and back all finish with the same exit transition. The reminder helpers
 * build one PendingIntent in a single place, so scheduling and cancelling always refer to the same
 * alarm.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import utils.GameSettings;
import utils.Logger;
import utils.NotifyUser;
import utils.PreferenceManager;
import utils.SocketManager;

/**
 * Settings opened from the lobby: sound, vibration, daily reminder and challenge pop-ups (kept in
 * PreferenceManager), and log out. While it is in front every socket code is relayed to the lobby.
 */
public class Setting extends Activity implements View.OnClickListener {

    GameSettings config = GameSettings.getInstance();
    Animation buttonPressAnim;
    ButtonSoundPlayer soundPlayer;
    CompoundButton soundCheck, vibrateCheck, pushCheck, challengeCheck;
    TextView soundTxt;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every API level except 26 (O) is locked to sensor landscape; on 26 the orientation
        // declared for the activity is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.setting);
        soundPlayer = ButtonSoundPlayer.getInstance(this);
        buttonPressAnim = AnimationUtils.loadAnimation(this, R.anim.buttonpressed);
        // Messages sent to this handler go to DashboardMessageRelay, but the socket only uses it
        // once onResume registers it.
        handler = new Handler(new DashboardMessageRelay(this));
        soundCheck = findViewById(R.id.soundCheck);
        vibrateCheck = findViewById(R.id.vibrateCheck);
        pushCheck = findViewById(R.id.pushCheck);
        challengeCheck = findViewById(R.id.challengeCheck);
        soundTxt = findViewById(R.id.soundTxt);
        // The saved values are shown before the listeners are attached, so showing them neither
        // plays a sound nor writes them back.
        soundCheck.setChecked(!PreferenceManager.isMuted());
        // The label reads the same muted flag as the toggle, so a muted player sees the toggle off
        // together with "Sound off".
        soundTxt.setText(PreferenceManager.isMuted() ? "Sound off" : "Sound on");
        vibrateCheck.setChecked(PreferenceManager.isVibrate());
        pushCheck.setChecked(PreferenceManager.isNotificationEnabled());
        challengeCheck.setChecked(PreferenceManager.isChallengePopup());
        soundCheck.setOnCheckedChangeListener(new SettingSoundChangeListener(this));
        vibrateCheck.setOnCheckedChangeListener(new SettingMusicChangeListener(this));
        pushCheck.setOnCheckedChangeListener(new SettingToggleListener(this));
        challengeCheck.setOnCheckedChangeListener(new SettingCheckedListener(this));
        findViewById(R.id.setting_close).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
        View decorView = getWindow().getDecorView();
        // Registered once here; onWindowFocusChanged separately hides the system UI again each
        // time the window regains focus.
        decorView.setOnSystemUiVisibilityChangeListener(new SettingFullscreenListener(this, decorView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume, not once in onCreate, so this screen takes the
        // handler back from any screen that claimed it while this one was covered.
        SocketManager.setGameHandler(handler);
        config.eventHelper.context = this;
        config.eventHelper.activity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example to a dialog, changes nothing; the bars are hidden again only
        // when focus returns.
        if (hasFocus) {
            config.hideSystemUi(getWindow().getDecorView());
        }
    }

    /** Close, or log out: the lobby (code 47) logs a Facebook user out, or ends a guest session. */
    @Override
    public void onClick(View view) {
        view.startAnimation(buttonPressAnim);
        soundPlayer.playClickSound();
        // The lobby handler is static and may be null. In that case logout only closes this
        // screen, and both buttons always finish the activity.
        if (view.getId() == R.id.setting_logout && Dashboard.messageHandler != null) {
            Dashboard.messageHandler.sendEmptyMessage(47);
        }
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }

    void logButtonClick(int value) {
        // A value of 1 is logged as on; every other value is logged as off.
        Logger.log("Setting: challenge popups " + (value == 1 ? "on" : "off"));
    }

    private PendingIntent reminderIntent() {
        // Request code 0, the same target class and FLAG_UPDATE_CURRENT make each call resolve to
        // one PendingIntent, because intent matching ignores extras. That is what lets
        // cancelDailyReminder find the alarm set by scheduleDailyReminder.
        Intent intent = new Intent(this, NotifyUser.class).putExtra("openfrom", false);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** A daily reminder through utils.NotifyUser, first one a day from now. */
    void scheduleDailyReminder() {
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first trigger is now plus INTERVAL_DAY (86,400,000 ms), so a call at 09:00 first
        // fires at 09:00 the next day. Setting it again with the same PendingIntent replaces the
        // earlier alarm instead of adding a second one.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminderIntent());
    }

    void cancelDailyReminder() {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(reminderIntent());
    }
}

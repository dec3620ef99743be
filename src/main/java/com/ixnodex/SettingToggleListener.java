/*
 * Turns the notification switch into state: it saves the choice and schedules or cancels the daily
 * reminder to match.
 */
package com.ixnodex;

import android.widget.CompoundButton;

import utils.PreferenceManager;

class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingToggleListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean turnedOn) {
        setting.pushCheck.startAnimation(setting.buttonPressAnim);
        setting.soundPlayer.playGenericWinSound();

        // The preference is written before the reminder is scheduled or cancelled, so the saved
        // flag and the reminder follow the same switch state.
        if (turnedOn) {
            PreferenceManager.setNotification(true);
            setting.scheduleDailyReminder();
        } else {
            PreferenceManager.setNotification(false);
            setting.cancelDailyReminder();
        }
    }
}

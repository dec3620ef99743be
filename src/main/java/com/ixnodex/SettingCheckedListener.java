/*
 * Turns the challenge-popup switch into state. Each change plays feedback, logs the choice as 1 or
 * 0, and stores that value in the shared config and in preferences.
 */
package com.ixnodex;

import android.widget.CompoundButton;

import utils.PreferenceManager;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    SettingCheckedListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean turnedOn) {
        setting.challengeCheck.startAnimation(setting.buttonPressAnim);
        setting.soundPlayer.playGenericWinSound();

        // On maps to 1 and true, off to 0 and false, for both logButtonClick and
        // challengePopupFlag. The in-memory flag and the saved preference therefore always agree
        // after a change.
        if (turnedOn) {
            setting.logButtonClick(1);
            setting.config.challengePopupFlag = 1;
            PreferenceManager.setChallengePopup(true);
        } else {
            setting.logButtonClick(0);
            setting.config.challengePopupFlag = 0;
            PreferenceManager.setChallengePopup(false);
        }
    }
}

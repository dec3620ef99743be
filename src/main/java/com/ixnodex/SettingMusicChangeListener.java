/*
 * Change listener for the vibrate switch on the settings screen: animates it, plays the click
 * sound and saves the checked state as the vibrate preference.
 */
package com.ixnodex;

import android.widget.CompoundButton;

import utils.PreferenceManager;

class SettingMusicChangeListener implements CompoundButton.OnCheckedChangeListener {
        final Setting setting;

        SettingMusicChangeListener(Setting setting) {
            this.setting = setting;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setting.vibrateCheck.startAnimation(setting.buttonPressAnim);
            setting.soundPlayer.playClickSound();
            // Checked means vibrate on; no label is changed here.
            PreferenceManager.setVibrate(isChecked);
        }
    }

/*
 * Change listener for the sound switch: animates it, plays the click sound, saves mute as the
 * inverse of the checked state and updates the label.
 */
package com.ixnodex;

import android.widget.CompoundButton;

import utils.PreferenceManager;

class SettingSoundChangeListener implements CompoundButton.OnCheckedChangeListener {

        final Setting setting;

        SettingSoundChangeListener(Setting setting) {
            this.setting = setting;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setting.soundCheck.startAnimation(setting.buttonPressAnim);
            setting.soundPlayer.playClickSound();
            // Checked means unmuted: turning it on stores mute false and shows "Sound on", turning
            // it off stores mute true.
            if (isChecked) {
                PreferenceManager.setMute(false);
                setting.soundTxt.setText("Sound on");
            } else {
                setting.soundTxt.setText("Sound off");
                PreferenceManager.setMute(true);
            }
        }
    }

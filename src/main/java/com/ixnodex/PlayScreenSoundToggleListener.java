/*
 * Sound switch on the play screen. Each change closes the options panel and saves the new choice
 * to preferences.
 */
package com.ixnodex;

import android.view.View;
import android.widget.CompoundButton;

import utils.PreferenceManager;

/**
 * Switches sound on or off, hides the options panel and updates the sound button and label.
 */
class PlayScreenSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PlayScreen screen;

    PlayScreenSoundToggleListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        screen.soundButton.startAnimation(screen.pressAnimation);
        // A running animation is cleared first so that the panel is really hidden by the INVISIBLE
        // call below.
        if (screen.optionsPanel.getAnimation() != null) {
            screen.optionsPanel.clearAnimation();
        }
        // optionsClosed and the back_btn image together record that the panel is closed, whichever
        // state it was in.
        screen.optionsClosed = true;
        screen.optionsButton.setBackgroundResource(R.drawable.back_btn);
        screen.optionsPanel.setVisibility(View.INVISIBLE);
        if (isChecked) {
            screen.soundButton.setBackgroundResource(R.drawable.sound_on);
            // The saved value is inverted: checked means sound on, which stores mute as false.
            PreferenceManager.setMute(false);
            screen.soundLabel.setText("Sound ON");
        } else {
            screen.soundButton.setBackgroundResource(R.drawable.sound_off);
            PreferenceManager.setMute(true);
            screen.soundLabel.setText("Sound OFF");
        }
    }
}

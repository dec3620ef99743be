/*
 * Vibration switch on the play screen. Each change closes the options panel and saves the choice.
 */
package com.ixnodex;

import android.view.View;
import android.widget.CompoundButton;

import utils.PreferenceManager;

/**
 * Switches vibration on or off, hides the options panel and updates the vibrate button and label.
 */
class PlayScreenVibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PlayScreen screen;

    PlayScreenVibrateToggleListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        screen.vibrateButton.startAnimation(screen.pressAnimation);
        // A running animation is cleared so that the INVISIBLE call takes effect at once.
        if (screen.optionsPanel.getAnimation() != null) {
            screen.optionsPanel.clearAnimation();
        }
        // The closed flag and the back_btn image mark the panel as closed, matching the sound
        // switch.
        screen.optionsClosed = true;
        screen.optionsButton.setBackgroundResource(R.drawable.back_btn);
        screen.optionsPanel.setVisibility(View.INVISIBLE);
        if (isChecked) {
            screen.vibrateButton.setBackgroundResource(R.drawable.vibrateon);
            // Unlike the mute setting, the vibrate preference stores the checked state directly,
            // with no inversion.
            PreferenceManager.setVibrate(true);
            screen.vibrateLabel.setText("Vibrate ON");
        } else {
            screen.vibrateButton.setBackgroundResource(R.drawable.vibrateoff);
            PreferenceManager.setVibrate(false);
            screen.vibrateLabel.setText("Vibrate OFF");
        }
    }
}

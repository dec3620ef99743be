/*
 * Turns PlayScreen's on-screen controls on or off when the toggle changes. Either way, it first
 * closes the options panel and stores the choice in PreferenceManager. Enabling restores only the
 * buttons the turn state allows: discard when it is the player's turn, a card has been drawn and
 * cards are selected, or deck and pile when no card has been drawn yet, unless they are flagged
 * hidden. Disabling hides deck, pile, discard and action buttons.
 */
package com.ixnodex;

import android.view.View;
import android.widget.CompoundButton;

import utils.PreferenceManager;

class ControlsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PlayScreen screen;

    ControlsToggleListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clears a running animation first so the INVISIBLE below takes effect at once.
        if (screen.optionsPanel.getAnimation() != null) {
            screen.optionsPanel.clearAnimation();
        }
        screen.optionsClosed = true;
        screen.optionsButton.setBackgroundResource(R.drawable.back_btn);

        screen.optionsPanel.setVisibility(View.INVISIBLE);

        if (isChecked) {
            screen.controlsEnabled = true;
            PreferenceManager.setControlsEnabled(true);
            screen.controlsLabel.setText("Controls ON");
            screen.controlsIcon.setBackgroundResource(R.drawable.controls_on);

            // When none of these turn conditions hold, no button is shown.
            if (screen.isMyTurn && screen.hasDrawnCard && screen.selectedCards.size() > 0) {
                screen.discardButton.setVisibility(View.VISIBLE);
            } else if (screen.isMyTurn && !screen.hasDrawnCard) {
                if (!screen.deckButtonHidden) {
                    screen.deckButton.setVisibility(View.VISIBLE);
                }
                if (!screen.pileButtonHidden) {
                    screen.pileButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            screen.controlsIcon.setBackgroundResource(R.drawable.controls_off);
            screen.controlsLabel.setText("Controls OFF");

            screen.controlsEnabled = false;
            PreferenceManager.setControlsEnabled(false);
            screen.deckButton.setVisibility(View.GONE);
            screen.pileButton.setVisibility(View.GONE);
            screen.discardButton.setVisibility(View.GONE);
            screen.actionButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Finishes a chip-count animation on the slot machine screen. It stops the counter, stores the
 * target value as the last chip count in both the game data and the screen, and shows it formatted
 * through formatCount. Only mode 0 also ends the spin and restores the spin button.
 */
package com.ixnodex;

import android.widget.TextView;

import utils.CountAnimationTextView;
import utils.GameSettings;
import utils.Logger;

class ChipsCountCallback implements CountAnimationTextView.CountAnimationListener {
    final SlotMachine slotMachine;
    final long value;
    final int mode;

    ChipsCountCallback(SlotMachine slotMachine, long j, int i) {
        this.slotMachine = slotMachine;
        this.value = j;
        this.mode = i;
    }

    @Override
    public void onAnimationEnd(Object obj) {
        this.slotMachine.coinsCountText.stopCounting();
        GameSettings settings = this.slotMachine.gameData;
        settings.lastChips = this.value;
        // The screen's copy is read back from the settings after assignment, so both hold the same
        // value.
        this.slotMachine.lastChips = settings.lastChips;
        TextView countText = this.slotMachine.coinsCountText;
        GameSettings currentSettings = this.slotMachine.gameData;
        countText.setText("" + currentSettings.formatCount(currentSettings.lastChips));
        // In mode 0, isSpinning is cleared, sound 0 plays, and the spin button gets its selected
        // drawable, white colour and its animation again. Other modes only update the count.
        if (this.mode == 0) {
            this.slotMachine.isSpinning = false;
            Logger.log("<<<<<<<<<< setChips 22 add " + this.slotMachine.gameData.lastChips);
            SlotMachine.playSound(this.slotMachine, 0);
            this.slotMachine.spinButton.setBackgroundResource(R.drawable.btn_spin_sel);
            SlotMachine.animateButtonColor(this.slotMachine, this.slotMachine.spinButton, this.slotMachine.getResources().getColor(R.color.white), 1.2f);
            this.slotMachine.spinButton.startAnimation(this.slotMachine.spinAnimation);
        }
    }

    @Override
    public void onAnimationStart(Object obj) {
    }
}

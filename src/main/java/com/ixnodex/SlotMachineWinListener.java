/*
 * Runs when the slot machine's win count animation starts. It sets the win text and starts a chip
 * animation toward the final chip total from the server result.
 */
package com.ixnodex;

import org.json.JSONObject;

import utils.CountAnimationTextView;
import utils.Logger;

/**
 * Count animation callback for the slot machine win amount.
 */
class SlotMachineWinListener implements CountAnimationTextView.CountAnimationListener {
    final long amount;
    final JSONObject result;
    final SlotMachine machine;
    final int mode;

    SlotMachineWinListener(SlotMachine machine, long amount, int mode, JSONObject result) {
        this.machine = machine;
        this.amount = amount;
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void onAnimationStart(Object object) {
        try {
            machine.winAmountText.reset();
            // The amount is padded with a space on each side.
            machine.winAmountText.setText(" " + machine.gameData.formatCount(amount) + " ");
            // Mode 1 shows added chips; any other mode flies chips instead. A missing "finalchips"
            // key throws, and the error is printed after the text has already been set.
            if (mode == 1) {
                machine.showAddedChips(amount, result.getLong("finalchips"), 0, 0);
            } else {
                machine.flyChipsAnimation(amount, result.getLong("finalchips"), 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationEnd(Object object) {
        Logger.log("<<<<<<<<<<<<<<<<<<< genericwin slot");
    }
}

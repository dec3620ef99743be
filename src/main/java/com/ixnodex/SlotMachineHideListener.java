/*
 * Runs when the add-chips text's animation ends. It clears and hides that text, then posts a
 * SlotMachineStartRunnable to the UI thread, passing it this listener with its start and end times
 * and chip counts.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.View;

class SlotMachineHideListener implements Animation.AnimationListener {
    final SlotMachine slotMachine;
    final long endTime;
    final int finalChips;
    final long startTime;
    final int startChips;

    SlotMachineHideListener(SlotMachine slotMachine, long startTime, long endTime, int startChips, int finalChips) {
        this.slotMachine = slotMachine;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startChips = startChips;
        this.finalChips = finalChips;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.slotMachine.addChipsText.setText("");
        // GONE also frees the text's layout space, unlike INVISIBLE.
        this.slotMachine.addChipsText.setVisibility(View.GONE);
        this.slotMachine.runOnUiThread(new SlotMachineStartRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Ends the slot machine's win animation by clearing it and hiding the view as GONE. It then queues
 * a JackpotImageLoader built from this task onto the UI thread.
 */
package com.ixnodex;

import android.view.View;

class SlotMachineHideRunnable implements Runnable {
    final SlotMachine machine;

    SlotMachineHideRunnable(SlotMachine slotMachine) {
        this.machine = slotMachine;
    }

    @Override
    public void run() {
        if (this.machine.winAnimationView.getAnimation() != null) {
            this.machine.winAnimationView.clearAnimation();
        }
        this.machine.winAnimationView.setVisibility(View.GONE);
        this.machine.runOnUiThread(new JackpotImageLoader(this));
    }
}

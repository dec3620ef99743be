/*
 * Runnable that posts a SlotMachineRedrawRunnable on the slot machine's static handler one second
 * later. If that handler is null, nothing is scheduled.
 */
package com.ixnodex;

class SlotMachineStartRunnable implements Runnable {
    final SlotMachineHideListener task;
    SlotMachineStartRunnable(SlotMachineHideListener slotMachineTask) {
        task = slotMachineTask;
    }

    @Override
    public void run() {
        if (SlotMachine.uiHandler != null) {
            SlotMachine.uiHandler.postDelayed(new SlotMachineRedrawRunnable(this), 1000);
        }
    }
}

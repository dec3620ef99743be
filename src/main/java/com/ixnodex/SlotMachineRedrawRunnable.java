/*
 * Runnable that passes the hide listener's start and end times and its start and final chip counts
 * to the slot machine's updateChips.
 */
package com.ixnodex;

class SlotMachineRedrawRunnable implements Runnable {
    private final SlotMachineStartRunnable owner;
    SlotMachineRedrawRunnable(SlotMachineStartRunnable slotMachineStartRunnable) {
        owner = slotMachineStartRunnable;
    }

    @Override
    public void run() {
        owner.task.slotMachine.updateChips(owner.task.startTime, owner.task.endTime, owner.task.startChips, owner.task.finalChips);
    }
}

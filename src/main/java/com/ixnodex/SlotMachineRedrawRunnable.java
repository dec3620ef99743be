package com.ixnodex;

/**
 * Starts spinning the reel, using the reel, range and speed held by the owning task.
 */
class SlotMachineRedrawRunnable implements Runnable {
    private final SlotMachineStartRunnable owner;
    SlotMachineRedrawRunnable(SlotMachineStartRunnable slotMachineStartRunnable) {
        owner = slotMachineStartRunnable;
    }

    @Override
    public void run() {
        owner.task.slots.spinReel(owner.task.reel, owner.task.from, owner.task.to, owner.task.speed);
    }
}

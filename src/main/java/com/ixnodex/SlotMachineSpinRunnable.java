/*
 * UI-thread step that hands the delay and result held by the delay task to showSpinResult, always
 * with 1 as the third argument.
 */
package com.ixnodex;

class SlotMachineSpinRunnable implements Runnable {
    final SlotMachineDelayRunnable task;

    SlotMachineSpinRunnable(SlotMachineDelayRunnable delayRunnable) {
        this.task = delayRunnable;
    }

    @Override
    public void run() {
        this.task.machine.showSpinResult(this.task.delay, this.task.result, 1);
    }
}

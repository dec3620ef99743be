/*
 * Runnable that passes the spin task's time and data to processResult on the slot machine, with a
 * fixed third argument of 1.
 */
package com.ixnodex;

class SlotMachineResultRunnable implements Runnable {
    final SlotMachineSpinTask task;

    SlotMachineResultRunnable(SlotMachineSpinTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SlotMachineSpinTask task = this.task;
        task.machine.processResult(task.time, task.data, 1);
    }
}

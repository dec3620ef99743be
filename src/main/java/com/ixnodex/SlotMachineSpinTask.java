/*
 * Runnable that holds a time value and a JSON payload, then posts a SlotMachineResultRunnable to
 * the slot machine's UI thread so the result is processed there.
 */
package com.ixnodex;

import org.json.JSONObject;

class SlotMachineSpinTask implements Runnable {
    final SlotMachine machine;
    final long time;
    final JSONObject data;

    SlotMachineSpinTask(SlotMachine slotMachine, long time, JSONObject data) {
        this.machine = slotMachine;
        this.time = time;
        this.data = data;
    }

    @Override
    public void run() {
        machine.runOnUiThread(new SlotMachineResultRunnable(this));
    }
}

/*
 * Carries a delay value and a spin result JSON for the slot machine. When run, it posts a
 * SlotMachineSpinRunnable back to the UI thread, which passes both values to showSpinResult. No
 * waiting happens here; the delay is only forwarded.
 */
package com.ixnodex;

import org.json.JSONObject;

class SlotMachineDelayRunnable implements Runnable {
    final long delay;
    final JSONObject result;

    final SlotMachine machine;

    SlotMachineDelayRunnable(SlotMachine slotMachine, long delay, JSONObject result) {
        this.machine = slotMachine;
        this.delay = delay;
        this.result = result;
    }

    @Override
    public void run() {
        this.machine.runOnUiThread(new SlotMachineSpinRunnable(this));
    }
}

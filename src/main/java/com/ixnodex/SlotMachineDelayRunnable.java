package com.ixnodex;

import org.json.JSONObject;

class SlotMachineDelayRunnable implements Runnable {
    final long delay;
    final JSONObject result;

    final SlotMachine machine;

    SlotMachineDelayRunnable(SlotMachine slotMachine, long j, JSONObject jSONObject) {
        this.machine = slotMachine;
        this.delay = j;
        this.result = jSONObject;
    }

    @Override
    public void run() {
        this.machine.runOnUiThread(new SlotMachineSpinRunnable(this));
    }
}

/*
 * Watches the first slot wheel. When it starts scrolling, the stop effect in SlotSpinRunnable is
 * scheduled; when scrolling ends, the wheel is made fully opaque again.
 */
package com.ixnodex;

import android.os.Handler;

import wheel.widget.OnWheelScrollListener;
import wheel.widget.WheelView;

class SlotMachineWheelListener implements OnWheelScrollListener {
    final SlotMachine machine;

    SlotMachineWheelListener(SlotMachine slotMachine) {
        this.machine = slotMachine;
    }

    public void onScrollingStarted(WheelView wheel) {
        // The handler is static on SlotMachine. If it is null, no stop effect is scheduled.
        Handler handler = SlotMachine.uiHandler;
        if (handler != null) {
            // The effect fires 300 ms before reelStopDelay1. For a delay of 1500, it runs after
            // 1200 ms.
            handler.postDelayed(new SlotSpinRunnable(this), this.machine.reelStopDelay1 - 300);
        }
    }

    public void onScrollingFinished(WheelView wheel) {
        this.machine.wheel1.setAlpha(1.0f);
    }
}

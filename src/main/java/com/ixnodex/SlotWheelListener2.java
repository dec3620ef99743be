/*
 * Reacts to slot wheel scrolling. On start it schedules a SlotMachineAnimationTask 300 ms before
 * reelStopDelay3, so a delay of 2000 gives 1700 ms. On finish it makes wheel3 fully opaque and
 * clears spinRequested.
 */
package com.ixnodex;

import wheel.widget.OnWheelScrollListener;
import wheel.widget.WheelView;

class SlotWheelListener2 implements OnWheelScrollListener {
    final SlotMachine machine;

    SlotWheelListener2(SlotMachine slotMachine) {
        this.machine = slotMachine;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        this.machine.wheel3.setAlpha(1.0f);
        this.machine.spinRequested = false;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        if (SlotMachine.uiHandler != null) {
            SlotMachine.uiHandler.postDelayed(new SlotMachineAnimationTask(this), this.machine.reelStopDelay3 - 300);
        }
    }
}

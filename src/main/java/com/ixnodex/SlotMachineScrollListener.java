/*
 * Wheel scroll listener for the slot machine that only logs when a wheel stops scrolling. It
 * ignores the start of scrolling.
 */
package com.ixnodex;

import utils.Logger;
import wheel.widget.OnWheelScrollListener;
import wheel.widget.WheelView;

class SlotMachineScrollListener implements OnWheelScrollListener {
    final SlotMachine slotMachine;

    SlotMachineScrollListener(SlotMachine slotMachine) {
        this.slotMachine = slotMachine;
    }

    @Override // wheel.widget.OnWheelScrollListener
    public void onScrollingFinished(WheelView wheelView) {
        // The stopped wheel is not inspected, and no result is computed here.
        Logger.log("<<<<<<<<<<< onScrollingFinished");
    }

    @Override // wheel.widget.OnWheelScrollListener
    public void onScrollingStarted(WheelView wheelView) {
    }
}

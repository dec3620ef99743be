/*
 * Scroll listener for a slot reel. When scrolling starts it schedules SlotWheelRunnable 300 ms
 * before reelStopDelay2, and when scrolling finishes it sets wheel2 fully opaque.
 */
package com.ixnodex;

import android.os.Handler;

import wheel.widget.OnWheelScrollListener;
import wheel.widget.WheelView;

class SlotWheelListener implements OnWheelScrollListener{

	final SlotMachine machine;

	SlotWheelListener(SlotMachine machine){
		this.machine = machine;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		Handler uiHandler = SlotMachine.uiHandler;
		// Nothing is scheduled while the static handler is null.
		if(uiHandler != null) {
			uiHandler.postDelayed(new SlotWheelRunnable(this),
					machine.reelStopDelay2 - 300);
		}
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		machine.wheel2.setAlpha(1.0f);
	}
}

/*
 * Animation listener that acts only on end: it empties the slot machine's added-chips text and
 * sets it GONE so it takes no space in the layout.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.View;

class SlotMachineHideAnimListener implements Animation.AnimationListener {
	final SlotMachine slotMachine;
	
	SlotMachineHideAnimListener(SlotMachine slotMachine) {
		this.slotMachine = slotMachine;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		this.slotMachine.addChipsText.setText("");
		this.slotMachine.addChipsText.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
}

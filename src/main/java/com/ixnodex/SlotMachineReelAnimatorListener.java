/*
 * Watches one reel's animation on the slot machine. When the animation starts, that reel's chip
 * image becomes visible. When the animation for the last reel with symbol index 0 ends,
 * showAddedChips runs with the stored start and end times and every chip image is cleared.
 */
package com.ixnodex;

import android.animation.Animator;
import android.view.View;

class SlotMachineReelAnimatorListener implements Animator.AnimatorListener
{
	final int reelIndex;
	final SlotMachine machine;
	final long startTime;
	final int symbolIndex;
	final long endTime;

	SlotMachineReelAnimatorListener(SlotMachine sm, int ri, int si, long st, long et)
	{
		machine = sm;
		reelIndex = ri;
		symbolIndex = si;
		startTime = st;
		endTime = et;
	}

	@Override public void onAnimationEnd(Animator a)
	{
		// For example, with three chip images, only a listener built with reelIndex 2 and
		// symbolIndex 0 reaches this block; every other end does nothing.
		if (reelIndex == machine.chipImages.length - 1 && symbolIndex == 0) {
			machine.showAddedChips(startTime, endTime, 0, 0);
			for (int i = 0; i < machine.chipImages.length; i++)
				machine.chipImages[i].setImageResource(0);
		}
	}

	@Override public void onAnimationStart(Animator a)
	{
		machine.chipImages[reelIndex].setVisibility(View.VISIBLE);
	}

	@Override public void onAnimationCancel(Animator a) {}
	@Override public void onAnimationRepeat(Animator a) {}
}

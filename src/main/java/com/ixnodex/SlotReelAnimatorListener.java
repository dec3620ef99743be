/*
 * Moves and enlarges one chip image on each animation frame. Each update passes the animated value
 * and the four chipsPath coordinates to machine.cubicBezier, once for x and once for y, and
 * applies the results as translation.
 */
package com.ixnodex;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class SlotReelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	
	final SlotMachine machine;
	final int reelIndex;
	
	SlotReelAnimatorListener(SlotMachine machine, int reelIndex){
		this.machine =  machine;
		this.reelIndex = reelIndex;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator must produce Float values, or this cast throws.
		float dummyValue = (Float) valueAnimator.getAnimatedValue();
		machine.chipImages[reelIndex].setTranslationX(machine.cubicBezier
				(machine.chipsPath[0].x, machine.chipsPath[1].x, machine.chipsPath[2].x,
						machine.chipsPath[3].x, dummyValue));
		machine.chipImages[reelIndex].setTranslationY(machine.cubicBezier
				(machine.chipsPath[0].y, machine.chipsPath[1].y, machine.chipsPath[2].y,
						machine.chipsPath[3].y, dummyValue));

		machine.chipImages[reelIndex].setScaleType(ImageView.ScaleType.FIT_XY);
		// Scale grows linearly with the value: 1.1 at 0 and 1.6 at 1.
		machine.chipImages[reelIndex].setScaleX(1.1f+(dummyValue/2));
		machine.chipImages[reelIndex].setScaleY(1.1f+(dummyValue/2));
	}

}

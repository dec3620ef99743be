/*
 * Clears any animation left on primaryChips, reached through the round winner runnable's holder,
 * when the watched animation ends. Start and repeat events are ignored.
 */
package com.ixnodex;

import android.view.animation.Animation;

class ImageFadeOutListener implements Animation.AnimationListener
{
	final RoundWinnerAnimationRunnable cardHolder;

	@Override public void onAnimationRepeat(Animation animation) {}

	@Override public void onAnimationStart(Animation animation) {}

	ImageFadeOutListener(RoundWinnerAnimationRunnable cj)
	{
		cardHolder = cj;
	}

	@Override public void onAnimationEnd(Animation animation)
	{
		if (cardHolder.holder.primaryChips.getAnimation() != null) cardHolder.holder.primaryChips.clearAnimation();
	}
}

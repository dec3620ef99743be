/*
 * Updates the play screen's discard pile image around the draw-card animation. At start it shows
 * the card at the top of discardPile, or a transparent image when the pile is empty. At end it
 * clears any animation on drawAnimCard and hides it.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

import java.util.Arrays;

import app.gift.PlayerSeat;

class PlayScreenAnimationListener3 implements Animation.AnimationListener
{
	final PlayScreen screen;

	PlayScreenAnimationListener3(PlayScreen ps)
	{
		screen = ps;
	}

	@Override public void onAnimationStart(Animation animation)
	{
		// Shows the last entry of discardPile; a name that is not in cardNames leaves the current
		// image unchanged.
		if (screen.discardPile.size() > 0) {
			PlayerSeat cardToBeShown = screen.discardPile.get(screen.discardPile.size() - 1);
			String card = screen.getCardName(cardToBeShown);
			int cardIndex = Arrays.asList(screen.cardNames).indexOf(card);
			if (cardIndex != -1) {
				screen.discardTopImage.setImageResource(screen.getCardResource(card));
				// The tag is read from cardNames at the found index, so it equals the name that
				// was looked up.
				screen.discardTopImage.setTag(screen.cardNames[cardIndex]);
			}
		}
		// This test follows the first branch, so an empty pile always ends with a transparent
		// image.
		if (screen.discardPile.size() <= 0) screen.discardTopImage.setImageResource(android.R.color.transparent);
	}

	@Override public void onAnimationEnd(Animation animation)
	{
		if (screen.drawAnimCard.getAnimation() != null) screen.drawAnimCard.clearAnimation();
		screen.drawAnimCard.setVisibility(View.INVISIBLE);
	}

	@Override public void onAnimationRepeat(Animation animation) {}
}

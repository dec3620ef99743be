/*
 * Handles the start and end of the play screen's card animation for one named card. At start it
 * updates the discard pile image. At end it hides drawAnimCard and winGlow, sets cardFinished,
 * redraws the user's cards with cardName, and only then sets cardLanded. Both callbacks catch and
 * print any exception.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

import java.util.Arrays;

import app.gift.PlayerSeat;

class PlayScreenCardAnimationListener2 implements Animation.AnimationListener
{
	final PlayScreen screen;
	/**
	 * Name passed to reDrawUserCards when the animation ends.
	 */
	final String cardName;

	PlayScreenCardAnimationListener2(PlayScreen ps, String card)
	{
		screen = ps;
		cardName = card;
	}

	/**
	 * Shows the top of discardPile and tags the image with the card name; any exception is only
	 * logged.
	 */
	@Override public void onAnimationStart(Animation animation)
	{
		try {
			if (screen.discardPile.size() > 0) {
				PlayerSeat cardToBeShown = screen.discardPile.get(screen.discardPile.size() - 1);
				String card = screen.getCardName(cardToBeShown);
				int cardIdx = Arrays.asList(screen.cardNames).indexOf(card);
				if (cardIdx != -1) {
					screen.discardTopImage.setImageResource(screen.getCardResource(card));
					screen.discardTopImage.setTag(card);
				}
			}
			// An empty pile clears the image to transparent, while a top card whose name is not in
			// cardNames leaves the image as it was.
			if (screen.discardPile.size() <= 0) screen.discardTopImage.setImageResource(android.R.color.transparent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onAnimationEnd(Animation animation)
	{
		try {
			if (screen.drawAnimCard.getAnimation() != null) screen.drawAnimCard.clearAnimation();
			screen.drawAnimCard.setVisibility(View.INVISIBLE);
			if (screen.winGlow.getAnimation() != null) screen.winGlow.clearAnimation();
			screen.winGlow.setVisibility(View.INVISIBLE);
			// cardFinished is set before the redraw and cardLanded after it, so if reDrawUserCards
			// throws, cardFinished is already true and cardLanded stays unchanged.
			screen.cardFinished = true;
			screen.reDrawUserCards(cardName, true, 0);
			screen.cardLanded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onAnimationRepeat(Animation animation) {}
}

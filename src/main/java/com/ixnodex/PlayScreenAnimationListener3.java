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
		// Shows the last entry of cardStack; a name that is not in cardNames leaves the current
		// image unchanged.
		if (screen.cardStack.size() > 0) {
			PlayerSeat cardToBeShown = (PlayerSeat) screen.cardStack.get(screen.cardStack.size() - 1);
			String card = PlayScreen.cardNameOf(screen, cardToBeShown);
			int cardIndex = Arrays.asList(screen.cardNames).indexOf(card);
			if (cardIndex != -1) {
				screen.cardImage.setImageResource(screen.cardResource(card));
				screen.cardImage.setTag(screen.cardNames[cardIndex]);
			}
		}
		// An empty stack sets the image to transparent so no old card stays visible.
		if (screen.cardStack.size() <= 0) screen.cardImage.setImageResource(android.R.color.transparent);
	}

	@Override public void onAnimationEnd(Animation animation)
	{
		if (screen.flashView.getAnimation() != null) screen.flashView.clearAnimation();
		screen.flashView.setVisibility(View.INVISIBLE);
	}

	@Override public void onAnimationRepeat(Animation animation) {}
}

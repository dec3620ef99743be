/*
 * Toggles the hold state of a video poker card when it is tapped outside the bet phase. The card
 * index comes from the view's Integer tag. A held index is removed from heldCards and its hold
 * image hidden, and an unheld one is added and its image shown, each with a card sound.
 */
package com.ixnodex;

import android.os.SystemClock;
import android.view.View;

class VideoPokerCardClickListener implements View.OnClickListener
{
	final VideoPoker poker;

	VideoPokerCardClickListener(VideoPoker vp)
	{
		poker = vp;
	}

	@Override public void onClick(View view)
	{
		// Taps within 200 ms of the last accepted one are dropped. For example, a tap at 1150
		// after one at 1000 is ignored, and lastClickTime stays 1000.
		if (SystemClock.elapsedRealtime() - poker.lastClickTime < 200L) return;
		poker.lastClickTime = SystemClock.elapsedRealtime();
		if (!poker.betPhase) {
			int idx = (Integer) view.getTag();
			if (poker.heldCards.contains(idx)) {
				for (int i = 0; i <poker.heldCards.size(); i++) {
					if (poker.heldCards.get(i).intValue() == idx) {
						poker.sessionManager.playCardSound();
						// remove(i) removes by int position, not by Integer value, which is why
						// the loop finds the position first.
						poker.heldCards.remove(i);
						poker.holdImages[idx].setVisibility(View.INVISIBLE);
						return;
					}
				}
			} else {
				poker.sessionManager.playCardSound();
				poker.holdImages[idx].setVisibility(View.VISIBLE);
				poker.heldCards.add(Integer.valueOf(idx));
			}
		}
	}
}

/*
 * Reapplies system UI flag value 5894 to the round winner decor view whenever a visibility change
 * arrives with bit 4 clear.
 */
package com.ixnodex;

import android.view.View;

class RoundWinnerUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final View decorView;
	final RoundWinner winner;

	RoundWinnerUiVisibilityListener(RoundWinner w, View v)
	{
		winner = w;
		decorView = v;
	}

	@Override public void onSystemUiVisibilityChange(int visibility)
	{
		if ((visibility & 4) == 0) decorView.setSystemUiVisibility(5894);
	}
}

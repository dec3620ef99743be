/*
 * Reapplies system UI flag value 5894 to the how-to-play decor view whenever a visibility change
 * arrives with bit 4 clear.
 */
package com.ixnodex;

import android.view.View;

class HowToPlayUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final HowToPlay play;
	final View decorView;

	HowToPlayUiVisibilityListener(HowToPlay play, View decorView)
	{
		this.play = play;
		this.decorView = decorView;
	}

	@Override public void onSystemUiVisibilityChange(int visibility)
	{
		if ((visibility & 4) == 0) decorView.setSystemUiVisibility(5894);
	}
}

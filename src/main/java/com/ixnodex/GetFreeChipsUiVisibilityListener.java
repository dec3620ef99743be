/*
 * Reapplies system UI flag value 5894 to the free chips decor view whenever a visibility change
 * arrives with bit 4 clear.
 */
package com.ixnodex;

import android.view.View;

class GetFreeChipsUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final GetFreeChips chips;
	final View decorView;

	GetFreeChipsUiVisibilityListener(GetFreeChips gfc, View v)
	{
		chips = gfc;
		decorView = v;
	}

	@Override public void onSystemUiVisibilityChange(int visibility)
	{
		if ((visibility & 4) == 0) decorView.setSystemUiVisibility(5894);
	}
}

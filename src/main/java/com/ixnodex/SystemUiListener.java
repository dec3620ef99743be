/*
 * Reapplies system UI flag value 5894 to the weekly tournament decor view whenever a visibility
 * change arrives with bit 4 clear.
 */
package com.ixnodex;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener
{
	final View decorView;
	final Activity_WeeklyTournament tournament;

	SystemUiListener(Activity_WeeklyTournament t, View d)
	{
		tournament = t;
		decorView = d;
	}

	@Override public void onSystemUiVisibilityChange(int visibility)
	{
		if ((visibility & 4) == 0) decorView.setSystemUiVisibility(5894);
	}
}

/*
 * Reapplies system UI flag value 5894 to the slot machine decor view whenever a visibility change
 * arrives with bit 4 clear.
 */
package com.ixnodex;

import android.view.View;

class SlotMachineUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final SlotMachine machine;
	final View decorView;

	SlotMachineUiVisibilityListener(SlotMachine sm, View v)
	{
		machine = sm;
		decorView = v;
	}

	@Override public void onSystemUiVisibilityChange(int visibility)
	{
		if ((visibility & 4) == 0) decorView.setSystemUiVisibility(5894);
	}
}

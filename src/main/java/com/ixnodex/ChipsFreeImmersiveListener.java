package com.ixnodex;

import android.view.View;

/**
 * The tested bit is part of 5894 too, so re-applying the flags does not trigger this listener
 * again.
 */
class ChipsFreeImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
	final Chips_free chipsFree;
	
	final View view;
	
	ChipsFreeImmersiveListener(Chips_free chipsFree, View view) {
		this.chipsFree = chipsFree;
		this.view = view;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Re-apply the immersive fullscreen flags once the system bars come back
		if((visibility & 4) == 0) {
			this.view.setSystemUiVisibility(5894);
		}
		
	}
}

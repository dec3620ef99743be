/*
 * Keeps the screen immersive: when a system UI visibility change shows the bars, this reapplies
 * the hide-and-sticky flags on the given decor view.
 */
package com.ixnodex;

import android.view.View;

class KeepFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
	
	final ChipsHistory history;
	final View decorView;
	
	KeepFullscreenListener(ChipsHistory history, View decorView) {
		this.history = history;
		this.decorView = decorView;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Once the reapplied flags take effect, the callback fires again with the fullscreen bit
		// set, so this test keeps it from looping.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			// The system bars became visible: hide them again.
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
							View.SYSTEM_UI_FLAG_FULLSCREEN|
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
}

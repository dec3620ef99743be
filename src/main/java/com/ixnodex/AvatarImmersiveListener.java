package com.ixnodex;

import android.view.View;

/**
 * The tested bit is part of 5894 too, so re-applying the flags does not trigger this listener
 * again.
 */
class AvatarImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
	final Activity_AvtarSelection activity;
	
	final View view;
	
	AvatarImmersiveListener(Activity_AvtarSelection activity, View view) {
		this.activity = activity;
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

package com.ixnodex;

import android.view.View;

/**
 * The tested bit is part of 5894 too, so re-applying the flags does not trigger this listener
 * again.
 */
class LoginImmersiveListener2 implements View.OnSystemUiVisibilityChangeListener {
	final activity_luckydrawlogin activity;
	
	final View view;
	
	LoginImmersiveListener2(activity_luckydrawlogin activity, View view) {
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

/*
 * Click handler on the lucky draw screen that plays the press animation and click sound, then
 * dismisses the screen's alert dialog through SocketManager.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class LuckyDrawClickListener2 implements View.OnClickListener {
	final Activity_LuckyDraw activity;
	
	LuckyDrawClickListener2(Activity_LuckyDraw activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(this.activity.buttonPressAnim);
		this.activity.sessionManager.playClickSound();
		SocketManager.dismissDialogSafely(this.activity.alertDialog);
	}
}

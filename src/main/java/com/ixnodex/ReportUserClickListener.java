/*
 * Click handler on the report-user screen: it plays the press animation and click sound, dismisses
 * the dialog, and, when dismissOnClick was set at construction, also finishes the screen with the
 * dialogue exit animation.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ReportUserClickListener implements View.OnClickListener {
	final Activity_ReportUser activity;
	
	final boolean dismissOnClick;
	
	ReportUserClickListener(Activity_ReportUser activity, boolean dismissOnClick) {
		this.activity = activity;
		this.dismissOnClick = dismissOnClick;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(this.activity.buttonPressAnim);
		this.activity.soundPlayer.playClickSound();
		SocketManager.dismissDialogSafely(this.activity.dialog);
		if(this.dismissOnClick) {
			this.activity.finish();
			this.activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
		
	}
}

/*
 * Handles a click in Activity_Notification's out-of-chips dialog, playing the shared press
 * animation and click sound before acting.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

/**
 * "Buy Chips" of Activity_Notification's out-of-chips dialog: closes the dialog and opens the
 * store.
 */
class BuyChipsListener implements View.OnClickListener {
	final Activity_Notification activity;

	BuyChipsListener(Activity_Notification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		view.startAnimation(activity.pressAnimation);
		activity.sessionManager.playClickSound();
		// The dialog is closed before openStore so it does not stay over the store.
		SocketManager.dismissDialogSafely(activity.alertDialog);
		activity.openStore();
	}
}

/*
 * Click handler on the out-of-chips screen that plays the press animation and click sound,
 * dismisses the message dialog if it exists and is showing, then finishes the screen with the
 * dialogue exit animation.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class OutOfChipsClickListener implements View.OnClickListener {
	final Out_of_Chips outOfChips;
	
	OutOfChipsClickListener(Out_of_Chips outOfChips) {
		this.outOfChips = outOfChips;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(this.outOfChips.buttonAnimation);
		this.outOfChips.soundManager.playClickSound();
		if(this.outOfChips.messageDialog != null && this.outOfChips.messageDialog.isShowing()) {
			SocketManager.dismissDialogSafely(this.outOfChips.messageDialog);
		}

		this.outOfChips.finish();
		this.outOfChips.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}
}

/*
 * Closes the unlock-modes screen on click. It plays the press animation and click sound, dismisses
 * the login dialog through SocketManager, then finishes the activity with the exit1 transition.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class UnlockModesCloseListener implements View.OnClickListener {
    final UnlockNewModes modes;

    UnlockModesCloseListener(UnlockNewModes unlockNewModes) {
        this.modes = unlockNewModes;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.modes.pressAnimation);
        this.modes.clickSound.playClickSound();
        SocketManager.dismissDialogSafely(this.modes.loginDialog);
        this.modes.finish();
        this.modes.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit1);
    }
}

package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.SocketManager;

/**
 * Click handler for Activity_UnlockVIP that plays the press animation and sound, then closes the
 * alert dialog. Dismissal happens only when the dialog exists and is showing, so a click with no
 * dialog open does nothing more.
 */
class UnlockVipClickListener implements View.OnClickListener {
    final Activity_UnlockVIP vip;

    UnlockVipClickListener(Activity_UnlockVIP vip) {
        this.vip = vip;
    }

    public void onClick(View view) {
        view.startAnimation(this.vip.buttonAnim);
        this.vip.soundManager.playGenericWinSound();
        if (this.vip.alertDialog != null && this.vip.alertDialog.isShowing()) {
            SocketManager.dismissDialogSafely(this.vip.alertDialog);
        }
    }
}

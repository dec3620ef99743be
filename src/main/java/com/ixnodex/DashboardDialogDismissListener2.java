/*
 * Closes a given dashboard dialog on a button click, after playing the dashboard's press animation
 * and click sound.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;
import utils.SocketManager;

class DashboardDialogDismissListener2 implements View.OnClickListener {
    final Dashboard dashboard;
    final Dialog dialog;

    DashboardDialogDismissListener2(Dashboard dashboard, Dialog dialog) {
        this.dashboard = dashboard;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        view.startAnimation(this.dashboard.buttonPressAnim);
        this.dashboard.clickFeedback.playClickSound();
        // The flag is set before dismissal, so it is already true when the dialog closes.
        this.dashboard.dialogSuppressed = true;
        SocketManager.dismissDialogSafely(this.dialog);
    }
}

/*
 * Click handler that animates the pressed view, plays the click sound and dismisses the bonus
 * dialog if it is showing.
 */
package com.ixnodex;

import android.view.View;

class DashboardCloseDialogClickListener2 implements View.OnClickListener {
    final Dashboard dashboard;

    DashboardCloseDialogClickListener2(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.dashboard.buttonPressAnim);
        this.dashboard.clickFeedback.playClickSound();
        if (this.dashboard.bonusDialog != null && this.dashboard.bonusDialog.isShowing()) {
            this.dashboard.bonusDialog.dismiss();
        }
        // Set on every click, even when no dialog was open.
        this.dashboard.dialogSuppressed = true;
    }
}

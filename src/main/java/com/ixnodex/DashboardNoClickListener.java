/*
 * Handles the "no" button of the dashboard's tutorial prompt: it gives press feedback, closes the
 * dialog, updates the tutorial state, reports the refusal, and stops the dialog from showing
 * again.
 */
package com.ixnodex;

import android.view.View;

import utils.GameSettings;
import utils.RequestSender;
import utils.SocketManager;

class DashboardNoClickListener implements View.OnClickListener {
    final Dashboard dashboard;

    DashboardNoClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public void onClick(View v) {
        v.startAnimation(this.dashboard.buttonPressAnim);
        this.dashboard.clickFeedback.playClickSound();
        SocketManager.dismissDialogSafely(this.dashboard.tutorialDialog);
        // The prompt is marked closed before the "NO" event is sent; the decline is recorded on
        // the state after that event.
        this.dashboard.state.onTutorialPromptClosed();
        RequestSender.sendTutorialEvent(GameSettings.elapsedSeconds, "NO", 0);
        this.dashboard.state.onTutorialDeclined();
        this.dashboard.dialogSuppressed = true;
    }
}

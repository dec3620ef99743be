/*
 * Handles the "yes" button of the dashboard's tutorial prompt. It closes the dialog, clears the
 * pending-tutorial flag, and opens HowToPlay as a first-time visit with a scale-in transition. It
 * then records that the prompt was closed, reports a "YES" tutorial event, and suppresses the
 * dialog.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import utils.GameSettings;
import utils.RequestSender;
import utils.SocketManager;

class HowToPlayClickListener2 implements View.OnClickListener {
    final Dashboard dashboard;

    HowToPlayClickListener2(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public void onClick(View v) {
        v.startAnimation(this.dashboard.buttonPressAnim);
        this.dashboard.clickFeedback.playClickSound();
        SocketManager.dismissDialogSafely(this.dashboard.tutorialDialog);
        // The pending flag is cleared before HowToPlay starts, so the dashboard will not offer the
        // tutorial again while it is open.
        this.dashboard.state.tutorialPending = false;
        Intent captainDialog = new Intent(this.dashboard, HowToPlay.class);
        // The "isFirstTime" extra tells HowToPlay that it was reached from this prompt.
        captainDialog.putExtra("isFirstTime", true);
        this.dashboard.startActivity(captainDialog);
        this.dashboard.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        this.dashboard.state.onTutorialPromptClosed();
        RequestSender.sendTutorialEvent(GameSettings.elapsedSeconds, "YES", 0);
        this.dashboard.dialogSuppressed = true;
    }
}

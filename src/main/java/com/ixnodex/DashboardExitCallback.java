/*
 * Acts on the exit dialog's answer. Code 0 tears down the socket and ends the process; code 1 only
 * plays the click and suppresses dialogs; any other code is ignored.
 */
package com.ixnodex;

import android.os.Process;

import utils.IntCallback;

/**
 * Handles the exit dialog result (0 = exit, 1 = cancel).
 */
class DashboardExitCallback implements IntCallback {
    final Dashboard dashboard;

    DashboardExitCallback(Dashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void onResult(int result_code) {
        if (result_code == 0) {
            // Only the cleanup sits inside the try, so a failing sound or socket disconnect is
            // printed and the app still finishes and exits.
            try {
                dashboard.clickFeedback.playClickSound();
                dashboard.dialogSuppressed = true;
                dashboard.state.eventHelper.disconnectSocket();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dashboard.finish();
            // After finish, the process is ended outright instead of waiting for the activity
            // lifecycle to wind down.
            Process.killProcess(Process.myPid());
            System.exit(0);
        } else if (result_code == 1) {
            dashboard.clickFeedback.playClickSound();
            dashboard.dialogSuppressed = true;
        }
    }
}

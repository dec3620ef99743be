/*
 * Close button for the spinner screen that dismisses its dialog and finishes the activity.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class SpinnerCloseClickListener implements View.OnClickListener {

    final Activity_Spinner spinner;

    SpinnerCloseClickListener(Activity_Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        spinner.mBtnSound.playGenericWinSound();
        // The dialog is dismissed before finish(), so it is not left attached to a finishing
        // activity.
        SocketManager.dismissDialogSafely(spinner.dialog);
        spinner.finish();
    }
}

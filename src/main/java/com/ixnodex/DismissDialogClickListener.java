/*
 * Handles one click on the update dialog's cancel button. It reaches the Login screen through the
 * update task's own `task` field and uses that screen's animation, sound helper, app state and
 * continuation; it keeps no state beyond the two references.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.PreferenceManager;
import utils.SocketManager;

/**
 * Cancel of the optional update dialog (ShowUpdatePopupTask): the offered version is remembered as
 * declined and the start goes on to the socket connection.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ShowUpdatePopupTask task;
    final Dialog dialog;

    DismissDialogClickListener(ShowUpdatePopupTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Every Login member used below is read at click time, not when the listener was built.
        Login login = task.task.login;
        view.startAnimation(login.buttonAnimation);
        login.sdkHelper.playClickSound();
        SocketManager.dismissDialogSafely(dialog);
        PreferenceManager.setPopupShown(true);
        // Both preference writes finish before the login moves on, so the next start already sees
        // the popup as shown and this version as declined.
        PreferenceManager.setLastDiscardedVersion(login.appState.latestVersion);
        login.proceedWithoutPush();
    }
}

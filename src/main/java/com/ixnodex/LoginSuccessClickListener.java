/*
 * Click handler for the login popup's confirm button. It plays feedback, dismisses the dialog and
 * saves that the popup was shown along with the version passed in. It then either resumes a saved
 * session or reveals the login choices.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.PreferenceManager;
import utils.SocketManager;

class LoginSuccessClickListener implements View.OnClickListener {

    final Login login;
    final Dialog dialog;
    final String savedValue;

    LoginSuccessClickListener(Login login, Dialog dialog, String version) {
        this.login = login;
        this.dialog = dialog;
        savedValue = version;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(login.buttonAnimation);
        login.sdkHelper.playGenericWinSound();
        SocketManager.dismissDialogSafely(dialog);
        // Both preferences are written before branching, so the popup is marked as seen whichever
        // path follows.
        PreferenceManager.setPopupShown(true);
        PreferenceManager.setLastDiscardedVersion(savedValue);
        // A non-empty saved uid resumes that session. An empty one shows status 0, hides the
        // default screen, shows the login options group and re-enables fbButton and guestButton.
        if (PreferenceManager.getUid().length() > 0) {
            login.loginWithSavedSession();
        } else {
            login.showStatus(0);
            login.defaultScreen.setVisibility(View.GONE);
            login.loginOptionsGroup.setVisibility(View.VISIBLE);
            login.fbButton.setEnabled(true);
            login.guestButton.setEnabled(true);
        }
    }
}

/*
 * Click handler for the rate-app dialog button. It shows the login options, dismisses the dialog,
 * closes the login screen with an exit animation and opens the store listing.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.Logger;
import utils.SocketManager;

class RateAppClickListener implements View.OnClickListener {

    final Login login;
    final Dialog dialog;

    RateAppClickListener(Login login, Dialog dialog) {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(login.buttonAnimation);
        login.sdkHelper.playGenericWinSound();

        Logger.log("<<<<< ShowLoginButton() 333");

        // Login options are shown before the dialog is dismissed and the activity finishes.
        login.showLoginOptions();
        SocketManager.dismissDialogSafely(dialog);

        login.finish();
        login.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);

        // The store is opened after finish() from the same, now finishing, activity.
        login.openPlayStore("https://play.google.com/store/apps/details?id=com.ixnodex");
    }
}

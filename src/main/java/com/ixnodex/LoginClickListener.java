/*
 * Handles a click on the login screen. It plays the press animation and click sound, dismisses the
 * login's message dialog through SocketManager, then calls requestPermissions on the login
 * activity.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class LoginClickListener implements View.OnClickListener {
    final Login login;

    LoginClickListener(Login login2) {
        this.login = login2;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.login.buttonAnimation);
        this.login.sdkHelper.playClickSound();
        SocketManager.dismissDialogSafely(this.login.messageDialog);
        this.login.requestPermissions();
    }
}

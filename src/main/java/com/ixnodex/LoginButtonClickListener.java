/*
 * Handles a login screen button click. It animates the button, plays a click sound and clears both
 * the switch-dialog and auto-login flags. It then dismisses the double-login dialog.
 */
package com.ixnodex;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final Login login;

    LoginButtonClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.login.buttonAnimation);
        this.login.sdkHelper.playClickSound();
        this.login.showSwitchDialog = false;
        this.login.appState.autoLogin = false;
        utils.SocketManager.dismissDialogSafely(this.login.doubleLoginDialog);
    }
}

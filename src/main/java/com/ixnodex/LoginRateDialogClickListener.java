/*
 * Click handler for a dialog on the login screen that closes the dialog and the login activity,
 * then opens the app's Google Play store page.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.SocketManager;

class LoginRateDialogClickListener implements View.OnClickListener {

        final Login login;
        final Dialog dialog;

        LoginRateDialogClickListener(Login login, Dialog dialog) {
            this.login = login;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(login.buttonAnimation);
            login.sdkHelper.playClickSound();
            SocketManager.dismissDialogSafely(dialog);
            // finish only schedules the close, so the activity can still open the store page
            // afterwards.
            login.finish();
            login.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            login.openPlayStore("https://play.google.com/store/apps/details?id=com.ixnodex");
        }
    }

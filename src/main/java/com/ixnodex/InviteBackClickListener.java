/*
 * Back button of the invite screen. It plays the press animation and click sound, then closes the
 * invite dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class InviteBackClickListener implements View.OnClickListener {
    final New_invite_freind_ds inviteScreen;

    InviteBackClickListener(New_invite_freind_ds new_invite_freind_ds) {
        this.inviteScreen = new_invite_freind_ds;
    }

    public void onClick(View v) {
        v.startAnimation(this.inviteScreen.buttonpressed);
        this.inviteScreen.helper.playClickSound();
        // Only the dialog is dismissed; the invite screen's other state is left as it is.
        SocketManager.dismissDialogSafely(this.inviteScreen.myDialog);
    }
}

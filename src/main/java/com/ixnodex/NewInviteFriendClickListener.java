package com.ixnodex;

import android.view.View;

import utils.SocketManager;

/**
 * Plays the button animation and click sound, then dismisses the invite dialog.
 */
class NewInviteFriendClickListener implements View.OnClickListener {
    final New_invite_freind_ds inviteScreen;

    NewInviteFriendClickListener(New_invite_freind_ds activity) {
        this.inviteScreen = activity;
    }

    @Override
    public void onClick(View view) {
        // Animation and sound run before the dismiss, so tapping still gives feedback even when no
        // dialog is showing.
        view.startAnimation(inviteScreen.buttonpressed);
        inviteScreen.helper.playClickSound();
        SocketManager.dismissDialogSafely(inviteScreen.inviteDialog);
    }
}

package com.ixnodex;

import utils.IntCallback;

class ProfileDismissListener implements IntCallback {
    final ProfileMessageHandler holder;

    ProfileDismissListener(ProfileMessageHandler messageHandler) {
        this.holder = messageHandler;
    }

    @Override
    public void onResult(int i) {
        // Only result 0 tears down the chat: it plays the click, clears friendUserId and dismisses
        // the dialog. Other values change nothing.
        if (i == 0) {
            this.holder.profile.soundPlayer.playClickSound();
            this.holder.profile.friendUserId = "";
            this.holder.profile.chatDialog.dismiss();
        }
    }
}

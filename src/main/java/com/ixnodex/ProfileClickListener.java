/*
 * Profile dialog button handler: plays the press animation and click sound, then has SocketManager
 * dismiss the profile's common dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ProfileClickListener implements View.OnClickListener {
    final Activity_Profile profile;

    ProfileClickListener(Activity_Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(profile.pressAnimation);
        profile.soundPlayer.playClickSound();
        SocketManager.dismissDialogSafely(profile.commonDialog);
    }
}

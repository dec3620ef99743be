/*
 * Profile-screen button that plays the press animation and click sound, then dismisses the
 * profile's info dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ProfileShareClickListener implements View.OnClickListener {
    final Activity_Profile profile;

    ProfileShareClickListener(Activity_Profile activity_Profile) {
        this.profile = activity_Profile;
    }

    public void onClick(View v) {
        v.startAnimation(this.profile.pressAnimation);
        this.profile.soundPlayer.playClickSound();
        SocketManager.dismissDialogSafely(this.profile.infoDialog);
    }
}

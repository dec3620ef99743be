/*
 * Profile-screen button that plays the press animation and click sound, then dismisses the
 * username dialog.
 */
package com.ixnodex;

import android.view.View;

class ProfileClickListener3 implements View.OnClickListener {
    final Activity_Profile profile;

    ProfileClickListener3(Activity_Profile profile) {
        this.profile = profile;
    }

    public void onClick(View v) {
        v.startAnimation(this.profile.pressAnimation);
        this.profile.soundPlayer.playClickSound();
        utils.SocketManager.dismissDialogSafely(this.profile.usernameDialog);
    }
}

/*
 * Back button for the profile screen: plays the press animation and the sound, dismisses the info
 * dialog through SocketManager before finishing, then applies the scale-down exit animation.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ProfileBackClickListener implements View.OnClickListener {
    final Activity_Profile profile;

    ProfileBackClickListener(Activity_Profile activity_Profile) {
        this.profile = activity_Profile;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.profile.pressAnimation);
        this.profile.soundPlayer.playGenericWinSound();
        SocketManager.dismissDialogSafely(this.profile.infoDialog);
        this.profile.finish();
        this.profile.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}

/*
 * Click listener for the profile screen that animates the pressed view, plays the click sound,
 * then closes the shared common dialog through dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ProfileClickListener2 implements View.OnClickListener {
    final Activity_Profile activity;

    ProfileClickListener2(Activity_Profile activity_Profile) {
        this.activity = activity_Profile;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(activity.pressAnimation);
        activity.soundPlayer.playClickSound();
        SocketManager.dismissDialogSafely(activity.commonDialog);
    }
}

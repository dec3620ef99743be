/*
 * Gallery option in the profile dialog. It starts the image picker once storage permission is
 * granted, then closes the dialog.
 */
package com.ixnodex;

import android.view.View;

import cropImageView.CropImage;

import utils.Logger;
import utils.SocketManager;

class ProfileImageClickListener implements View.OnClickListener {
    final Activity_Profile profile;

    ProfileImageClickListener(Activity_Profile activity) {
        this.profile = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.profile.pressAnimation);
        this.profile.soundPlayer.playClickSound();
        try {
            // The picker starts only when requestStoragePermission returns true.
            if (this.profile.requestStoragePermission()) {
                CropImage.startPickImage(this.profile);
            }
        } catch (Exception e) {
            // A failure is printed and logged, and the dialog below is still dismissed.
            e.printStackTrace();
            Logger.log("<<<<< take image 8");
        }
        SocketManager.dismissDialogSafely(this.profile.commonDialog);
    }
}

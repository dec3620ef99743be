/*
 * Starts picking a profile photo. After press feedback, CropImage's picker opens only when
 * requestStoragePermission returns true. Exceptions are printed and swallowed.
 */
package com.ixnodex;

import android.view.View;

import cropImageView.CropImage;

import utils.SocketManager;

class ProfilePhotoClickListener implements View.OnClickListener {
    final Activity_Profile profile;

    ProfilePhotoClickListener(Activity_Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        try {
            v.startAnimation(profile.pressAnimation);
            profile.soundPlayer.playClickSound();
            if (profile.requestStoragePermission()) {
                CropImage.startPickImage(profile);
            }
            // Runs whether or not permission was granted, so the common dialog closes either way.
            SocketManager.dismissDialogSafely(profile.commonDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Click handler on the profile screen that clears the chosen chat friend and closes the chat
 * dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ProfileClearClickListener implements View.OnClickListener {

        final Activity_Profile profile;

        ProfileClearClickListener(Activity_Profile profile) {
            this.profile = profile;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(profile.pressAnimation);
            profile.soundPlayer.playClickSound();
            // ProfileSendClickListener reads this id as the chat recipient, so later sends carry
            // an empty one.
            profile.friendUserId = "";
            SocketManager.dismissDialogSafely(profile.chatDialog);
        }
    }

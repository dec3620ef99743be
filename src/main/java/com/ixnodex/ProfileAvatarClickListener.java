/*
 * Avatar option in the profile dialog. It opens avatar selection when the avatar list is already
 * cached; otherwise it shows a wait message and requests the list from the server.
 */
package com.ixnodex;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;
import utils.SocketManager;

class ProfileAvatarClickListener implements View.OnClickListener {
    final Activity_Profile profile;

    ProfileAvatarClickListener(Activity_Profile activity) {
        this.profile = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.profile.pressAnimation);
        this.profile.soundPlayer.playClickSound();
        // A size of zero or less means nothing is cached, so the list is requested instead of
        // opening an empty screen.
        if (this.profile.layoutScaler.preferenceStore.getAvatarList().size() <= 0) {
            this.profile.showPleaseWait();
            RequestSender.send(new JSONObject(), RequestType.AVATAR_LIST);
        } else {
            this.profile.startActivity(new Intent(this.profile, Activity_AvtarSelection.class));
            this.profile.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
        }
        // The dialog is dismissed on both branches, after the action starts.
        SocketManager.dismissDialogSafely(this.profile.commonDialog);
    }
}

/*
 * Handles a profile screen button tap by playing the activity's press animation on the tapped view
 * and a click sound, then dismissing the activity's common dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class ProfileButtonClickListener implements View.OnClickListener {
   final Activity_Profile activity;

   ProfileButtonClickListener(Activity_Profile activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      view.startAnimation(this.activity.pressAnimation);
      this.activity.soundPlayer.playClickSound();
      SocketManager.dismissDialogSafely(this.activity.commonDialog);
   }
}

package com.ixnodex;

import android.view.View;

import utils.SocketManager;

/**
 * Click handler on a holder's activity that sends the user to the app's Play Store page. It plays
 * the press animation and sound, dismisses the activity's dialog, and finishes the activity with
 * the exit transition.
 */
class StoreRateClickListener implements View.OnClickListener {
    final holder holder;

    StoreRateClickListener(holder holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        view.startAnimation(this.holder.task.activity.buttonAnim);
        this.holder.task.activity.soundPlayer.playGenericWinSound();
        // The dialog is dismissed before finish, so it is closed while its activity window still
        // exists.
        SocketManager.dismissDialogSafely(this.holder.task.activity.dialog);
        this.holder.task.activity.finish();
        this.holder.task.activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        // The store page is opened after finish and the transition, so the activity is already
        // closing when it launches.
        this.holder.task.activity.openStoreUrl("https://play.google.com/store/apps/details?id=com.ixnodex");
    }
}

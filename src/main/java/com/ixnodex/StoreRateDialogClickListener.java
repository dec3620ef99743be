package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.SocketManager;

/**
 * Click handler that re-enables the activity's primary and secondary buttons and then leaves for
 * the Play Store page. It dismisses the dialog passed to its constructor rather than the
 * activity's own dialog field, and finishes with the exit transition.
 */
class StoreRateDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final holder holder;

    StoreRateDialogClickListener(holder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        view.startAnimation(this.holder.task.activity.buttonAnim);
        this.holder.task.activity.soundPlayer.playGenericWinSound();
        // Both buttons are re-enabled before anything closes, so their state is restored even
        // though the activity finishes right after.
        this.holder.task.activity.primaryButton.setEnabled(true);
        this.holder.task.activity.secondaryButton.setEnabled(true);
        SocketManager.dismissDialogSafely(this.dialog);
        this.holder.task.activity.finish();
        this.holder.task.activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        this.holder.task.activity.openStoreUrl("https://play.google.com/store/apps/details?id=com.ixnodex");
    }
}

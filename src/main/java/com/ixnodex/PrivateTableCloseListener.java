/*
 * Closes the private-table user selection screen on a click. It animates the view, plays a click
 * sound, dismisses the buy-chips dialog and finishes the activity.
 */
package com.ixnodex;

import android.view.View;
import utils.SocketManager;

class PrivateTableCloseListener implements View.OnClickListener {
    final PrivateTableUserSelection selection;

    PrivateTableCloseListener(PrivateTableUserSelection selection) {
        this.selection = selection;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        view.startAnimation(this.selection.pressAnimation);
        this.selection.soundPlayer.playClickSound();
        SocketManager.dismissDialogSafely(this.selection.buyChipsDialog);
        this.selection.finish();
        // Zero means no enter animation for the screen that returns to view.
        this.selection.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}

/*
 * Exit button of the private-table dialog. It plays press feedback, dismisses the dialog, and
 * finishes the PrivateTable activity with the exit transition.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class PrivateTableExitListener implements View.OnClickListener {
    final PrivateTable privateTable;

    PrivateTableExitListener(PrivateTable privateTable) {
        this.privateTable = privateTable;
    }

    public void onClick(View view) {
        view.startAnimation(this.privateTable.buttonAnimation);
        this.privateTable.soundManager.playClickSound();
        SocketManager.dismissDialogSafely(this.privateTable.dialog);
        this.privateTable.finish();
        // The transition is overridden right after finish() so that the exit animation replaces
        // the default one.
        this.privateTable.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}

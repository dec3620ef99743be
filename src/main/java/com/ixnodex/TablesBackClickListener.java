/*
 * Buy-chips dialog button: after the press animation and click, it opens the store, then dismisses
 * the dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class TablesBackClickListener implements View.OnClickListener {
    final Activity_Tables tables;

    TablesBackClickListener(Activity_Tables activity) {
        this.tables = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.tables.pressAnimation);
        this.tables.soundManager.playClickSound();
        this.tables.openStore();
        // The store opens before the dialog is dismissed.
        SocketManager.dismissDialogSafely(this.tables.buyChipsDialog);
    }
}

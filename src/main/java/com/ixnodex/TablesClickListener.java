package com.ixnodex;

import android.view.View;

import utils.SocketManager;

/**
 * Plays the button animation and click sound, then dismisses the tables dialog.
 */
class TablesClickListener implements View.OnClickListener {
    final Activity_Tables tables;

    TablesClickListener(Activity_Tables activity) {
        this.tables = activity;
    }

    @Override
    public void onClick(View view) {
        // Animation and sound come before the dismiss, so the tap feels the same whether or not
        // alertDialog is showing.
        view.startAnimation(tables.pressAnimation);
        tables.soundManager.playClickSound();
        SocketManager.dismissDialogSafely(tables.alertDialog);
    }
}

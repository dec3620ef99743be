/*
 * Tables screen dialog button handler: plays the press animation and click sound, then has
 * SocketManager dismiss the buy-chips dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class TablesClickListener2 implements View.OnClickListener {
    final Activity_Tables tables;

    TablesClickListener2(Activity_Tables tables) {
        this.tables = tables;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(tables.pressAnimation);
        tables.soundManager.playClickSound();
        SocketManager.dismissDialogSafely(tables.buyChipsDialog);

    }
}

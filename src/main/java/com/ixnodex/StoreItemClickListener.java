/*
 * Handles a tap on a store row item. After the press animation and click sound, it clears the
 * store's busy flag and records the tapped item as selectedItem. It then sends code 2009, with the
 * item's index in arg1, to the static store handler.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;

class StoreItemClickListener implements View.OnClickListener {
    final int index;
    final Store.StoreRowHolder rowHolder;

    StoreItemClickListener(Store.StoreRowHolder rowHolder, int index) {
        this.rowHolder = rowHolder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.rowHolder.store.buttonPressAnim);
        this.rowHolder.store.clickFeedback.playClickSound();
        this.rowHolder.store.busy = false;
        this.rowHolder.store.selectedItem = this.rowHolder.items[this.index];
        Message msg = new Message();
        msg.arg1 = this.index;
        msg.what = 2009;
        Store.handler.sendMessage(msg);
    }
}

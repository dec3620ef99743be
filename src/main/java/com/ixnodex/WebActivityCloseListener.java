/*
 * Close button of the web offer screen. It dismisses the offer dialog, finishes the activity, and
 * then clears its content.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class WebActivityCloseListener implements View.OnClickListener {
    final WebActivitytwo webActivity;

    WebActivityCloseListener(WebActivitytwo webActivitytwo) {
        this.webActivity = webActivitytwo;
    }

    public void onClick(View v) {
        SocketManager.dismissDialogSafely(this.webActivity.offerDialog);
        this.webActivity.finish();
        this.webActivity.clearContent();
    }
}

/*
 * Click handler that only asks SocketManager to dismiss the web activity's offer dialog, with no
 * sound or animation.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class WebActivityClickListener implements View.OnClickListener {
    final WebActivitytwo activity;

    WebActivityClickListener(WebActivitytwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SocketManager.dismissDialogSafely(activity.offerDialog);
    }
}

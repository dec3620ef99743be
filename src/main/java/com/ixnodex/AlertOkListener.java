/*
 * Click handler for the offer screen's alert button; a click closes that screen's alertDialog
 * through SocketManager.dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class AlertOkListener implements View.OnClickListener {
    final Activity_SpecialOffer_new offer;

    AlertOkListener(Activity_SpecialOffer_new offer) {
        this.offer = offer;
    }

    @Override
    public void onClick(View view) {
        SocketManager.dismissDialogSafely(this.offer.alertDialog);
    }
}

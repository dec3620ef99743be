/*
 * Click handler for a New_special_offer view. It plays the host's click animation on the tapped
 * view and the host's click sound, then dismisses activeDialog through SocketManager, but only
 * when that dialog exists and is showing.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

import utils.SocketManager;

class OfferClickListener implements View.OnClickListener {
    final New_special_offer offer;

    OfferClickListener(New_special_offer host) {
        offer = host;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(offer.clickAnimation);
        offer.callbackHost.playClickSound();
        Dialog dialog = offer.activeDialog;
        if (dialog != null && dialog.isShowing()) {
            SocketManager.dismissDialogSafely(offer.activeDialog);
        }
    }
}

/*
 * On click, closes the special-offer screen's offerDialog through the socket manager's helper,
 * then finishes that activity, so the whole screen closes.
 */
package com.ixnodex;

import android.view.View;

class MissedOfferOkListener implements View.OnClickListener {

    final Activity_SpecialOffer_new specialOffer;

    MissedOfferOkListener(Activity_SpecialOffer_new offer) {
        specialOffer = offer;
    }

    @Override
    public void onClick(View v) {
        utils.SocketManager.dismissDialogSafely(specialOffer.offerDialog);
        specialOffer.finish();
    }
}

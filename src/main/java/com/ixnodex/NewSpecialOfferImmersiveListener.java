package com.ixnodex;

import android.view.View;

/**
 * Only the stored view is touched. 5894 has bit 4 set, so the change it causes falls through
 * without writing again.
 */
class NewSpecialOfferImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;

    final New_special_offer offer;

    NewSpecialOfferImmersiveListener(New_special_offer newSpecialOffer, View view) {
        this.offer = newSpecialOffer;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Re-apply the immersive fullscreen flags once the system bars come back
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

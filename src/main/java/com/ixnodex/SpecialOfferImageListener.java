/*
 * Glide request listener for the special offer spinner image. A failed load hides the spinner
 * layout. A ready image shows the layout, starts spinning spinnerImage and sets defaultSpinner to
 * true.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import utils.Logger;
import android.view.View;

class SpecialOfferImageListener implements RequestListener<Drawable> {
    private final Activity_SpecialOffer_new offer;

    SpecialOfferImageListener(Activity_SpecialOffer_new activity_specialOffer_new) {
        offer = activity_specialOffer_new;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        offer.spinnerLayout.setVisibility(View.GONE);
        Logger.log("<<<<<<<<< print URTLRRASDF 1111:");
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Logger.log("<<<<<<<<< print URTLRRASDF 2222:");
        offer.spinnerLayout.setVisibility(View.VISIBLE);
        offer.startSpin(offer.spinnerImage);
        offer.defaultSpinner = true;
        try {
            // The spinner message becomes visible only when the stored offer data holds a
            // non-empty "Spinner" string. A lookup error is printed and the message keeps its
            // current visibility.
            if (offer.appConfig.preferenceStore.offerData.has("Spinner") && offer.appConfig.preferenceStore.offerData.getString("Spinner").length() > 0) {
                offer.spinnerMsgText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide still set the loaded drawable on its target.
        return false;
    }
}

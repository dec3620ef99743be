/*
 * Glide request listener for the special offer image. Both outcomes hide the loading indicator and
 * stop its animation. A ready image also sets isBusy, shows the offer image and reveals extra
 * views according to the offer type.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;

class SpecialOfferGlideListener implements RequestListener<Drawable> {
    private final Activity_SpecialOffer_new offer;

    SpecialOfferGlideListener(Activity_SpecialOffer_new activity_specialOffer_new) {
        offer = activity_specialOffer_new;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        offer.loadingIndicator.setVisibility(View.GONE);
        offer.loadingIndicator.stopAnimation();
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        offer.isBusy = true;
        offer.loadingIndicator.setVisibility(View.GONE);
        offer.loadingIndicator.stopAnimation();
        offer.specialOfferImage.setVisibility(View.VISIBLE);
        // Types are compared ignoring case. For example, "limited stock" shows the progress bar
        // and stock badge, "Limited Edition" shows the timer layout, and any other type shows
        // neither.
        if (offer.appConfig.offerType.equalsIgnoreCase("Limited Stock")) {
            offer.promoProgressBar.setVisibility(View.VISIBLE);
            offer.stockBadge.setVisibility(View.VISIBLE);
        } else if (offer.appConfig.offerType.equalsIgnoreCase("Limited Edition")) {
            offer.timerLayout.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide still place the drawable into the target.
        return false;
    }
}

/*
 * Glide callback for the dashboard promo image: a failed load hides the whole promo layout, while
 * a loaded image hides the progress view and shows the image and its layout only if the dashboard
 * state still has showPromoOffer set.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;

class DashboardImageListener implements RequestListener<Drawable> {
    final Dashboard dashboard;

    DashboardImageListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.dashboard.promoOfferLayout.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        this.dashboard.promoProgress.setVisibility(View.GONE);
        if (this.dashboard.state.showPromoOffer) {
            this.dashboard.promoOfferImage.setVisibility(View.VISIBLE);
            this.dashboard.promoOfferLayout.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide carry on with its own handling, so the drawable is still set
        // on the target.
        return false;
    }
}

package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Promo image listener. On failure the promo block is hidden; on success the spinner is hidden and
 * the offer is revealed only when enabled.
 */
class DashboardImageListener implements com.bumptech.glide.f.e_2<Drawable> {
    final Dashboard dashboard;

    DashboardImageListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean a(GlideException e, Object model, com.bumptech.glide.f.a.h_2<Drawable> target, boolean isFirstResource) {
        this.dashboard.promoOfferLayout.setVisibility(8);
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, com.bumptech.glide.f.a.h_2<Drawable> target,
            com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // The progress indicator is hidden even when the offer stays hidden.
        this.dashboard.promoProgress.setVisibility(8);
        if (this.dashboard.state.showPromoOffer) {
            this.dashboard.promoOfferImage.setVisibility(0);
            this.dashboard.promoOfferLayout.setVisibility(0);
        }
        // False lets Glide set the drawable on the image view itself.
        return false;
    }
}

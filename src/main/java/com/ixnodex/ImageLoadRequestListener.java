/*
 * Glide listener for one Dashboard image view. On failure it sets the offer icon as the view's
 * background. When the view is the promo spinner image, failure hides the spinner layout, and
 * success shows it and starts its rotation.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import utils.Logger;

class ImageLoadRequestListener implements RequestListener<Drawable> {
    final Dashboard dashboard;
    final ImageView view;

    ImageLoadRequestListener(Dashboard dashboard, ImageView view) {
        this.dashboard = dashboard;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
        Logger.log("<<<<< SetImageUsingImageLoder 333333");
        view.setBackgroundResource(R.drawable.offer_icon);
        // Identity comparison: only that exact spinner image instance toggles the spinner layout.
        if (view == dashboard.promoSpinnerImage) {
            dashboard.promoSpinnerLayout.setVisibility(View.GONE);
        }
        // Returning false in both callbacks lets Glide continue its default handling of the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Logger.log("<<<<< SetImageUsingImageLoder 22222");
        if (view == dashboard.promoSpinnerImage) {
            dashboard.promoSpinnerLayout.setVisibility(View.VISIBLE);
            dashboard.startRotation(dashboard.promoSpinnerImage);
        }
        return false;
    }
}

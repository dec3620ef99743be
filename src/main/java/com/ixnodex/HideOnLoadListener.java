/*
 * A Glide listener for one avatar image that hides the dashboard's second buddy loader however the
 * load ends, so the spinner never stays up after a failure.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the second buddy avatar's spinner when its image load fails or succeeds.
 */
class HideOnLoadListener implements RequestListener<Drawable> {
    final DashboardMessageHandler host;

    HideOnLoadListener(DashboardMessageHandler dashboard) {
        this.host = dashboard;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        host.dashboard.buddyLoader2.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide's usual handling, such as showing an error
        // drawable if the request has one.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        host.dashboard.buddyLoader2.setVisibility(View.GONE);
        // Again false, so Glide still puts the loaded image into the target itself.
        return false;
    }
}

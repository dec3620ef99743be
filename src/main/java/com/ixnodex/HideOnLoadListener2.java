/*
 * Glide request listener that hides the dashboard's loading view when an image load ends, whether
 * it failed or succeeded. Both callbacks return false, so Glide still does its default handling:
 * the target gets the drawable on success or its error handling on failure.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class HideOnLoadListener2 implements RequestListener<Drawable> {
    final DashboardMessageHandler host;

    HideOnLoadListener2(DashboardMessageHandler dashboard) {
        this.host = dashboard;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                               Target<Drawable> target,
                               boolean isFirstResource) {
        host.dashboard.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                                  Target<Drawable> target,
                                  DataSource dataSource,
                                  boolean isFirstResource) {
        host.dashboard.loadingView.setVisibility(View.GONE);
        return false;
    }
}

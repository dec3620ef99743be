/*
 * Glide request listener for the dashboard whose two callbacks do no work of their own and only
 * return false, so Glide carries on with its default handling of each loaded or failed image.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class DashboardImageListener2 implements RequestListener<Drawable> {final Dashboard dashboard;

    DashboardImageListener2(Dashboard dashboard1) {
        dashboard = dashboard1;
    }

    /**
     * Returning false lets Glide hand the drawable to the target as usual.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
            isFirstResource) {

        return false;
    }

    /**
     * Returning false lets Glide pass the failure on to the target's own failure handling.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}

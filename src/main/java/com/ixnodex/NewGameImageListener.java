/*
 * Glide listener for the new-game promo image that takes no action of its own. Both methods return
 * false, so Glide still handles the loaded drawable, or the failure, on the target as usual.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

class NewGameImageListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final NewGameProm prom;

    NewGameImageListener(NewGameProm prom) {
        this.prom = prom;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
            com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}

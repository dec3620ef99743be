package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Glide request listener with no side effects. Both callbacks return false, so Glide still applies
 * the drawable or the error placeholder itself.
 */
class NewGameImageListener implements com.bumptech.glide.f.e_2<Drawable> {
    final NewGameProm prom;

    NewGameImageListener(NewGameProm prom) {
        this.prom = prom;
    }

    @Override
    public boolean a(Drawable resource, Object model, com.bumptech.glide.f.a.h_2<Drawable> target,
            com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // Returning true here would stop Glide from setting the resource on the target.
        return false;
    }

    @Override
    public boolean a(GlideException e, Object model, com.bumptech.glide.f.a.h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }
}

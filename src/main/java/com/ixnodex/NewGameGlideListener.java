/*
 * Glide request listener for the new game promotion image that takes no action of its own. Both
 * callbacks return false.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NewGameGlideListener implements RequestListener<Drawable> {
    final NewGameProm prom;

    NewGameGlideListener(NewGameProm newGameProm) {
        this.prom = newGameProm;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its default failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false here means Glide still sets the loaded drawable on the target itself.
        return false;
    }
}

/*
 * A Glide listener that hides the profile screen's progress bar once the image is ready. A failed
 * load changes nothing, so the bar stays visible. Both callbacks return false, which lets Glide
 * carry on with its normal handling of the target.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

class ProfileImageListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final Activity_Profile profile;

    ProfileImageListener(Activity_Profile activity) {
        profile = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        profile.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}

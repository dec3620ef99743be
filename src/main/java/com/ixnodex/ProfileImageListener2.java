/*
 * Glide listener for the profile image. When the image is ready, it hides the progress bar. Both
 * callbacks return false, so Glide goes on with its normal handling: it sets the drawable on
 * success and applies its error handling on failure. On failure the progress bar stays visible.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProfileImageListener2 implements RequestListener<Drawable> {
    final Activity_Profile activity;
    ProfileImageListener2(Activity_Profile activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);

        return false;
    }
}

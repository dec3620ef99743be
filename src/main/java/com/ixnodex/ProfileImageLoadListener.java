/*
 * Glide request listener for the profile image that hides the activity's progress bar once the
 * drawable is ready. Both callbacks return false, so Glide carries on with its default handling of
 * the target.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ProfileImageLoadListener implements RequestListener<Drawable> {
    final Activity_Profile profile;

    ProfileImageLoadListener(Activity_Profile activity_Profile) {
        this.profile = activity_Profile;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide pass the failure to the target; the progress bar is not
        // hidden on failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // This runs before Glide sets the drawable on the target, because returning false leaves
        // that step to Glide.
        profile.progressBar.setVisibility(View.GONE);
        return false;
    }
}

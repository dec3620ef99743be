/*
 * Second Glide listener for a profile image. It hides the same progress bar when the image arrives
 * and does nothing extra on failure.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;

class ProfileGlideHideListenerSecond implements RequestListener<Drawable> {
    final Activity_Profile profile;

    ProfileGlideHideListenerSecond(Activity_Profile activity_Profile) {
        this.profile = activity_Profile;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Hides the progress bar once a drawable is delivered, whatever its data source.
        this.profile.progressBar.setVisibility(View.GONE);
        // Returning false leaves displaying the drawable to Glide.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        // A failed load keeps the progress bar showing, because this callback only returns false.
        return false;
    }
}

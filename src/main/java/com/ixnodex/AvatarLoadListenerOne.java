/*
 * Hides the dashboard's buddyLoader1 view once an avatar request finishes, on both failure and
 * success. Both callbacks return false, so Glide still carries on with its usual handling of the
 * target after the loader is hidden.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;

class AvatarLoadListenerOne implements RequestListener<Drawable> {
    final DashboardMessageHandler holder;

    AvatarLoadListenerOne(DashboardMessageHandler webViewHolder) {
        this.holder = webViewHolder;
    }

    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.dashboard.buddyLoader1.setVisibility(View.GONE);
        return false;
    }

    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.dashboard.buddyLoader1.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Glide listener for a win GIF. It limits a successfully loaded GifDrawable to a single loop and
 * leaves failures to Glide's normal handling.
 */
package com.ixnodex;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadRequestListener2 implements RequestListener<GifDrawable> {
    final WinGifRunnable runnable;

    ImageLoadRequestListener2(WinGifRunnable winGifRunnable) {
        this.runnable = winGifRunnable;
    }

    public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // Play the animation only once
        gifDrawable.setLoopCount(1);
        // The loop count is set before returning false, so the drawable already has its limit when
        // Glide hands it to the target.
        return false;
    }

    public boolean onLoadFailed(GlideException glideException, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide treat the failure as it normally would for the target.
        return false;
    }
}

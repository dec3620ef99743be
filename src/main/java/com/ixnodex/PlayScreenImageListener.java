/*
 * Glide listener for an image load tied to a slot position. When the load finishes for the top or
 * bottom slot flagged as cleared, it blanks that ImageView and returns true, so Glide does not
 * show the drawable. Otherwise false lets Glide display it, and failures also return false.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PlayScreenImageListener implements RequestListener<Drawable> {
        final PlayScreen screen;
        final int position;

        PlayScreenImageListener(PlayScreen screen, int position) {
            this.screen = screen;
            this.position = position;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

            // The top slot is checked first. When position equals topImageId and topCleared is
            // set, only the top image is blanked, even if bottomImageId matches too.
            if (position == screen.topImageId && screen.topCleared) {
                screen.topImage.setImageDrawable(null);
                screen.topImage.setBackgroundResource(0);
                return true;
            } else if (position == screen.bottomImageId && screen.bottomCleared) {
                screen.bottomImage.setImageDrawable(null);
                screen.bottomImage.setBackgroundResource(0);
                return true;
            }
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
            return false;
        }
    }

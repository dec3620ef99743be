/*
 * Glide target that puts a loaded bitmap into a given ImageView of the more-games screen once the
 * image is ready.
 */
package com.ixnodex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class MoreGameImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final new_more_game moreGame;
    final ImageView view;

    MoreGameImageTarget(new_more_game moreGame, ImageView view) {
        this.moreGame = moreGame;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap2, com.bumptech.glide.request.transition.Transition<? super Bitmap> dt) {
        // Any exception while setting the bitmap is printed, and the view keeps its old image.
        try {
            this.view.setImageBitmap(bitmap2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * A Glide listener for one spinner image. A failed load hides that ImageView. A successful one
 * marks its URL as loaded on Activity_Spinner and asks the activity to show the spinner if all is
 * ready. Both callbacks return false, so Glide still handles the target as usual.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

class SpinnerImageListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final Activity_Spinner spinner;
    final ImageView imageView;
    final String imageUrl;

    SpinnerImageListener(Activity_Spinner _Sp, ImageView img, String url) {
        spinner = _Sp;
        imageView = img;
        imageUrl = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        imageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        spinner.markAssetLoaded(imageUrl);
        spinner.showSpinnerIfReady();
        return false;
    }
}

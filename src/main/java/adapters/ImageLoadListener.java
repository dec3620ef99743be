/*
 * Hides a ProductAdapter row's loading indicator once Glide finishes that row's image request,
 * whether it succeeded or failed. Both callbacks return false, so Glide still performs its default
 * handling and puts the loaded drawable, or its error result, into the target.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {
    /**
     * The row whose loader view is hidden; it is captured when the request is built for that row.
     */
    final ProductAdapter.ProductViewHolder viewHolder;
    final ProductAdapter holder;

    ImageLoadListener(ProductAdapter holder, ProductAdapter.ProductViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        viewHolder.loader.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        viewHolder.loader.setVisibility(View.GONE);
        return false;
    }
}

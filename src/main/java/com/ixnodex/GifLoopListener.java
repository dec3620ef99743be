/*
 * Glide listener for GIF loads that makes each loaded GIF play a single pass instead of looping.
 */
package com.ixnodex;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoopListener implements RequestListener<GifDrawable> {

	final JackpotImageLoader outer;
	GifLoopListener(JackpotImageLoader jackpotImageLoader) {
		this.outer = jackpotImageLoader;
	}

	@Override
	public boolean onResourceReady(GifDrawable drawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
		// A loop count of 1 means one pass, and returning false still lets Glide hand the drawable
		// to the target for display.
		drawable.setLoopCount(1);
		return false;
	}
	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
		// Failures are left to Glide's default handling.
		return false;
	}

}

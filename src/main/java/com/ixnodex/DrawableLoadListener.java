/*
 * Glide request listener for drawables that observes load results without acting on them.
 */
package com.ixnodex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class DrawableLoadListener implements RequestListener<Drawable> {
	
	final Dashboard dashboard;
	
	DrawableLoadListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		// Returning false from both callbacks leaves Glide's default handling in place, so the
		// target still handles the failure or the loaded drawable itself.
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		return false;
	}
}

/*
 * Animates an image view's size by rewriting its FrameLayout layout params on every frame. Width
 * and height grow linearly from their start values by the given deltas.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageResizeAnimation2 extends Animation {
    final CardTouchListener cardTouchListener;
    final float startWidth;
    final float widthDelta;
    final float startHeight;
    final float heightDelta;
    final FrameLayout.LayoutParams layoutParams;
    final ImageView view;

    ImageResizeAnimation2(CardTouchListener cardTouchListener, FrameLayout.LayoutParams layoutParams, float f, float f2, float f3, float f4, ImageView imageView) {
        this.cardTouchListener = cardTouchListener;
        this.layoutParams = layoutParams;
        this.startWidth = f;
        this.widthDelta = f2;
        this.startHeight = f3;
        this.heightDelta = f4;
        this.view = imageView;
    }

    @Override
    protected void applyTransformation(float f, Transformation transformation) {
        // Interpolated time runs from 0 to 1. With start 100 and delta 50 the width is 100 at 0,
        // 125 at 0.5 and 150 at 1, and the int cast truncates fractions.
        this.layoutParams.width = (int) (this.startWidth + (this.widthDelta * f));
        this.layoutParams.height = (int) (this.startHeight + (this.heightDelta * f));
        // setLayoutParams requests a new layout; changing the fields alone would not resize the
        // view.
        this.view.setLayoutParams(this.layoutParams);
    }
}

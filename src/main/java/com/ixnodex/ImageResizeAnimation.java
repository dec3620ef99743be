/*
 * Custom Animation that moves an ImageView's left margin linearly from a start value to an end
 * value. When both size flags are set, it also grows the width and height by the given deltas over
 * the same progress. Every frame writes into one shared FrameLayout.LayoutParams and applies it to
 * the view again.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageResizeAnimation extends Animation {
    private final int endMargin;
    private final float heightDelta;
    private final ImageView imageView;
    private final CardTouchListener owner;
    private final FrameLayout.LayoutParams params;
    private final boolean animateSize;
    private final boolean resize;
    private final int startMargin;
    private final float startHeight;
    private final float startWidth;
    private final float widthDelta;

    ImageResizeAnimation(CardTouchListener uiHandler, FrameLayout.LayoutParams params, int startMargin, int endMargin, boolean resize, boolean animateSize, float startWidth, float widthDelta, float startHeight, float heightDelta, ImageView imageView) {
        super();
        owner = uiHandler;
        this.params = params;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.animateSize = animateSize;
        this.resize = resize;
        this.startWidth = startWidth;
        this.widthDelta = widthDelta;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
        this.imageView = imageView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, startMargin 100 and endMargin 300 at interpolatedTime 0.25 give 100 + 200 ×
        // 0.25 = 150. The int cast truncates any fraction toward zero.
        params.leftMargin = (int) (((float) startMargin) + (((float) (endMargin - startMargin)) * interpolatedTime));
        // Width and height change only when both animateSize and resize are true; otherwise they
        // keep whatever params already holds.
        if (animateSize && resize) {
            params.width = (int) (startWidth + (widthDelta * interpolatedTime));
            params.height = (int) (startHeight + (heightDelta * interpolatedTime));
        }
        // Setting the params again each frame is what makes the view lay itself out with the new
        // margin and size.
        imageView.setLayoutParams(params);
    }
}

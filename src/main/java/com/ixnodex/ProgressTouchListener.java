/*
 * Returns true for every touch, so the listener consumes all touch events and the view's own touch
 * handling never runs.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class ProgressTouchListener implements View.OnTouchListener {
    final Activity_SpecialOffer_new offerActivity;

    ProgressTouchListener(Activity_SpecialOffer_new offer) {
        this.offerActivity = offer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}

/*
 * Consumes every touch on the view it is attached to: returning true ends handling of the event
 * there.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final Activity_Profile profile;

    ConsumeTouchListener(Activity_Profile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

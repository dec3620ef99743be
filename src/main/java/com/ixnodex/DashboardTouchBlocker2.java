/*
 * Returns true for every touch, so the view it is set on consumes all touches and nothing beneath
 * it reacts.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class DashboardTouchBlocker2 implements View.OnTouchListener {
    final Dashboard dashboard;

    DashboardTouchBlocker2(Dashboard dashboard2) {
        this.dashboard = dashboard2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}

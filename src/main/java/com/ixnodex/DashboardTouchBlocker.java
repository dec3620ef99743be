/*
 * Touch listener that consumes every touch, so the view it is attached to never handles touches
 * itself.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class DashboardTouchBlocker implements View.OnTouchListener {
    final Dashboard dashboard;

    DashboardTouchBlocker(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Touch listener that returns true for every event. Each touch counts as consumed, so the view's
 * own touch handling does not run.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class DashboardTouchListener implements View.OnTouchListener {
    private final Dashboard dashboard;

    DashboardTouchListener(Dashboard dashboardActivity) {
        dashboard = dashboardActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

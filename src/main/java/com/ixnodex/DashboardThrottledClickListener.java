/*
 * Dashboard button that fires a server request. It reads and writes the dashboard's lastClickTime
 * shared with the close listener, so a tap on either button within a second blocks the other.
 */
package com.ixnodex;

import android.os.SystemClock;
import android.view.View;

import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

/**
 * Ignores taps within 1000ms of the previous one, shows a wait message and sends a request.
 */
class DashboardThrottledClickListener implements View.OnClickListener {
    final Dashboard dashboard;

    DashboardThrottledClickListener(Dashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - dashboard.lastClickTime < 1000) {
            return;
        }
        // The timestamp is stored before any work, so a second tap arriving while the request is
        // going out falls inside the window and is dropped.
        dashboard.lastClickTime = SystemClock.elapsedRealtime();
        dashboard.clickFeedback.playClickSound();
        // The wait message appears before the request with an empty JSON body is sent.
        dashboard.showLoading(dashboard.getResources().getString(R.string.PleaseWait));
        RequestSender.send(new JSONObject(), RequestType.DASHBOARD_REQUEST);
    }
}

/*
 * Shows a short "No data found.." toast and closes the more-games activity. The toast uses the
 * application context, so it is not tied to the activity being finished.
 */
package com.ixnodex;

import android.widget.Toast;

class NoDataToastRunnable implements Runnable {
    final new_more_game activity;
    NoDataToastRunnable(new_more_game activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), "No data found..", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}

/*
 * Runnable that shows a short "No data found.." toast on the more-games screen and has no other
 * effect.
 */
package com.ixnodex;

import android.widget.Toast;

class LoadRunnable implements Runnable {
    final Special_moregame activity;

    LoadRunnable(Special_moregame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "No data found..", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Closes the promo screen with a scale-out exit animation on click, and ignores clicks that come
 * less than 1000 ms after the last accepted one.
 */
package com.ixnodex;

import android.os.SystemClock;
import android.view.View;

class DebouncedFinishClickListener implements View.OnClickListener {
    final NewGameProm prom;

    DebouncedFinishClickListener(NewGameProm prom) {
        this.prom = prom;
    }

    @Override
    public void onClick(View v) {
        // Example: with the last accepted click at 5000 ms, a click at 5600 is dropped and a click
        // at 6100 finishes the screen.
        if (SystemClock.elapsedRealtime() - this.prom.lastTrackTime >= 1000) {
            this.prom.lastTrackTime = SystemClock.elapsedRealtime();
            this.prom.finish();
            this.prom.overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
        }
    }
}

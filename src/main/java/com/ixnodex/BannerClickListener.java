/*
 * Handles taps on NewGameProm's banner, dropping any tap that comes within one second of the last
 * tracked one.
 */
package com.ixnodex;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

/** A tap on the promoted game's banner: its store page opens, the click is tracked, the banner closes. */
class BannerClickListener implements View.OnClickListener {
    final NewGameProm prom;

    BannerClickListener(NewGameProm prom) {
        this.prom = prom;
    }

    @Override
    public void onClick(View v) {
        // lastTrackTime lives on NewGameProm. elapsedRealtime keeps counting through sleep and
        // ignores clock changes. Example: a tap 400 ms after the last one is dropped.
        if (SystemClock.elapsedRealtime() - this.prom.lastTrackTime >= 1000) {
            this.prom.lastTrackTime = SystemClock.elapsedRealtime();
            this.prom.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.prom.bannerName)));
            // The click report goes to the tracking URL with "click" appended, sent by a
            // GameClickTask.
            new NewGameProm.GameClickTask().execute(this.prom.trackingUrl + "click");
            this.prom.finish();
            this.prom.overridePendingTransition(R.anim.none, R.anim.dialogue_scale_anim_exit);
        }
    }
}

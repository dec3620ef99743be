/*
 * Dialog result callback for the web activity: result 0 plays a click sound, and any other result
 * does nothing.
 */
package com.ixnodex;

import utils.IntCallback;

class WebActivityDialogCallback implements IntCallback {
    final WebActivitythree activity;

    WebActivityDialogCallback(WebActivitythree activitythree) {
        this.activity = activitythree;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            this.activity.soundPlayer.playClickSound();
        }
    }
}

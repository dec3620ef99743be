/*
 * Callback for the Dashboard that plays a sound and suppresses the dialog on a zero result.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardListener implements IntCallback {

    final Dashboard sdkActivity;

    DashboardListener(Dashboard dashboard) {
        sdkActivity = dashboard;
    }

    @Override
    public void onResult(int result) {
        // Only 0 triggers the sound and sets dialogSuppressed; every other result is ignored.
        if(result == 0){
            sdkActivity.clickFeedback.playGenericWinSound();
            sdkActivity.dialogSuppressed = true;
        }
    }
}

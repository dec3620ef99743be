/*
 * Click handler on the dashboard that closes any open video dialog and starts loading a rewarded
 * ad, marking the ad as pending and showing a loading indicator meanwhile.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class DashboardClickListener implements View.OnClickListener {

        final Dashboard dashboard;

        DashboardClickListener(Dashboard dashboard) {
            this.dashboard = dashboard;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(dashboard.buttonPressAnim);
            dashboard.clickFeedback.playClickSound();
            // The null check covers a dialog never created, and isShowing skips one already
            // closed.
            if ((dashboard.videoDialog != null) && dashboard.videoDialog.isShowing()) {
                SocketManager.dismissDialogSafely(dashboard.videoDialog);
            }
            dashboard.videoAdPending = true;
            dashboard.loadingIndicator.show();
            dashboard.initRewardedAd();
        }
    }

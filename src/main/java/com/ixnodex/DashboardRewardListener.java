/*
 * Reacts to rewarded-video ad events for the dashboard. A reward sends the user id as a
 * REWARD_VIDEO request. Closing the ad restarts the dashboard's countdown and loads the next ad.
 * Loading marks a video ready and refreshes the header. Loading, opening and starting each dismiss
 * a showing loading indicator and set videoAdPending. The remaining events are only logged.
 */
package com.ixnodex;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONObject;

import utils.Logger;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class DashboardRewardListener implements RewardedVideoAdListener {
    final Dashboard dashboard;

    DashboardRewardListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Logger.log("<<<<<< reward video onRewarded");
        try {
            // Any exception while building or sending the request is printed, and the callback
            // returns normally.
            JSONObject request = new JSONObject();
            request.put("uid", PreferenceManager.getUid());
            RequestSender.send(request, RequestType.REWARD_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Logger.log("<<<<<< reward video onRewardedVideoAdClosed");
        this.dashboard.startCountdownTimer();
        // A new load is requested after every close, so a later onRewardedVideoAdLoaded can mark
        // the next video ready again.
        this.dashboard.loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Logger.log("<<<<<< reward video onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.log("<<<<<< reward video onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Logger.log("<<<<<< reward video onRewardedVideoAdLoaded");
        // A loaded video can be watched: the lobby shows its watch-video button, and the
        // out-of-chips and free-chips screens' Watch Video get it.
        this.dashboard.state.watchVideoReady = true;
        this.dashboard.state.hasFreeBonus = true;
        this.dashboard.refreshHeader();
        try {
            // A load shows the video only while the loading indicator is still up. The indicator
            // is dismissed, videoAdPending is set, and show runs only if the app is in the
            // foreground and the ad reports itself loaded.
            if (this.dashboard.loadingIndicator != null && this.dashboard.loadingIndicator.isShowing()) {
                this.dashboard.loadingIndicator.dismiss();
                this.dashboard.videoAdPending = true;
                if (this.dashboard.isAppInForeground() && this.dashboard.rewardedVideoAd.isLoaded()) {
                    this.dashboard.rewardedVideoAd.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Logger.log("<<<<<< reward video onRewardedVideoAdOpened");
        try {
            // This is the same dismissal as in the loaded and started callbacks, so the indicator
            // goes away whichever of them arrives first.
            if (this.dashboard.loadingIndicator != null && this.dashboard.loadingIndicator.isShowing()) {
                this.dashboard.loadingIndicator.dismiss();
                this.dashboard.videoAdPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Logger.log("<<<<<< reward video onRewardedVideoCompleted");
    }

    @Override
    public void onRewardedVideoStarted() {
        Logger.log("<<<<<< reward video onRewardedVideoStarted");
        try {
            if (this.dashboard.loadingIndicator != null && this.dashboard.loadingIndicator.isShowing()) {
                this.dashboard.loadingIndicator.dismiss();
                this.dashboard.videoAdPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

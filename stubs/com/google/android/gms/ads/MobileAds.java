// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (not served): hands out a
// rewarded video ad that fills on every load (onRewardedVideoAdLoaded on the main thread); show()
// uses up the loaded ad and reports opened, rewarded (one reward item) and closed, as a video
// watched to its end. What the reward is worth stays the game server's (REWARD_VIDEO).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call builds a new ad with its own listener and loaded flag; the SDK returns one
        // shared instance.
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;
            private boolean loaded;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loaded = true;
                        if (listener != null) {
                            listener.onRewardedVideoAdLoaded();
                        }
                    }
                });
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }

            @Override
            public void show() {
                if (!loaded) {
                    return;
                }
                loaded = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // onRewardedVideoStarted and onRewardedVideoCompleted never fire here,
                            // unlike the SDK during playback.
                            listener.onRewardedVideoAdOpened();
                            listener.onRewarded(new RewardItem() {
                            });
                            listener.onRewardedVideoAdClosed();
                        }
                    }
                });
            }
        };
    }
}

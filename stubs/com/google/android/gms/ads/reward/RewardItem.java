// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem (not served); the
// rewarded-video stand-in hands one to onRewarded when a video is shown.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK's RewardItem has getType and getAmount.
 */
public interface RewardItem {
}

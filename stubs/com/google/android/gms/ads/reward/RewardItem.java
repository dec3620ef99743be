// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem (not served); the
// stand-in never grants a reward, so none is ever made.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

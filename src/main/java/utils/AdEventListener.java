/*
 * Receives ad lifecycle callbacks, logs each one, and keeps owner.adOpened true while an ad is on
 * screen. It is set on open and cleared on close or when the user leaves the app.
 */
package utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdEventListener extends AdListener {

    final GameSettings owner;

    AdEventListener(final GameSettings gameSettings) {
        owner = gameSettings;
    }

    @Override
    public void onAdClosed() {
        Logger.log("<<<< google ad onAdClosed");
        // Requests a fresh ad as soon as the shown one closes, so another is already loading
        // before the next show.
        owner.interstitialAd.loadAd(new AdRequest.Builder().build());
        owner.adOpened = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.log("<<<< google ad onAdFailedToLoad");
    }

    @Override
    public void onAdLeftApplication() {
        Logger.log("<<<< google ad onAdLeftApplication");
        owner.adOpened = false;
    }

    @Override
    public void onAdLoaded() {
        Logger.log("<<<< google ad onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        Logger.log("<<<< google ad onAdOpened");
        owner.adOpened = true;
    }
}

/*
 * Single source that reads the active network once per subscription, on whatever thread
 * subscribes, and succeeds with whether it is connected; PreferenceManager.appContext must be set
 * first.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits true when the device has a connected network (the internet is reachable), false otherwise.
 */
class UidEmitter implements SingleOnSubscribe<Boolean> {

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        ConnectivityManager cm = (ConnectivityManager) PreferenceManager.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network at all, as in airplane mode, gives false.
        emitter.onSuccess(info != null && info.isConnected());
    }
}

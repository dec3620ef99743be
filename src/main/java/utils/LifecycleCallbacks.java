/*
 * Counts started activities in started: each onActivityStarted adds one and each onActivityStopped
 * takes one away, so a change from 0 to 1 or from 1 to 0 marks the app entering or leaving the
 * foreground. The constructor creates the main-thread handler both callbacks use, so it must run
 * before any activity starts.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Tracks the started activities. When the last one stops (the app goes to the background) the
 * socket manager's timeout check is scheduled; when one starts again it is removed, and the
 * socket manager is pointed at the resumed activity. Also registers the network-change receiver
 * for the app's lifetime.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final PreferenceManager application;
    final GameSettings config;
    int started = 0;

    LifecycleCallbacks(PreferenceManager preferenceManager, GameSettings settings) {
        this.application = preferenceManager;
        this.config = settings;
        // Bound to the main looper so timeoutRunnable runs on the UI thread whichever thread
        // builds this object.
        SocketManager.messageHandler = new Handler(Looper.getMainLooper());
        // CONNECTIVITY_ACTION reaches only receivers registered at run time (API 24+).
        preferenceManager.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the start that lifts the count from 0 removes the check; removing
        // with nothing queued does nothing.
        if (started++ == 0) {
            SocketManager.messageHandler.removeCallbacks(config.eventHelper.timeoutRunnable);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        config.eventHelper.activity = activity;
        config.eventHelper.context = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            // 600000 ms is ten minutes in the background before the check runs.
            SocketManager.messageHandler.postDelayed(config.eventHelper.timeoutRunnable, 600000);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Gives up on reconnecting: on the UI thread it clears the reconnecting flag, records a
 * no-connection message in lastEvent, opens Maintenance with extra value 1 and finishes the
 * current activity.
 */
package utils;

import android.content.Intent;

import com.ixnodex.Maintenance;

class NoInternetRunnable implements Runnable {
    final RetryTimerTask task;

    NoInternetRunnable(RetryTimerTask task2) {
        this.task = task2;
    }

    @Override
    public void run() {
        Logger.log("<<<<....ZZZZ 555");
        this.task.manager.settings.reconnecting = false;
        this.task.manager.lastEvent = "No Internet connection available.\n Please make sure your device is connected to the Internet.";
        Intent intent = new Intent(this.task.manager.activity.getApplicationContext(), Maintenance.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("value", 1);
        this.task.manager.activity.startActivity(intent);
        this.task.manager.activity.finish();
        // The static gameHandler is set to null once the activity has been told to finish.
        SocketManager.gameHandler = null;
    }
}

/*
 * Logs the session out through SocketManager.logout, then starts Login from the manager's current
 * activity with two boolean extras set true.
 */
package utils;

import android.content.Intent;

import com.ixnodex.Login;

/**
 * Runs on the UI thread after the server forced a logout: clears the session and opens Login.
 */
class LogoutRunnable implements Runnable {
    final SocketManager manager;

    LogoutRunnable(SocketManager socketManager) {
        this.manager = socketManager;
    }

    @Override
    public void run() {
        manager.logout();
        Intent intent = new Intent(manager.activity.getApplicationContext(), Login.class);
        // CLEAR_TOP closes the activities above an existing Login in the task instead of stacking
        // another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Logout", true);
        // Login then shows the "logged in on another device" (switch) dialog
        intent.putExtra("showSwitchDialog", true);
        manager.activity.startActivity(intent);
    }
}

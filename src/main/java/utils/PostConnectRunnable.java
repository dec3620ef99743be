/*
 * Runs on the UI thread after a connect and starts the manager's checking, then its time-left
 * timer.
 */
package utils;

class PostConnectRunnable implements Runnable {
    final OnConnectListener owner;

    PostConnectRunnable(OnConnectListener owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        this.owner.manager.startChecking();
        this.owner.manager.startTimeLeftTimer();
    }
}

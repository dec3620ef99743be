/*
 * Runnable that shows Dashboard's loader with a fixed message and logs it.
 */
package com.ixnodex;

import utils.Logger;

class DashboardShowLoaderRunnable implements Runnable {

    final Dashboard dashboard;
    final String message;

    DashboardShowLoaderRunnable(Dashboard dashboard, String text) {
        this.dashboard = dashboard;
        message = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // Goes through the static Dashboard.loadingHelper, not through the stored dashboard
        // instance.
        Dashboard.loadingHelper.showLoader("" + message);
    }
}

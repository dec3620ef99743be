/*
 * An IntCallback whose onResult ignores every value; the stored owner is never read here.
 */
package com.ixnodex;

class NoOpIntListener implements utils.IntCallback {
    final DashboardBillingListener owner;

    NoOpIntListener(DashboardBillingListener param) {
        owner = param;
    }

    @Override
    public void onResult(int value) {
    }
}

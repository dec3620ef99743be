/*
 * Choice callback for the consume-error alert; it ignores the chosen option, so closing the alert
 * does nothing more.
 */
package com.ixnodex;

class ConsumeAlertCallback implements utils.IntCallback {
    final DashboardConsumeListener parent;

    ConsumeAlertCallback(DashboardConsumeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int choice) {
    }
}

/*
 * Choice callback for an alert raised by a purchase listener; it ignores the chosen option, so
 * closing the alert has no further effect.
 */
package com.ixnodex;

class ReConsumeAlertCallback implements utils.IntCallback {
    final PurchaseFinishedListener parent;

    ReConsumeAlertCallback(PurchaseFinishedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int choice) {
    }
}

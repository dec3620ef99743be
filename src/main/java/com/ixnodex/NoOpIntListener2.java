/*
 * IntCallback whose onResult ignores the value it receives.
 */
package com.ixnodex;

class NoOpIntListener2 implements utils.IntCallback {
            final DashboardBillingListener owner;

            NoOpIntListener2(DashboardBillingListener owner) {
                this.owner = owner;
            }

            @Override
            public void onResult(int value) {
            }
        }

/*
 * Callback for an offer request code on the web screen that takes no action when a result arrives.
 */
package com.ixnodex;

import utils.IntCallback;

class WebActivityEmptyListener implements IntCallback {

        final WebActivitythree activity;

        WebActivityEmptyListener(WebActivitythree activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(int offerRequestCode) {
        }
    }

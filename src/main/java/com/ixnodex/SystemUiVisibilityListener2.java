/*
 * Watches system UI visibility for a view tied to a Purchse_complete screen. Each time a reported
 * visibility has the 4 bit clear, it sets that view's visibility flags back to 5894.
 */
package com.ixnodex;

import android.view.View;

class SystemUiVisibilityListener2 implements View.OnSystemUiVisibilityChangeListener {
    final Purchse_complete purchaseComplete;
    final View view;

    SystemUiVisibilityListener2(Purchse_complete purchase_complete, View targetView) {
        purchaseComplete = purchase_complete;
        view = targetView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-apply immersive mode when the system bars become visible again
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

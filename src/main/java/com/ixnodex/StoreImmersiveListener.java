/*
 * Does the same for the store screen: a visibility change with bit 4 cleared makes the stored view
 * re-apply the flag value 5894, and any other change is left alone.
 */
package com.ixnodex;

import android.view.View;

class StoreImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final Store store;
    final View view;

    StoreImmersiveListener(Store store, View view) {
        this.store = store;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Hide the system bars again once they become visible.
        if ((visibility & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}

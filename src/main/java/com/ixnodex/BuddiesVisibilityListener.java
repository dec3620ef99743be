/*
 * Listens for system UI visibility changes on the buddies screen and reapplies the fixed flag
 * value 5894 to the target view.
 */
package com.ixnodex;

import android.view.View;

class BuddiesVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Activity_Buddies buddies;
    private final View view;

    BuddiesVisibilityListener(Activity_Buddies activity_buddies, View targetView) {
        buddies = activity_buddies;
        view = targetView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The flags are set again only when the reported value has its 4 bit clear; otherwise
        // nothing changes.
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

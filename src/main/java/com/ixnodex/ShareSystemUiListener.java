/*
 * Whenever the system UI reports the fullscreen flag cleared, it reapplies the fixed visibility
 * value 5894 to the held view; other changes are ignored.
 */
package com.ixnodex;

import android.view.View;

class ShareSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final ShareWithFriends friends;
    final View view;

    ShareSystemUiListener(ShareWithFriends friends, View view) {
        this.friends = friends;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

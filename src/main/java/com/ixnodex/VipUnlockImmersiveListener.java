package com.ixnodex;

import android.view.View;

/**
 * Watches one view. 5894 keeps bit 4 set, so re-applying it does not trigger a second write.
 */
class VipUnlockImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;

    final Activity_VIPUnlock unlock;

    VipUnlockImmersiveListener(Activity_VIPUnlock activity_VIPUnlock, View view) {
        this.unlock = activity_VIPUnlock;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Re-apply the immersive fullscreen flags once the system bars come back
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

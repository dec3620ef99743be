package com.ixnodex;

import android.view.View;

/**
 * Restores immersive fullscreen decor view flags when system UI becomes visible.
 */
class UnlockImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final Unlock unlock;
    final View view;

    UnlockImmersiveListener(Unlock unlock, View view) {
        this.unlock = unlock;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // This listener has the same logic as LoginImmersiveListener: 4 is
        // SYSTEM_UI_FLAG_FULLSCREEN and 5894 is the full immersive flag set.
        if ((flags & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}

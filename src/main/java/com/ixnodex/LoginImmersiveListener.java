package com.ixnodex;

import android.view.View;

/**
 * Restores immersive fullscreen decor view flags when system UI becomes visible.
 */
class LoginImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final Login login;
    final View view;

    LoginImmersiveListener(Login login, View view) {
        this.login = login;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // A value of 4 is SYSTEM_UI_FLAG_FULLSCREEN. When that bit is clear, the status bar has
        // come back.
        if ((flags & 4) == 0) {
            // 5894 is the same immersive-sticky flag set that Feedback sets on its decor view.
            this.view.setSystemUiVisibility(5894);
        }
    }
}

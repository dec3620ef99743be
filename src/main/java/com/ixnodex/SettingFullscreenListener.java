/*
 * Reapplies flag value 5894 to the settings screen's view each time a system UI visibility change
 * reports bit 4 cleared.
 */
package com.ixnodex;

import android.view.View;

class SettingFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final Setting setting;
    final View view;

    SettingFullscreenListener(Setting setting, View view) {
        this.setting = setting;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Changes that still have bit 4 set leave the view unchanged.
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}

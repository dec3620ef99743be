/*
 * Watches system UI visibility on the profile screen and reapplies flags 5894 to the given view
 * whenever the reported value has bit 4 cleared.
 */
package com.ixnodex;

import android.view.View;

class ImmersiveModeListener5 implements View.OnSystemUiVisibilityChangeListener {
    final Activity_Profile profile;

    final View view;

    ImmersiveModeListener5(Activity_Profile activity_profile, View view) {
        this.profile = activity_profile;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Re-enter immersive mode once the system bars come back
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}

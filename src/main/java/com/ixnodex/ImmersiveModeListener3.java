/*
 * Listens for system UI visibility changes on the given decor view and sets its flags back to 5894
 * when a change arrives with bit 4 clear. Changes that still have bit 4 set are ignored.
 */
package com.ixnodex;

import android.view.View;

class ImmersiveModeListener3 implements View.OnSystemUiVisibilityChangeListener {
    final WebActivitytwo webActivity;
    final View decorView;

    ImmersiveModeListener3(WebActivitytwo webActivityVar, View view) {
        this.webActivity = webActivityVar;
        this.decorView = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-apply immersive flags once the fullscreen flag was cleared
        if ((visibility & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}

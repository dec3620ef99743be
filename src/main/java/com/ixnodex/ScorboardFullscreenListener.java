package com.ixnodex;

import android.view.View;

class ScorboardFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final Scorboard scorboard;
    final View view;
    ScorboardFullscreenListener(Scorboard scorboard, View view) {
        this.scorboard = scorboard;
        this.view =view;
    }
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // re-apply the immersive full screen flags when the bars come back
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

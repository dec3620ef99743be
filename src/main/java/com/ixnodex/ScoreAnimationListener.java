/*
 * Finishes one score-icon animation on the play screen by hiding the view at index. Only the
 * listener built with index 4 adds its points to scoreTotal and shows the new total.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ScoreAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;
    final ImageView[] views;
    final int index, points;

    ScoreAnimationListener(PlayScreen screen, ImageView[] views, int index, int points) {
        this.screen = screen;
        this.views = views;
        this.index = index;
        this.points = points;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        views[index].setVisibility(View.GONE);
        // For example, a total of 200 with points 50 shows 250; listeners for other indices only
        // hide their view.
        if (index == 4) {
            screen.scoreTotal += points;
            screen.scoreText.setText(screen.scoreTotal + "");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}

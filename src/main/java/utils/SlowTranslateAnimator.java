/*
 * Builds a set of one-second translate animations that all move by the same offset and start one
 * after another. initAnimations sizes the set before buildAnimations fills it.
 */
package utils;

import android.view.animation.TranslateAnimation;

public class SlowTranslateAnimator {
    public TranslateAnimation[] animations;
    public float startX, startY, endX, endY;
    public int startDelay = 150;
    public int delayStep = 40;
    public int count = 0;

    public void initAnimations(int count) {
        animations = new TranslateAnimation[count];
        this.count = count;
    }

    public void buildAnimations(float startX, float endX, float startY, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        for (int i = 0; i < count; i++) {
            animations[i] = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
            animations[i].setFillAfter(false);
            animations[i].setDuration(1000);
            // Offsets run 150, 190, 230 ms and onward. startDelay isn't reset, so another build
            // continues from the last value.
            animations[i].setStartOffset(startDelay);
            startDelay += delayStep;
        }
    }
}

/*
 * Builds a set of translate animations that all move by the same offset relative to their view and
 * start one after another. Call initAnimations to size the set before buildAnimations fills it.
 */
package utils;

import android.view.animation.TranslateAnimation;

public class CoinAnimator {
    public TranslateAnimation[] animations;

    public int count = 0;
    public float endX, endY;
    public int startDelay = 400;
    public int delayStep = 40;
    public float startX;
    public float startY;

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
            animations[i].setDuration(700);
            // Offsets climb by delayStep, giving 400, 440 and 480 ms for three items. startDelay
            // isn't reset, so a later build continues from the last value.
            animations[i].setStartOffset(startDelay);
            startDelay += delayStep;
        }
    }
}

/*
 * Each countAnimation call builds a fresh int ValueAnimator with the current duration and attaches
 * both listeners. The duration, decimalFormat and listener must therefore be set before a count
 * starts to affect it. The setters return this so they can be chained.
 */
package utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A TextView that counts a number from one value to another over a set time. Each step is shown
 * through decimalFormat (CountUpdateListener); CountAnimatorListener keeps isAnimating and tells
 * countAnimationListener when the count starts and ends.
 */
public class CountAnimationTextView extends TextView {
    ValueAnimator countAnimator;
    boolean isAnimating;
    DecimalFormat decimalFormat;
    CountAnimationListener countAnimationListener;
    /**
     * Defaults to 1000 ms and applies only to counts started after it changes.
     */
    private long animationDuration = 1000;

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
        return this;
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        this.animationDuration = duration;
        return this;
    }

    public CountAnimationTextView setCountAnimationListener(CountAnimationListener listener) {
        this.countAnimationListener = listener;
        return this;
    }

    /** Counts from {@code from} to {@code to} over the animation duration. */
    public void countAnimation(int from, int to) {
        countAnimator = ValueAnimator.ofInt(from, to);
        // ofInt interpolates between the two ints; for example, 0 to 500 over 1000 ms shows 250 at
        // the midpoint under the default accelerate-decelerate timing.
        countAnimator.setDuration(animationDuration);
        countAnimator.addUpdateListener(new CountUpdateListener(this));
        countAnimator.addListener(new CountAnimatorListener(this));
        countAnimator.start();
    }

    /** Stops a running count where it is. */
    public void stopCounting() {
        // Does nothing before the first countAnimation call. Otherwise it cancels the animator
        // from the most recent call.
        if (countAnimator != null) {
            // cancel leaves the text at the last value shown and still fires the end callback
            // through CountAnimatorListener.
            countAnimator.cancel();
        }
    }

    public interface CountAnimationListener {
        void onAnimationStart(Object value);

        void onAnimationEnd(Object value);
    }
}

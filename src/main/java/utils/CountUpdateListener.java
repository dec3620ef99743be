/*
 * Renders each frame of the count animation as the view's text.
 */
package utils;

import android.animation.ValueAnimator;

class CountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CountAnimationTextView view;

    CountUpdateListener(CountAnimationTextView textView) {
        this.view = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String prefix;
        // Without a decimalFormat the raw value goes through String.valueOf, so an Integer 42
        // becomes "42"; otherwise the format decides how the value is written.
        if (this.view.decimalFormat == null) {
            prefix = String.valueOf(animation.getAnimatedValue());
        } else {
            prefix = this.view.decimalFormat.format(animation.getAnimatedValue());
        }
        this.view.setText(prefix);
    }
}

/*
 * Keeps the view's isAnimating flag in step with its count animator and reports start and end to
 * the view's optional countAnimationListener, passing the animator's current animated value.
 */
package utils;

import android.animation.Animator;

class CountAnimatorListener implements Animator.AnimatorListener {
    final CountAnimationTextView view;

    CountAnimatorListener(CountAnimationTextView countView) {
        this.view = countView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.isAnimating = false;
        // The listener is optional, so a null one only skips the report while the flag still
        // updates.
        if (this.view.countAnimationListener != null) {
            this.view.countAnimationListener.onAnimationEnd(this.view.countAnimator.getAnimatedValue());
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.view.isAnimating = true;
        if (this.view.countAnimationListener != null) {
            this.view.countAnimationListener.onAnimationStart(this.view.countAnimator.getAnimatedValue());
        }
    }

    /**
     * Cancel and repeat leave the flag and the listener untouched.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

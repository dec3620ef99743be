/*
 * A plain TextView subclass whose only added behavior is reset, which cancels any animation set on
 * the view through clearAnimation.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The game's label text view (win amounts, bet and payout labels). reset() clears a text effect
 * that is still running, so the next text starts plain.
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        clearAnimation();
    }
}

/*
 * Static pass-through that sets a view's opacity directly, with no animation.
 */
package ui.view.helper;

import android.view.View;

/**
 * Fades a view to the given opacity (0 = invisible, 1 = opaque); used to grey out disabled rows
 * and buttons.
 */
public class ViewAlphaHelper {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}

package com.ixnodex;

import android.view.View;

/**
 * Keeps the supplied view in immersive mode. Whenever bit 4 is missing from the reported system UI
 * flags, the same 5894 flag set used elsewhere in these screens is applied again.
 */
class FeedbackVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;
    final Feedback feedback;

    FeedbackVisibilityListener(Feedback feedback, View view) {
        this.feedback = feedback;
        this.view = view;
    }

    public void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}

/*
 * Whenever a visibility change arrives with the fullscreen flag cleared, it sets the held view's
 * system UI visibility back to the fixed value 5894.
 */
package com.ixnodex;

import android.view.View;

class SpinnerSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_Spinner spinner;
    final View view;

    SpinnerSystemUiListener(Activity_Spinner spinner, View view) {
        this.spinner = spinner;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

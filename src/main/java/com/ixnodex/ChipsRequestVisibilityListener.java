/*
 * Reapplies the fixed system UI flag value 5894 to the target view on the chips request screen.
 * This happens whenever a reported visibility change has its 4 bit clear.
 */
package com.ixnodex;

import android.view.View;

class ChipsRequestVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Chipsrequest chipsRequest;
    private final View view;

    ChipsRequestVisibilityListener(Chipsrequest chipsrequest, View targetView) {
        chipsRequest = chipsrequest;
        view = targetView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}

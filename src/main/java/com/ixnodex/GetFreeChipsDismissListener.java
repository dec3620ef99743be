/*
 * Click handler that starts the press animation on the tapped view, plays the click sound and then
 * dismisses the activity's message dialog, which must exist when clicked.
 */
package com.ixnodex;

import android.view.View;

class GetFreeChipsDismissListener implements View.OnClickListener {
    final GetFreeChips activity;

    GetFreeChipsDismissListener(GetFreeChips getFreeChips) {
        this.activity = getFreeChips;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.activity.buttonAnimation);
        this.activity.chipsTracker.playClickSound();
        this.activity.messageDialog.dismiss();
    }
}

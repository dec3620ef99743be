/*
 * Resorts the player's hand when the sort toggle changes, whatever its new checked state. Nothing
 * happens unless sortReady and sortAllowed are both set. It resets the sort buttons, hides the
 * sort panel and hint, drops any selected cards and animates the left button, then replaces
 * userCards with the result of sortCards and redraws.
 */
package com.ixnodex;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

import utils.Logger;

class SortCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PlayScreen screen;

    SortCheckedChangeListener(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.screen.sortReady && this.screen.sortAllowed) {
            this.screen.sortLeftButton.setBackgroundResource(R.drawable.solrt_left2);
            this.screen.sortRightButton.setBackgroundResource(R.drawable.sort_right);

            if (this.screen.sortPanel.getVisibility() == View.VISIBLE) {
                this.screen.sortPanel.setVisibility(View.GONE);
                if (this.screen.sortHint.getAnimation() != null) {
                    this.screen.sortHint.clearAnimation();
                }
                this.screen.sortHint.setVisibility(View.INVISIBLE);
            }

            // The selection is cleared so no card stays selected across the resort.
            if (this.screen.selectedCards.size() > 0) {
                this.screen.selectedCards.clear();
            }

            this.screen.sortLeftButton.startAnimation(this.screen.sortAnim);

            if (this.screen.userCards.size() > 0 && this.screen.sortReady) {
                // redrawPending is set before the redraw call; an empty hand skips both.
                this.screen.redrawPending = true;
                this.screen.userCards = new ArrayList<>(this.screen.sortCards());
                this.screen.reDrawUserCards("", false, 0);
                Logger.log("<<<<< reDrawUserCards method call 1212");
            }
        }
    }
}

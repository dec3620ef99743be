/*
 * Re-sorts the player's hand when the sort toggle changes, but only while the play screen has both
 * sortReady and sortAllowed set. It resets the two sort buttons' backgrounds, closes the sort
 * panel and its hint, and drops any selected cards. It then replaces userCards with a new list
 * from getSortedCards and redraws them. The checked value itself is not consulted.
 */
package com.ixnodex;

import android.widget.CompoundButton;

import java.util.ArrayList;

import utils.Logger;
import android.view.View;

class SortCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PlayScreen screen;

    SortCheckedListener(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
        if (this.screen.sortReady && this.screen.sortAllowed) {
            this.screen.sortLeftButton.setBackgroundResource(R.drawable.solrt_left);
            this.screen.sortRightButton.setBackgroundResource(R.drawable.sort_right2);
            // 0 is View.VISIBLE, so the panel and the hint are hidden only when the panel is
            // showing.
            if (this.screen.sortPanel.getVisibility() == 0) {
                this.screen.sortPanel.setVisibility(View.GONE);
                if (this.screen.sortHint.getAnimation() != null) {
                    this.screen.sortHint.clearAnimation();
                }
                this.screen.sortHint.setVisibility(View.INVISIBLE);
            }
            if (this.screen.selectedCards.size() > 0) {
                this.screen.selectedCards.clear();
            }
            this.screen.sortRightButton.startAnimation(this.screen.sortAnim);
            if (this.screen.userCards.size() > 0 && this.screen.sortReady) {
                this.screen.isRankSort = false;
                // Copying into a new ArrayList keeps userCards separate from the list that
                // getSortedCards returns.
                this.screen.userCards = new ArrayList<>(this.screen.getSortedCards());
                this.screen.reDrawUserCards("", false, 0);
                Logger.log("<<<<< reDrawUserCards method call 1313");
            }
        }
    }
}

/*
 * Follows one coin's animation on the spinner screen by its index. The coin shows at start and
 * hides at end, and the coin in the last slot also clears the coin views, shows the alert and
 * refreshes balances.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class SpinnerAnimationListener implements Animation.AnimationListener {

        final Activity_Spinner spinner;
        final int index;
        final String title;
        final String message;

        SpinnerAnimationListener(Activity_Spinner spinner, int index, String title, String message) {
            this.spinner = spinner;
            this.index = index;
            this.title = title;
            this.message = message;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.spinner.m_imgCoin[index].setVisibility(View.GONE);
            // The wrap-up is tied to the last index, not to every coin having finished.
            if (index >= this.spinner.m_imgCoin.length - 1) {
                spinner.removeCoinViews(spinner.m_layoutBottom);
                // The dialog is shown before the balances are refreshed.
                this.spinner.showDialog(title, message, true);
                this.spinner.updateBalanceTexts();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            spinner.m_imgCoin[index].setVisibility(View.VISIBLE);
        }
    }

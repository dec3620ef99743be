/*
 * Keeps a view in sticky immersive mode by putting the full-screen, hidden-navigation and
 * stable-layout flags back whenever the system reports a visibility change.
 */
package com.ixnodex;

import android.view.View;

class CoinSystemUiListener implements View.OnSystemUiVisibilityChangeListener {

        final Coin_per coinPer;
        final View view;

        CoinSystemUiListener(Coin_per coinPer, View view) {
            this.coinPer = coinPer;
            this.view = view;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // The flags are reapplied only when the fullscreen bit is missing, e.g. a reported
            // visibility of 0 gives 0 here and triggers the reset.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

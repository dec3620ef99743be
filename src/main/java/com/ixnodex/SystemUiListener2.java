/*
 * Rewrites the full immersive flag set on decorView for Activity_SpecialOffer_new whenever the
 * system bars return.
 */
package com.ixnodex;

import android.view.View;

class SystemUiListener2 implements View.OnSystemUiVisibilityChangeListener {
            final Activity_SpecialOffer_new activity;
            final View decorView;

            SystemUiListener2(Activity_SpecialOffer_new activity, View decorView) {
                this.activity = activity;
                this.decorView = decorView;
            }

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only a cleared FULLSCREEN bit, such as after a swipe reveals the bars, triggers
                // the rewrite. IMMERSIVE_STICKY then lets revealed bars hide again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | decorView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | decorView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | decorView.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | decorView.SYSTEM_UI_FLAG_FULLSCREEN | decorView.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }

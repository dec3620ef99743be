/*
 * Back button on the hi-low screen: animates the press, plays the click sound, closes the activity
 * with an exit animation and dismisses its coin dialog.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class HilowBackClickListener implements View.OnClickListener {

        final Activity_hilow activity;

        HilowBackClickListener(Activity_hilow activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(activity.buttonPressAnim);
            activity.clickSound.playClickSound();
            // Here the transition is set before finish.
            activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            activity.finish();
            SocketManager.dismissDialogSafely(activity.coinDialog);
        }
    }

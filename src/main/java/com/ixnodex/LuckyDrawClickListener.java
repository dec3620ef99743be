/*
 * Click listener for the lucky draw screen that plays the activity's press animation and click
 * sound, then dismisses its error dialog through SocketManager.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class LuckyDrawClickListener implements View.OnClickListener {final Activity_LuckyDraw drawActivity;
    LuckyDrawClickListener(Activity_LuckyDraw lucky)
    {
        drawActivity=lucky;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(drawActivity.buttonPressAnim);
        drawActivity.sessionManager.playClickSound();
        SocketManager.dismissDialogSafely(drawActivity.errorDialog);
    }
}

/*
 * Close handler for the how-to-play screen. It animates the tapped view, plays a click sound, may
 * notify the dashboard, and records a tutorial play event on a first viewing. It then finishes the
 * activity.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import utils.GameSettings;
import utils.RequestSender;

class HowToPlayClickListener implements View.OnClickListener {
    private final Button button;
    private final HowToPlay play;

    HowToPlayClickListener(HowToPlay howToPlay, Button clickedButton) {
        play = howToPlay;
        button = clickedButton;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(play.buttonAnimation);
        play.tracker.playClickSound();
        button.clearAnimation();
        // Message 515 is sent only while a dashboard handler exists and no play screen handler is
        // set.
        if (Dashboard.messageHandler != null && PlayScreen.messageHandler == null) {
            Message msg = new Message();
            msg.what = 515;
            Dashboard.messageHandler.sendMessage(msg);
        }
        if (play.isFirstTime) {
            play.settings.playRequested = true;
            // The elapsed timer is stopped before the event is sent and started again afterwards.
            // The event therefore carries GameSettings.elapsedSeconds read while the timer is
            // stopped.
            play.settings.cancelElapsedTimer();
            RequestSender.sendTutorialEvent(GameSettings.elapsedSeconds, "PLAY", 0);
            play.settings.startElapsedTimer();
        }
        play.finish();
    }
}

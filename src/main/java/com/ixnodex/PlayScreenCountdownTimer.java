/*
 * Drives the collect-chips countdown on the play screen. Each tick shows the remaining time as
 * mm:ss in the collect button and lowers the shared collect time. On finish the button switches to
 * a ready "Collect Chips" state and may show a bonus notice.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.TypedValue;

import utils.Logger;

class PlayScreenCountdownTimer extends CountDownTimer {

        final PlayScreen screen;

        PlayScreenCountdownTimer(PlayScreen screen, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.screen = screen;
        }

        @SuppressLint("SetTextI18n")
        public void onFinish() {
            // The finish work runs only while collectMode is set, so a timer ending after collect
            // mode was left does nothing.
            if (screen.collectMode) {
                // The bonus notice needs the screen in front, a static instance, and an event
                // helper activity that is neither RoundWinner nor new_Activity_GameWinner.
                if (!(!screen.isInForeground() || PlayScreen.instance == null)) {
                    if ((!screen.settings.eventHelper.activity.getClass().getSimpleName().contentEquals("RoundWinner")) && (!screen.settings.eventHelper.activity.getClass().getSimpleName().contentEquals("new_Activity_GameWinner"))) {
                        screen.showBonusReady();
                    }
                }
                screen.settings.collectTime = 0;
                screen.collectMode = false;
                screen.collectButton.startAnimation(screen.collectAnimIn);
                screen.collectReady = true;
                screen.collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.scaledSize(18));
                screen.collectButton.setText("Collect Chips");
            }
        }

        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Lowered once per tick, so it tracks seconds only when the interval is 1000 ms.
            screen.settings.collectTime--;
            // E.g. 125000 ms gives 02:05; minutes are taken mod 60, so 3661000 ms shows 01:01.
            String hms = String.format("%02d:%02d", (millisUntilFinished / 60000) % 60, (millisUntilFinished / 1000) % 60);
            screen.collectButton.setText("" + hms);
            screen.collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.scaledSize(28));
            Logger.log("<<<<< print data:" + screen.settings.collectTime);
        }
    }

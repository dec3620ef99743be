/*
 * A one-shot CountDownTimer whose only work is in onFinish. When it ends it hides the three seat
 * banners of the owner's screen and takes the notice text out of the layout.
 */
package com.ixnodex;

import android.os.CountDownTimer;

/**
 * Started on a round start that carries the last round's result (PlayScreenHandler 1013): after
 * 4 s the last round's banners and notice are cleared.
 */
class DrawCountdownTimer extends CountDownTimer {
    final PlayScreenHandler owner;

    DrawCountdownTimer(PlayScreenHandler owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    /**
     * Ticks are ignored, so the interval passed in has no visible effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.screen.bannerA.setVisibility(android.view.View.INVISIBLE);
        owner.screen.bannerB.setVisibility(android.view.View.INVISIBLE);
        owner.screen.bannerC.setVisibility(android.view.View.INVISIBLE);
        // GONE rather than INVISIBLE, so the notice also gives up its space.
        owner.screen.messageText.setVisibility(android.view.View.GONE);
    }
}

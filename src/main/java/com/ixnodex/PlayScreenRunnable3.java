/*
 * Posts PlayScreenTileBackgroundRunnable to the play screen's UI thread, so the card background
 * change happens there whichever thread runs this.
 */
package com.ixnodex;

class PlayScreenRunnable3 implements Runnable {
    final CardDealAnimationListener holder;

    PlayScreenRunnable3(CardDealAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.screen.runOnUiThread(new PlayScreenTileBackgroundRunnable(this));
    }
}

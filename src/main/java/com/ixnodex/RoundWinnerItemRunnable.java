/*
 * Hands work for one winner item to the RoundWinner's UI thread. It passes itself so the posted
 * CardFlyAnimationRunnable can reach the adapter and item holder.
 */
package com.ixnodex;

class RoundWinnerItemRunnable implements Runnable {
    final RoundWinner.ItemAdapter outer;
    final RoundWinner.ItemAdapter.ItemHolder item;
    RoundWinnerItemRunnable(RoundWinner.ItemAdapter o, RoundWinner.ItemAdapter.ItemHolder i) { outer = o; item = i; }

    @Override
    public void run() {
        outer.roundWinner.runOnUiThread(new CardFlyAnimationRunnable(this));
    }
}

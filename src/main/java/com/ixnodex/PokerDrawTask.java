/*
 * Runs the poker screen's chip-win animation with the deal runnable's winnings, bet and card
 * index, passing zero for the two middle arguments.
 */
package com.ixnodex;

class PokerDrawTask implements Runnable {
    final VideoPokerDealRunnable dealRunnable;

    PokerDrawTask(VideoPokerDealRunnable videoPokerDealRunnable) {
        this.dealRunnable = videoPokerDealRunnable;
    }

    @Override
    public void run() {
        this.dealRunnable.poker.animateWinChips(this.dealRunnable.winnings, this.dealRunnable.bet, 0, 0, this.dealRunnable.cardIndex);
    }
}

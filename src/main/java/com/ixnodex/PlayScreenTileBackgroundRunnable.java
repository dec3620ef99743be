/*
 * Sets the play screen's card view background from the player seat at cardPos in userCards. The
 * seat gives a card name, and the name gives a drawable resource.
 */
package com.ixnodex;

import app.gift.PlayerSeat;

class PlayScreenTileBackgroundRunnable implements Runnable {
    final PlayScreenRunnable3 runner;

    PlayScreenTileBackgroundRunnable(PlayScreenRunnable3 runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        try {
            // Any failure, including a cardIndex outside the seats list, is caught and only
            // logged.
            PlayScreen play = this.runner.holder.screen;
            // With no user cards, the background is left as it is.
            if (play.userCards.size() > 0) {
                PlayerSeat seat = play.userCards.get(play.cardPos);
                play.cardView.setBackgroundResource(play.getCardResource(play.getCardName(seat)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

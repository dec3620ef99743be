/*
 * Sorts player seats ascending by getPosition, the same key PlayScreenOrderComparator uses. An
 * exception while reading positions is printed and the two seats compare as equal.
 */
package com.ixnodex;

import app.gift.PlayerSeat;

import java.util.Comparator;

class PlayScreenRankComparator implements Comparator<PlayerSeat> {
    final PlayScreen playScreen;

    PlayScreenRankComparator(PlayScreen playScreen) {
        this.playScreen = playScreen;
    }

    @Override
    public int compare(PlayerSeat playerSeat, PlayerSeat playerSeat2) {
        try {
            return Integer.compare(playerSeat.getPosition(), playerSeat2.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

/*
 * Orders player seats ascending by getPosition; Integer.compare avoids the overflow a subtraction
 * could give. An exception, such as from a null seat, is printed and the pair compares as equal.
 */
package com.ixnodex;

import app.gift.PlayerSeat;

import java.util.Comparator;

class PlayScreenOrderComparator implements Comparator<PlayerSeat> {
    final PlayScreen playScreen;

    PlayScreenOrderComparator(PlayScreen playScreen) {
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

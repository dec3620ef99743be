/*
 * Runnable that reveals one video poker card. It plays the card sound, then sets the card image at
 * the held index to the drawable for the name at the same index of the JSON array.
 */
package com.ixnodex;

import org.json.JSONArray;

class VideoPokerCardRunnable implements Runnable {
    private final JSONArray array;
    private final int index;
    private final VideoPoker poker;

    VideoPokerCardRunnable(VideoPoker videoPoker, int i, JSONArray cards) {
        poker = videoPoker;
        index = i;
        array = cards;
    }

    @Override
    public void run() {
        try {
            poker.sessionManager.playCardSound();
            poker.cardImages[index].setBackgroundResource(poker.getDrawableId(array.getString(index)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

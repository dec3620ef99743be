/*
 * Runnable run during a video poker draw. It enters the bet phase, schedules a chip update from
 * start to end for the given index, and then shows disabled overlays from a JSON array of per-card
 * flags.
 */
package com.ixnodex;

import android.view.View;

import org.json.JSONArray;

class VideoPokerDrawRunnable implements Runnable {
    private final JSONArray array;
    private final long end;
    private final int index;
    private final long start;
    private final VideoPoker poker;

    VideoPokerDrawRunnable(VideoPoker videoPoker, int i, long startValue, long endValue, JSONArray cards) {
        poker = videoPoker;
        index = i;
        start = startValue;
        end = endValue;
        array = cards;
    }

    @Override
    public void run() {
        try {
            poker.betPhase = true;
            poker.scheduleChipUpdate(index, start, end);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each 0 entry shows the disabled overlay at the same position. For [1,0,1],
                    // only disabledCardImages[1] appears, and other values leave their overlays as
                    // they are.
                    if (array.getInt(i) == 0) {
                        poker.disabledCardImages[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop at that entry, but betPhase and the scheduled chip
            // update have already been set.
            e.printStackTrace();
        }
    }
}

/*
 * Scrolls the score list to its last row, index count minus one; an empty adapter passes -1.
 */
package com.ixnodex;

class ScorboardScrollRunnable implements Runnable {
    final Scorboard scorboard;

    ScorboardScrollRunnable(Scorboard scorboard) {
        this.scorboard = scorboard;
    }

    @Override
    public void run() {
        this.scorboard.scoreListView.setSelection(this.scorboard.scoreAdapter.getCount() - 1);
    }
}

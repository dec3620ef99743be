package com.ixnodex;

import utils.Logger;

/**
 * Redraws the user's cards, but only if the task is still pending when it runs.
 */
class RedrawCardsRunnable implements Runnable {
    private final RedrawTask task;
    RedrawCardsRunnable(RedrawTask redrawTask) {
        task = redrawTask;
    }

    @Override
    public void run() {
        if (task.pending) {
            task.holder.screen.reDrawUserCards("", false, 0);
            Logger.log("<<<<< reDrawUserCards method call 22");
            task.holder.onCardsRedrawn();
        }
    }
}

/*
 * Runnable that carries one index, captured at construction, into the play screen's
 * processDelayedIndex when it later runs.
 */
package com.ixnodex;

/**
 * Forwards the index to the play screen.
 */
class DelayedPlayScreenTask implements Runnable {
    final PlayScreenHandler holder;
    final int index;

    DelayedPlayScreenTask(PlayScreenHandler holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        holder.screen.processDelayedIndex(this.index);
    }
}

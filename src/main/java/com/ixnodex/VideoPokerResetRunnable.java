package com.ixnodex;

class VideoPokerResetRunnable implements Runnable {
    final VideoPokerHost host;

    VideoPokerResetRunnable(VideoPokerHost host) {
        this.host = host;
    }

    /**
     * Returns video poker to its pre-deal state.
     */
    @Override
    public void run() {
        this.host.videoPoker.dealButton.setText("Deal");
        // 4 is View.INVISIBLE.
        this.host.videoPoker.messageView.setVisibility(4);
        this.host.videoPoker.setData(0);
        this.host.videoPoker.setGameState(1);
        this.host.videoPoker.updatePayTable(0);
        // Chip text is rebuilt from the helper's current count, so it reflects any payout applied
        // before this runs.
        this.host.videoPoker.chipsText.setText("" + this.host.videoPoker.layoutHelper.formatCount(this.host.videoPoker.layoutHelper.userChips));
    }
}

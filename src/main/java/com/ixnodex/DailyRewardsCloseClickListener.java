/*
 * Closes the daily rewards screen on click. It plays a click sound and dismisses the message
 * dialog if it is showing. It then marks a pending reward as collected and finishes the activity.
 */
package com.ixnodex;

import android.view.View;

class DailyRewardsCloseClickListener implements View.OnClickListener {
    final DailyRewards rewards;

    DailyRewardsCloseClickListener(DailyRewards dailyRewards) {
        this.rewards = dailyRewards;
    }

    @Override
    public void onClick(View view) {
        this.rewards.controller.playClickSound();
        if (this.rewards.messageDialog != null && this.rewards.messageDialog.isShowing()) {
            utils.SocketManager.dismissDialogSafely(this.rewards.messageDialog);
        }
        // Only a pending reward is flagged as collected; otherwise rewardCollected keeps its
        // current value.
        if (this.rewards.config.rewardPending) {
            this.rewards.config.rewardCollected = true;
        }
        this.rewards.finish();
    }
}

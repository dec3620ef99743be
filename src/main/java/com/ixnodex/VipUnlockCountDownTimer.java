/*
 * Closes the VIP unlock activity with the exit scale animation when the countdown ends; ticks do
 * nothing, so only the total duration passed to the constructor matters.
 */
package com.ixnodex;

import android.os.CountDownTimer;

class VipUnlockCountDownTimer extends CountDownTimer {
   final Activity_VIPUnlock activity;

   VipUnlockCountDownTimer(Activity_VIPUnlock activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   public void onFinish() {
      this.activity.finish();
      this.activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
   }

   public void onTick(long millisUntilFinished) {
   }
}

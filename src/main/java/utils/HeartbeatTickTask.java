/*
 * One-second ticker on SocketManager.uiHandler. It adds one to settings.timerSteps every
 * secondsPerStep ticks until maxTimerSteps is reached, and it sends message 516 to gameHandler on
 * every tick. It reposts itself unconditionally.
 */
package utils;

import android.os.Message;

class HeartbeatTickTask implements Runnable {
   final SocketManager manager;

   HeartbeatTickTask(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void run() {
      long j = this.manager.settings.timerSteps;
      // Advance one step every secondsPerStep ticks until the limit is reached
      if (j < this.manager.settings.maxTimerSteps) {
         this.manager.waiting = false;
         this.manager.counter++;
         // With secondsPerStep 3 and counter starting at 0, ticks one and two only raise counter,
         // and tick three resets it and adds a step.
         if (this.manager.counter == this.manager.settings.secondsPerStep) {
            this.manager.counter = 0;
            this.manager.settings.timerSteps = j + 1;
         }
      }
      if (SocketManager.gameHandler != null) {
         Message message = new Message();
         message.what = 516;
         SocketManager.gameHandler.sendMessage(message);
      }
      SocketManager.uiHandler.postDelayed(this, 1000);
   }
}

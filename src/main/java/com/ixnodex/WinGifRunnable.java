/*
 * Swaps the slot machine's animated view for the big win GIF: any running animation is cleared and
 * the view hidden, then Glide loads the GIF resource into the big win image with a listener
 * attached.
 */
package com.ixnodex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import android.view.View;

class WinGifRunnable implements Runnable {
   final SlotMachine slotMachine;

   WinGifRunnable(SlotMachine slotMachine) {
      this.slotMachine = slotMachine;
   }

   public void run() {
      if(this.slotMachine.animatedView.getAnimation() != null) {
         this.slotMachine.animatedView.clearAnimation();
      }

      this.slotMachine.animatedView.setVisibility(View.GONE);

      try {
         RequestBuilder<GifDrawable> gifRequest = Glide.with(this.slotMachine).asGif();
         gifRequest.listener(new ImageLoadRequestListener2(this));
         gifRequest.load(Integer.valueOf(R.drawable.bigwingif)).into(this.slotMachine.bigWinGif);
         // Skipped if Glide setup throws, because the exception is only printed, so the GIF view
         // keeps its previous visibility.
         this.slotMachine.bigWinGif.setVisibility(View.VISIBLE);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

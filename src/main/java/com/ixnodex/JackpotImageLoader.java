/*
 * A Runnable, built by the slot machine's hide step, that starts the jackpot GIF in the machine's
 * image view through Glide and then makes that view visible.
 */
package com.ixnodex;

import com.bumptech.glide.Glide;
import android.view.View;

/** Plays the jackpot animation once after the win view is hidden. */
class JackpotImageLoader implements Runnable {
    final SlotMachineHideRunnable owner;

    JackpotImageLoader(SlotMachineHideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception from Glide is logged, and the view is then not made visible.
        try {
            Glide.with(this.owner.machine).asGif().load(Integer.valueOf(R.drawable.jackpotgif)).into(this.owner.machine.jackpotImage);
            this.owner.machine.jackpotImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

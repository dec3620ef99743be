/*
 * Plays the shared draw-flip sound once on the static sound pool, same static volume on both
 * channels, no loop, normal rate.
 */
package com.ixnodex;

class AltSoundTask implements Runnable {
    final ButtonSoundPlayer soundPlayer;

    AltSoundTask(ButtonSoundPlayer buttonSoundPlayer) {
        this.soundPlayer = buttonSoundPlayer;
    }

    @Override
    public void run() {
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.drawFlipSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1.0f);
    }
}

/*
 * Wraps one call on the static sound pool so the reel-stop sound can be posted as a Runnable; run
 * never uses the held player.
 */
package com.ixnodex;

/**
 * Plays the reel-stop sound once, at normal rate, with equal volume on both channels.
 */
class SoundPlayRunnable implements Runnable {
    final ButtonSoundPlayer soundPlayer;

    SoundPlayRunnable(ButtonSoundPlayer buttonSoundPlayer) {
        this.soundPlayer = buttonSoundPlayer;
    }

    @Override
    public void run() {
        // Loop 0 plays the sound once at priority 1. The static pool and sound id must already be
        // set when this runs.
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.reelStopSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1.0f);
    }
}

/*
 * Plays the chaal sound once from the shared static sound pool, at volumeLevel on both channels,
 * with priority 1, no loop and normal rate.
 */
package com.ixnodex;

class PlaySoundTaskB implements Runnable {
    final ButtonSoundPlayer soundManager;

    PlaySoundTaskB(ButtonSoundPlayer sound) {
        this.soundManager = sound;
    }

    @Override
    public void run() {
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.chaalSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1.0f);
    }
}

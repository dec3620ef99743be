/*
 * Plays the shared generic-win sound once on the static sound pool, same static volume on both
 * channels, without looping.
 */
package com.ixnodex;

class ClickSoundTask implements Runnable {
    final ButtonSoundPlayer soundPlayer;

    ClickSoundTask(ButtonSoundPlayer buttonSoundPlayer) {
        this.soundPlayer = buttonSoundPlayer;
    }

    @Override
    public void run() {
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.genericWinSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1.0f);
    }
}

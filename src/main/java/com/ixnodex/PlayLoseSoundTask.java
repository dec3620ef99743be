/*
 * Plays ButtonSoundPlayer's dealSound once through its SoundPool at volumeLevel on both channels,
 * with priority 1, no loop and normal rate.
 */
package com.ixnodex;

class PlayLoseSoundTask implements Runnable {
    final ButtonSoundPlayer ButtonSoundPlayer;
     PlayLoseSoundTask(ButtonSoundPlayer ButtonSoundPlayer) {
        this.ButtonSoundPlayer = ButtonSoundPlayer;
    }
    @Override
    public void run() {
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.dealSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1f);
    }
}

/*
 * Plays ButtonSoundPlayer's magicCollectSound once through its SoundPool at volumeLevel on both
 * channels, with priority 1, no loop and normal rate.
 */
package com.ixnodex;

class PlaySoundTask implements Runnable {
    final ButtonSoundPlayer ButtonSoundPlayer;
    PlaySoundTask(ButtonSoundPlayer ButtonSoundPlayer) {
        this.ButtonSoundPlayer = ButtonSoundPlayer;
    }
    @Override
    public void run() {
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.magicCollectSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1f);
    }
}

/*
 * Plays winPointsSound once through the shared static sound pool, at volumeLevel on both channels,
 * priority 1, normal rate, without looping.
 */
package com.ixnodex;

class PlaySoundRunnable2 implements Runnable {
    final ButtonSoundPlayer host;

    PlaySoundRunnable2(ButtonSoundPlayer player) {
        this.host = player;
    }

    @Override
    public void run() {

        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.winPointsSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1f);
    }
}

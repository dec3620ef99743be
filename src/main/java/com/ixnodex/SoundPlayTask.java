/*
 * Plays the button player's onHoldSound once at volumeLevel on both channels, with priority 1, no
 * loop and normal rate.
 */
package com.ixnodex;

class SoundPlayTask implements Runnable {

    final ButtonSoundPlayer player;

    SoundPlayTask(ButtonSoundPlayer manager) {
        player = manager;
    }

    @Override
    public void run() {
        player.soundPool.play(player.onHoldSound, player.volumeLevel, player.volumeLevel, 1, 0, 1.0F);
    }
}

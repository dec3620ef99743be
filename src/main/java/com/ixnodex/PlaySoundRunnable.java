/*
 * Plays tryAgainSound once at volumeLevel on both channels, with priority 1, no loop and normal
 * rate.
 */
package com.ixnodex;

class PlaySoundRunnable implements Runnable {
        final ButtonSoundPlayer owner;

        PlaySoundRunnable(ButtonSoundPlayer owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.tryAgainSound, ButtonSoundPlayer.volumeLevel,
                    ButtonSoundPlayer.volumeLevel, 1, 0, 1.0f);
        }
    }

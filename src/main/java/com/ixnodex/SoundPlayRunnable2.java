/*
 * When run, plays the user-turn sound from ButtonSoundPlayer's shared pool at the shared volume.
 */
package com.ixnodex;

class SoundPlayRunnable2 implements Runnable {

        final ButtonSoundPlayer sounds;

        SoundPlayRunnable2(ButtonSoundPlayer sounds) {
            this.sounds = sounds;
        }

        @Override
        public void run() {
            // Both channels at volumeLevel, priority 1, no loop, normal rate.
            ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.userTurnSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1f);
        }
    }

package com.ixnodex;

/** Plays the second sound on the shared sound pool. */
class PlaySecondSoundTask implements Runnable
{
    /**
     * Plays the second shared sound once at full rate without looping.
     */
    final ButtonSoundPlayer owner;
    PlaySecondSoundTask(ButtonSoundPlayer o) { owner = o; }

    public void run()
    {
        // Priority 1, no loop, playback rate 1.0.
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.magicCollectSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1f);
    }
}
